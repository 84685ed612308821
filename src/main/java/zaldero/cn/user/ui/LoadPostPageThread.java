package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.common.model.PersonalInfo;
import zaldero.cn.common.model.SearchFilter;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.DateUtils;
import zaldero.cn.util.EmojiUtils;

/**
 * Loads one page (10 rows) of positions matching the search filter. The rows fill PersonalInfo as
 * user.fragment.JobSearchThread does (hometown the name, marital the date, religion the place,
 * language the salary range, politics the company, birthplace the id). totalSize goes to
 * lastItemCount, the page count to prevItemCount, and the result count is saved with the filter
 * in the search history (pageIndex holds the count there). arg1 echoes the type: 2 refresh, 3 more.
 */
class LoadPostPageThread extends Thread {

	final SearchPostListActivity activity;
	private final int type;
	private final Handler handler;
	private final int pageNo;

	LoadPostPageThread(SearchPostListActivity activity, int type, Handler handler, int pageNo) {
		this.activity = activity;
		activity.loading = true;
		this.type = type;
		this.handler = handler;
		this.pageNo = pageNo;
	}

	@Override
	public void run() {
		activity.loading = true;
		Message msg = handler.obtainMessage();
		ArrayList<PersonalInfo> posts = new ArrayList<PersonalInfo>();
		SearchFilter filter = activity.searchCondition;
		// The tags of the search rows are the codes: scope industry, school category, company
		// area, position lowest salary, industry highest salary, remark company type, jobType
		// update time.
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", filter.getKeyword());
		params.put("industry", filter.getScope());
		params.put("function", filter.getSchool());
		params.put("location", filter.getCompany());
		params.put("salary1", filter.getPosition());
		params.put("salary2", filter.getIndustry());
		params.put("companyType", filter.getRemark());
		params.put("updateTime", filter.getJobType());
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", "10");
		String result = HttpHelper.get("http://api.jobboard.example/jobs/selectPosBySearch", params, activity.context);
		if (result.equals("0") || result.equals("")) {
			msg.what = -1;
			msg.arg1 = type;
			msg.obj = activity.getString(R.string.net_error);
			handler.sendMessage(msg);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("status").equals("0")) {
				activity.lastItemCount = json.getInt("totalSize");
				activity.prevItemCount = EmojiUtils.ceilDivide(activity.lastItemCount, 10);
				if (!json.getString("data").equals("null")) {
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						info.setHometown(obj.getString("positionName"));
						info.setMarital(DateUtils.formatDate(obj.getString("updateDate")));
						info.setReligion(obj.getString("jobPlaceName"));
						info.setLanguage(obj.getInt("salary1") + "-" + obj.getInt("salary2") + "万");
						info.setPolitics(obj.getString("companyName").equals("null") ? "" : obj.getString("companyName"));
						info.setBirthplace(String.valueOf(obj.getInt("id")));
						posts.add(info);
					}
					msg.what = activity.lastItemCount;
					msg.obj = posts;
					saveHistory(filter);
				} else {
					msg.what = 0;
					msg.obj = posts;
				}
			} else {
				msg.what = -1;
				msg.obj = json.getString("error");
			}
		} catch (JSONException e) {
			msg.what = -1;
			msg.obj = activity.getString(R.string.json_data);
			e.printStackTrace();
		} finally {
			msg.arg1 = type;
			handler.sendMessage(msg);
		}
	}

	/** Keeps the five newest searches; a known search only gets its new count. */
	private void saveHistory(SearchFilter filter) {
		filter.setPageIndex(activity.lastItemCount);
		List history = activity.searchStore.getAll();
		String change = activity.checkSearchChange(history, filter);
		if (change.equals("add")) {
			activity.searchStore.insert(filter);
			if (activity.searchStore.getAll().size() > 5) {
				activity.searchStore.deleteOldest();
			}
		} else if (change.equals("update")) {
			activity.searchStore.updateCount(filter);
		}
	}
}
