/*
 * Runs one search on a background thread and posts the result to the given handler, which
 * SearchResultHandler serves. The request combines the activity's searchCondition with the page
 * number and a fixed page size of 10. On success it sets activity.totalSize and totalPages, builds
 * a list of Education rows and records the condition in the search history. isLoading is raised
 * both in the constructor and when run starts, and the handler lowers it.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.common.model.Education;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchThread extends Thread {
	final NotableSearchListActivity activity;
	private final Handler handler;
	private final int pageNo;
	/**
	 * This value is never sent to the server. It is copied into arg1 of the reply, where
	 * SearchResultHandler reads it as the load mode: 1 or 2 replace the rows, and 3 appends them.
	 */
	private final int pageSize;

	SearchThread(NotableSearchListActivity activity, Handler handler, int pageNo, int pageSize) {
		this.activity = activity;
		this.activity.isLoading = true;
		this.handler = handler;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public void run() {
		this.activity.isLoading = true;
		Message msg = this.handler.obtainMessage();
		List params = new ArrayList();
		params.add(new BasicNameValuePair("keyword", this.activity.searchCondition.getKeyword()));
		params.add(new BasicNameValuePair("locations", this.activity.searchCondition.getWorkAreaValue()));
		params.add(new BasicNameValuePair("functions", this.activity.searchCondition.getPostKindValue()));
		params.add(new BasicNameValuePair("degree", this.activity.searchCondition.getEduValue()));
		params.add(new BasicNameValuePair("workYear1", this.activity.searchCondition.getWork1()));
		params.add(new BasicNameValuePair("workYear2", this.activity.searchCondition.getWork2()));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(this.pageNo)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
		ArrayList list = new ArrayList();
		try {
			String response = HttpHelper.postForm("http://v.jobsite.example/zaldero", params, this.activity);
			if ((!response.equals("0")) && (!response.equals(""))) {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.getString("status").equals("0")) {
					this.activity.totalSize = jsonObject.getInt("totalSize");
					// totalPages is derived from totalSize and the page size 10 through
					// EmojiUtils.ceilDivide.
					this.activity.totalPages = EmojiUtils.ceilDivide(this.activity.totalSize, 10);
					if (!jsonObject.getString("data").equals("null")) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject pojo = jsonArray.getJSONObject(i);
							Education p = new Education();
							// Response fields are stored through Education setters in a fixed
							// mapping: id to school, userName to degree, locationLabel to start
							// time, and so on. Whoever reads the list must use the matching
							// getters.
							p.setSchool(pojo.getString("id"));
							p.setDegree(pojo.getString("userName"));
							p.setStartTime(pojo.getString("locationLabel"));
							// A JSON null, which reads back as the text "null", or an empty
							// functionLabel is stored as an empty string.
							if ((pojo.getString("functionLabel").equals("null")) || (pojo.getString("functionLabel").equals(""))) {
								p.setEndTime("");
							} else {
								p.setEndTime(pojo.getString("functionLabel"));
							}
							p.setDescription(pojo.getString("expSalary"));
							p.setGrade(pojo.getString("workStateLabel"));
							// imagePath is stored with the site root prefixed to it.
							p.setMajor("http://www.jobsite.example" + pojo.getString("imagePath"));
							list.add(p);
						}
						// what carries totalSize, so only a positive count reaches the handler's
						// success branch; a total of 0 falls into its no-results branch.
						msg.what = this.activity.totalSize;
						msg.obj = list;
						int total = jsonObject.getInt("totalSize");
						this.activity.searchCondition.setCount(total);
						List searchHistory = this.activity.history
								.loadHistory();
						String operation = this.activity.compareHistory(
								searchHistory, this.activity.searchCondition);
						if (operation.equals("add")) {
							this.activity.history
									.saveRecord(this.activity.searchCondition);
							// The history keeps at most five records: after a sixth is added, the
							// oldest one is deleted.
							if (this.activity.history.loadHistory().size() > 5) {
								this.activity.history.deleteOldest();
							}
							// These returns still run the finally block, so the message is sent on
							// this path too.
							return;
						} else if (operation.equals("update")) {
							this.activity.history
									.updateCount(this.activity.searchCondition);
							return;

						} else {
							return;
						}
					} else {
						msg.what = list.size();
						msg.obj = list;
					}
				}else {
					msg.what = -1;
					msg.obj = jsonObject.getString("error");
				}
			} else {
				msg.what = -1;
				msg.obj = this.activity.getString(2131427434);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = this.activity.getString(2131427421);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			// Other exceptions send an empty error text, which the handler puts in the footer.
			msg.obj = "";
		} finally {
			// arg1 is set here so every path, including the early returns, carries the load mode.
			msg.arg1 = this.pageSize;
			this.handler.sendMessage(msg);
		}
	}
}
