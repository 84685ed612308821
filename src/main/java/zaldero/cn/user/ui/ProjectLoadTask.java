/*
 * Reloads the user's project list. onPreExecute shows progress, empties projectList and notifies
 * the adapter. doInBackground then fetches the projects for the stored user id. handleProjects
 * turns each JSON entry into a WorkExperience, appends it, and notifies the adapter once at the
 * end. Entity fields are reused under other names: the project name goes into phone and the id
 * into name, which ProjectListAdapter and ProjectDeleteThread read back.
 */
package zaldero.cn.user.ui;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.common.model.WorkExperience;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.PrefsHelper;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

class ProjectLoadTask extends AsyncTask<Void, Integer, String> {

	final ProjectActivity activity;

	ProjectLoadTask(ProjectActivity activity) {
		this.activity = activity;
	}

	protected String requestProjects(Void... arg0) {
		String resultString = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			// setting 2 holds the user id
			params.put("userId", PrefsHelper.getSettingValue(activity.context, 2));
			resultString = HttpHelper.get("http://v.jobs.example/mobile/personal/projects", params, activity.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("加载中..");
		// The list is cleared before the request, so after a failed reload the list is empty
		// rather than showing the old entries.
		activity.projectList.clear();
		activity.projectAdapter.notifyDataSetChanged();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return requestProjects(arg0);
	}

	@Override
	protected void onPostExecute(String resultString) {
		handleProjects(resultString);
	}

	protected void handleProjects(String resultString) {
		activity.dismissProgress();
		if (resultString == null || resultString.equals("0") || resultString.equals("")) {
			activity.showMessage(activity.getString(R.string.message_network_error));
			return;
		}
		try {
			JSONObject json = new JSONObject(resultString);
			String status = json.getString("status");
			if (status.equals("0")) {
				// An empty data array is recognised by its text "[]" and reported with a short
				// toast instead of an error.
				if (!json.getString("data").equals("[]")) {
					JSONArray Arrays = json.getJSONArray("data");
					for (int i = 0; i < Arrays.length(); i++) {
						JSONObject data = Arrays.getJSONObject(i);
						WorkExperience workEntity = new WorkExperience();
						workEntity.setAge(data.getInt("beginYear"));
						workEntity.setHeight(data.getInt("beginMonth"));
						String timeStr;
						// When endYear is a JSON null, only the start is shown, for example
						// "2015-3". An end year of 0 gives the start plus a dash and a fixed
						// label. Any other year gives a full range such as "2015-3—2016-7". Months
						// are not zero-padded here.
						if (!data.getString("endYear").equals("null")) {
							// an end year of 0 marks a project that is still running
							if (data.getInt("endYear") == 0) {
								timeStr = data.getInt("beginYear") + "-" + data.getInt("beginMonth") + "—至今";
							} else {
								timeStr = data.getInt("beginYear") + "-" + data.getInt("beginMonth") + "—"
										+ data.getInt("endYear") + "-" + data.getInt("endMonth");
							}
							// The end month and year are stored on the entity only when an end
							// year is present.
							workEntity.setYears(data.getInt("endMonth"));
							workEntity.setWeight(data.getInt("endYear"));
						} else {
							timeStr = data.getInt("beginYear") + "-" + data.getInt("beginMonth");
						}
						workEntity.setRemark(timeStr);
						workEntity.setName(data.getString("id"));
						// Each optional text is set only when the server sends a non-null value.
						if (!data.getString("positionName").equals("null")) {
							workEntity.setMajor(data.getString("positionName"));
						}
						if (!data.getString("projectDesc").equals("null")) {
							workEntity.setCompany(data.getString("projectDesc"));
						}
						if (!data.getString("responsabilities").equals("null")) {
							workEntity.setPosition(data.getString("responsabilities"));
						}
						if (!data.getString("companyName").equals("null")) {
							workEntity.setSchool(data.getString("companyName"));
						}
						workEntity.setPhone(data.getString("projectName"));
						if (!data.getString("achievements").equals("null")) {
							workEntity.setAddress(data.getString("achievements"));
						}
						activity.projectList.add(workEntity);
					}
					// The adapter is notified once, after the whole array has been appended.
					activity.projectAdapter.notifyDataSetChanged();
				} else {
					AppCleaner.makeText(activity, "暂无项目经验", ToastType.SHORT).show();
				}
			} else {
				activity.showMessage(json.getString("error"));
			}

		} catch (JSONException e) {
			// Entries appended before a parse error remain in projectList.
			activity.showMessage(activity.getString(R.string.message_resolve_network_data_error));
			e.printStackTrace();
		}
	}

}
