/*
 * Loads the user's work experiences into WorkExperienceActivity.items. The list is cleared and
 * redrawn before the request, the GET with the stored user id runs in the background, and each
 * returned entry is mapped into a ResumeProfile on the main thread. ResumeProfile's fields hold
 * data under other names: name holds the id, phone the company name, email the position name and
 * remark a formatted period. WorkExpAdapter and DeleteWorkExpThread read these fields back.
 */
package zaldero.cn.user.ui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.common.model.ResumeProfile;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

/**
 * 异步加载工作经验列表任务
 */
class LoadWorkExpTask extends AsyncTask<Void, Void, String> {
    final WorkExperienceActivity activity;

    LoadWorkExpTask(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {
            Map<String, String> parameter = new HashMap<String, String>();

            String userId = PrefsHelper.getSettingValue(this.activity.context, 2);
            parameter.put("userId", userId);

            String url = "http://api.service.example/mobile/personal/workExps";
            result = HttpHelper.get(url, parameter, this.activity.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        this.activity.showProgress("加载中..");
        // Clearing and notifying first keeps the adapter consistent while the request runs, and
        // new entries are not appended after old ones.
        this.activity.items.clear();
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(String result) {
        this.activity.hideProgress();
        // null, "0" and "" all count as a failed request, and the list stays empty.
        if (result == null || result.equals("0") || result.equals("")) {
            this.activity.showToast(this.activity
                    .getString(R.string.connect_request_failed));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                // An empty array is detected by its text "[]" and shown as a no-experience notice
                // instead of a refresh.
                if (!jsonObject.getString("data").equals("[]")) {
                    JSONArray resumes = jsonObject.getJSONArray("data");
                    for (int i = 0; i < resumes.length(); i++) {
                        JSONObject resume = resumes.getJSONObject(i);
                        ResumeProfile model = new ResumeProfile();
                        // The entry id is stored as text in name, and DeleteWorkExpThread sends it
                        // as "id".
                        model.setName(new StringBuilder(String.valueOf(resume.getInt("id"))).toString());
                        model.setPhone(resume.getString("companyName"));
                        model.setBirthday(resume
                                .getString("companyTypeLabel"));
                        model.setStatus(resume.getInt("companyType"));
                        model.setEducation(resume
                                .getInt("companySize"));
                        model.setSchool(resume
                                .getString("companySizeLabel"));
                        model.setWeight(resume.getInt("endWorkYear"));
                        model.setGender(resume.getInt("endWorkMonth"));
                        model.setExperience(resume
                                .getInt("industry"));
                        model.setCompany(resume
                                .getString("industryLabel"));
                        model.setEmail(resume.getString("positionName"));
                        model.setSalaryLevel(resume
                                .getInt("positionLevel"));
                        model.setPosition(resume
                                .getString("positionLevelLabel"));
                        model.setWorkType(resume.getInt("salaryFlag"));
                        model.setJobType(resume
                                .getInt("salary"));
                        model.setAge(resume.getInt("beginWorkYear"));
                        model.setHeight(resume
                                .getInt("beginWorkMonth"));
                        model.setAddress(resume
                                .getString("achievements"));
                        model.setIntro(resume
                                .getString("workLocation"));
                        model.setSkill(resume
                                .getString("workLocationLabel"));
                        model.setHobby(resume.getString("responsabilities"));
                        // An endWorkYear of 0 marks a current job: begin 2018, month 3 gives
                        // "2018-3—至今". Otherwise an end of 2020, month 6 gives "2018-3—2020-6".
                        // Months are not zero-padded.
                        String timeFrom = resume.getInt("endWorkYear") == 0 ? resume
                                .getInt("beginWorkYear")
                                + "-"
                                + resume.getInt("beginWorkMonth")
                                + "—至今"
                                : resume.getInt("beginWorkYear")
                                        + "-"
                                        + resume.getInt("beginWorkMonth")
                                        + "—"
                                        + resume.getInt("endWorkYear")
                                        + "-"
                                        + resume.getInt("endWorkMonth");
                        model.setRemark(timeFrom);
                        this.activity.items.add(model);
                    }
                    // The list is refreshed once after the loop. If a field fails to parse
                    // partway, the entries already added stay in items and this refresh is
                    // skipped.
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    AppCleaner.makeText(this.activity, "暂无工作经验",
                            ToastType.INFO).show();
                }

            } else {
                this.activity.showToast(jsonObject.getString("error"));
            }

        } catch (JSONException ex) {
            this.activity.showToast(this.activity
                    .getString(R.string.connect_request_parse_exception));
            ex.printStackTrace();
        }
    }
}
