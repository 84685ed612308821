/*
 * Presents the login form, fills it from saved settings and starts push registration when the
 * screen is created. initViews also sets the context field that onClick and the settings reads
 * use, so it must run before any click is handled. A login tap first checks the network.
 * attemptLogin then validates the account and password and, when both pass, shows a progress
 * dialog and starts a LoginThread bound to this activity. The other two links open
 * FindPasswordActivity or RegisterActivity.
 */
package zaldero.cn.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.util.FormatUtil;
import zaldero.cn.util.PrefsHelper;

/** 登录界面 **/
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	Context context;

	private TextView hiddenTitleText;
	// 登录
	private Button loginButton;

	// 记住密码
	private CheckBox rememberCheckBox;
	private TextView forgotPasswordText;
	private TextView registerText;

	EditText accountInput;
	EditText passwordInput;

	private PushAgent pushAgent;

	Handler uiHandler = new LoginHandler(this);

	private void initPush() {
		pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart(); // 统计应用启动数据

		// 开启推送并保存推送注册id
		pushAgent.enable();

		// The registration id is read right after enable() and written under setting key 16 each
		// time the screen is created.
		PrefsHelper.setSettingValue(this, 16, pushAgent.getRegistrationId());
	}

	private void initViews() {
		context = this;
		// 顶部
		hiddenTitleText = (TextView) findViewById(R.id.back_button);
		hiddenTitleText.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.login));

		accountInput = (EditText) findViewById(R.id.txAccount);
		passwordInput = (EditText) findViewById(R.id.txPassword);
		loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(this);
		rememberCheckBox = (CheckBox) findViewById(R.id.cbRemember);
		forgotPasswordText = (TextView) findViewById(R.id.tvForgetPwd);
		forgotPasswordText.setOnClickListener(this);
		registerText = (TextView) findViewById(R.id.tvRegist);
		registerText.setOnClickListener(this);

		// The listener is attached before the setChecked calls below, so restoring the saved state
		// fires it whenever that changes the box.
		rememberCheckBox.setOnCheckedChangeListener(new RememberCheckedListener(this));

		// 记住密码标记为"0"时勾选并填入保存的账号和密码,否则只填入账号
		if (PrefsHelper.getSettingValue(context, 5).equals("0")) {
			rememberCheckBox.setChecked(true);
			accountInput.setText(PrefsHelper.getSettingValue(context, 0));
			passwordInput.setText(PrefsHelper.getSettingValue(context, 1));
		} else {
			rememberCheckBox.setChecked(false);
			accountInput.setText(PrefsHelper.getSettingValue(context, 0));
			passwordInput.setText("");
		}
	}

	private void attemptLogin() {
		// Only the account is trimmed; the password is checked untrimmed, so one made only of
		// spaces passes the empty test.
		String account = accountInput.getText().toString().trim();
		if (account.equals("")) {
			showToast("请输入登录邮箱或手机号");
		} else if (account.contains("@")) {
			if (!FormatUtil.isEmail(account)) {
				showToast("邮箱格式错误");
			} else {
				if (passwordInput.getText().toString().equals("")) {
					showToast("请输入登录密码");
				} else {
					showProgressDialog("登录中..");
					new LoginThread(this).start();
				}
			}

		} else {
			if (passwordInput.getText().toString().equals("")) {
				showToast("请输入登录密码");
			} else {
				showProgressDialog("登录中..");
				new LoginThread(this).start();
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnLogin:// 登录

			// Validation and the login thread run only when NetworkUtil reports a connection;
			// otherwise only a toast appears.
			if (NetworkUtil.isNetworkAvailable(context)) {
				attemptLogin();
			} else {
				showToast(getString(R.string.poor_network_hint));
			}
			break;
		case R.id.tvForgetPwd:// 忘记密码
			startActivity(new Intent(context, FindPasswordActivity.class));

			break;

		case R.id.tvRegist:// 快速注册
			startActivity(new Intent(context, RegisterActivity.class));
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		initViews();
		initPush();
	}
}
