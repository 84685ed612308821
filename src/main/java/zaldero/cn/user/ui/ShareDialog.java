package zaldero.cn.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import zaldero.cn.R;
import zaldero.cn.ui.dialog.MessageDialog;

/**
 * Bottom dialog with the share choices: WeChat, QQ, Weibo and, for a position (type 0), the
 * forum. The QQ, WeChat and Weibo apps are not available here, so those choices only say so.
 */
public class ShareDialog {

	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

	Dialog dialog;
	private Activity activity;
	private String shareText;
	private String postId;

	public ShareDialog(Activity activity, String text, String url) {
		this.activity = activity;
	}

	/**
	 * @param shareText text of the forum post that shares the position
	 * @param postId id of the shared position
	 */
	public ShareDialog(Activity activity, String text, String url, String shareText, String postId) {
		this(activity, text, url);
		this.shareText = shareText;
		this.postId = postId;
	}

	/**
	 * Shows the choices at the bottom of the screen.
	 *
	 * @param type 0 shares a position (the forum is offered too), 8 shares the app
	 */
	public void show(int type) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(choice("微信", new WeChatInstallClickListener(this)));
		layout.addView(choice("QQ", new ShareDialogClickListener(this)));
		layout.addView(choice("新浪微博", new ShareDialogDismissListener(this)));
		if (type == 0) {
			layout.addView(choice("职友圈", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, SharePositionToBBS.class);
					intent.putExtra("shareToZhiyou", "true");
					intent.putExtra("shareContent", shareText);
					intent.putExtra("posId", postId);
					activity.startActivity(intent);
					dialog.dismiss();
					dialog = null;
				}
			}));
		}
		layout.addView(choice("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;
			}
		}));
		dialog = new Dialog(activity, R.style.share_dialog_nb);
		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	private Button choice(String label, View.OnClickListener listener) {
		Button button = new Button(activity);
		button.setText(label);
		button.setOnClickListener(listener);
		return button;
	}

	/** WeChat counts as installed when the app can register with it. */
	boolean isWeChatInstalled() {
		return WXAPIFactory.createWXAPI(activity, WX_APP_ID, true).registerApp(WX_APP_ID);
	}

	void shareToWeChat() {
		showToast("请安装微信");
	}

	void shareToQQ() {
		showToast("请安装QQ");
	}

	void shareToWeibo() {
		showToast("请安装新浪微博");
	}

	void showToast(String message) {
		new MessageDialog(activity).show(message);
	}
}
