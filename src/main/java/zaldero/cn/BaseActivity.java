package zaldero.cn;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import zaldero.cn.ui.dialog.MessageDialog;
import zaldero.cn.widget.LoadingDialog;

/**
 * Base of the app's screens: one shared loading dialog for every show and hide call, short
 * messages, analytics, and the activity stack of NetworkUtil.
 */
public class BaseActivity extends Activity {

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtil.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
		NetworkUtil.getInstance().removeActivity(this);
	}

	/** Shows the loading dialog with the message, replacing one that is already up. */
	public void showLoading(String message) {
		hideLoading();
		loadingDialog = new LoadingDialog(this, R.style.MyDialog, message);
		loadingDialog.show();
	}

	public void showProgress(String message) {
		showLoading(message);
	}

	public void showProgressDialog(String message) {
		showLoading(message);
	}

	public void showLoadingDialog(String message) {
		showLoading(message);
	}

	public void showLoadingMessage(String message) {
		showLoading(message);
	}

	/** Dismisses the loading dialog if one is up. */
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void hideProgress() {
		hideLoading();
	}

	public void dismissProgress() {
		hideLoading();
	}

	public void dismissLoading() {
		hideLoading();
	}

	public void showToast(String message) {
		new MessageDialog(this).show(message);
	}

	public void showMessage(String message) {
		showToast(message);
	}

	public void showError(String message) {
		showToast(message);
	}
}
