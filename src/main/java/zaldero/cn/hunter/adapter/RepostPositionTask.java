/*
 * Reposts one position in the background, following the same dialog, request and JSON-status steps
 * as RefreshPositionTask but against the rePos endpoint. On success it drops the announcement from
 * the adapter's list instead of asking the activity to reload.
 */
package zaldero.cn.hunter.adapter;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import zaldero.cn.R;
import zaldero.cn.hunter.HHPostManageActivity;
import zaldero.cn.common.model.Announcement;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.widget.LoadingDialog;
import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.dialog.MessageDialog;
import zaldero.cn.ui.notice.ToastType;

import org.json.JSONException;
import org.json.JSONObject;

class RepostPositionTask extends AsyncTask<Void, Void, Boolean> {
	final PositionAdapter adapter;
	private Announcement position;

	public RepostPositionTask(PositionAdapter adapter, Announcement church) {
		this.adapter = adapter;
		this.position = church;
	}

	@Override
	protected void onPreExecute() {
		if (adapter.progressDialog == null) {
			Activity activity = (Activity) adapter.context;
			adapter.progressDialog = new LoadingDialog(activity, R.style.loadingDialog,
					"提交中...");
			adapter.progressDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(Void... v) {
		return requestRepost(v);
	}

	protected Boolean requestRepost(Void... v) {
		try {
			Map<String,String> params = new HashMap<String,String>();
			// The position id sent is the announcement's title.
			params.put("posIds", position.getTitle());
			String _return = HttpHelper.get("http://v.jobs.example/mobile/hunter/position/rePos", params,
					adapter.context);
			// A bare "0" response or a "status" other than "0" is failure; parse and request
			// errors are caught and also give false.
			if(!_return.equals("0")){
				JSONObject json = new JSONObject(_return);
				return json.getString("status").equals("0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showRepostResult(result);
	}

	protected void showRepostResult(Boolean result) {
		// Clearing the field lets the next task create a fresh dialog.
		if (adapter.progressDialog != null) {
			adapter.progressDialog.dismiss();
			adapter.progressDialog = null;
		}
		if (result) {
			// List.remove(Object) drops the first element equal to this announcement, and
			// notifyDataSetChanged redraws the rows.
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
			
			AppCleaner.makeText((HHPostManageActivity) adapter.context, "重新发布成功", ToastType.SUCCESS).show();
		} else {
			if (adapter.context != null){
				new MessageDialog((HHPostManageActivity) adapter.context).show("重发失败");
			}
		}
	}
}
