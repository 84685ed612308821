/*
 * Sends a reply decision for one resume application in the background and, on success, updates
 * that row's replyState and redraws the list. The constructor fixes the row position and the reply
 * state. execute takes the application id and, for state 2, the reply text.
 */
package zaldero.cn.hunter.auth;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

class ReplyTask extends AsyncTask<String, Integer, String> {
	private int replyState;
	private int position;

	final HunterCommentFragment owner;

	public ReplyTask(HunterCommentFragment owner, int position, int replyState) {
		super();
		this.owner = owner;
		this.position = position;
		this.replyState = replyState;
	}

	protected String sendReply(String... params) {
		String data = null;
		try {
			Map<String, String> posParams = new HashMap<String, String>();
			posParams.put("id", params[0]);
			posParams.put("replyState", String.valueOf(replyState));
			// Only state 2 reads params[1], so other states may be executed with the id alone.
			if (replyState == 2)
				posParams.put("replyInfo", params[1]);
			data = HttpHelper.get( "http://app-server.example/mobile/hunter/applyInfo/reply.json",posParams,owner.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	protected void onReplyResult(String data) {
		owner.dismissLoading();
		// A null result (for instance after an exception in sendReply), "0" or an empty response
		// shows the generic error toast.
		if (data == null || data.equals("0") || data.equals("")) {
			owner.showToast(owner.getString(R.string.exception_toast));
			return;
		}
		try {
			JSONObject json = new JSONObject(data);
			if (json.getString("status").equals("0")) {
				// The local row changes only for states 1 and 2; redrawing makes ResumeAdapter
				// show the new status text.
				if (replyState == 1)
					owner.items.get(position).replyState = 1;
				else if (replyState == 2)
					owner.items.get(position).replyState = 2;
				owner.adapter.notifyDataSetChanged();
			} else {
				owner.showToast(json.getString("error"));
			}
		} catch (JSONException e) {
			owner.showToast(owner.getString(R.string.exception_json));
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		return sendReply(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onReplyResult(result);
	}

}
