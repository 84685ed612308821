/*
 * Refreshes one position in the background: onPreExecute shows a loading dialog unless the adapter
 * already has one, doInBackground sends the request and reads its JSON status, and onPostExecute
 * closes the dialog, then asks HHPostManageActivity to reload on success or shows a failure
 * dialog.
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

class RefreshPositionTask extends AsyncTask<Void, Void, Boolean> {
	final PositionAdapter adapter;
	private Announcement position;
	public RefreshPositionTask(PositionAdapter adapter, Announcement church) {
		this.adapter = adapter;
		this.position = church;
	}
	
	@Override
	protected void onPreExecute() {
		if (adapter.progressDialog == null) {
			// The adapter's context must be an Activity here, or the cast throws.
			Activity activity = (Activity) adapter.context;
			adapter.progressDialog = new LoadingDialog(activity, R.style.loadingDialog,
					"提交中...");
			adapter.progressDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(Void... v) {
		return requestRefresh(v);
	}

	protected Boolean requestRefresh(Void... v) {
		try {
			Map<String,String> params = new HashMap<String,String>();
			// The position id sent is the announcement's title.
			params.put("posIds", position.getTitle());
			String _return = HttpHelper.get("http://v.jobs.example/mobile/hunter/position/updatePushPos", params,
					adapter.context);
			// A bare "0" response counts as failure; otherwise success means a "status" of "0",
			// e.g. {"status":"0"} is true and {"status":"1"} false, while bad JSON or any
			// exception also yields false.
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
		showRefreshResult(result);
	}

	protected void showRefreshResult(Boolean result) {
		// Clearing the field lets the next task create a fresh dialog.
		if (adapter.progressDialog != null) {
			adapter.progressDialog.dismiss();
			adapter.progressDialog = null;
		}
		if (result) {
			if(adapter.context!=null && adapter.context instanceof HHPostManageActivity)
				((HHPostManageActivity)adapter.context).refreshData();
			AppCleaner.makeText((HHPostManageActivity) adapter.context, "刷新成功", ToastType.SUCCESS).show();
		} else {
			if (adapter.context != null){
				new MessageDialog((HHPostManageActivity) adapter.context).show("刷新失败");
			}
		}
	}
}
