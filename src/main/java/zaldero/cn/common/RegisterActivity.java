/*
 * Registration screen offering phone or email sign-up. Two tab pairs hold separate state: the
 * register tabs set registerType (16 phone, 17 email), swap the visible form and decide which
 * checks validateForm runs, while the mode tabs set tabMode and modeFlag and restyle through
 * updateTabState. Requests run on background threads and their results reach registerHandler,
 * where code -1 disables the code button and calls startCountdown and code 0 calls autoLogin.
 * countdownHandler keeps the code button's label up to date.
 */
package zaldero.cn.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.util.FormatUtil;
import zaldero.cn.widget.AutoClearEditText;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this in initViews and read by MobileInfoThread, RegisterHandler and the network
	 * check, so nothing may use it before onCreate has run.
	 */
	protected Context context;
	protected EditText verifyCodeInput;
	protected AutoClearEditText mobileInput;
	protected AutoClearEditText passwordInput;
	protected AutoClearEditText confirmPasswordInput;
	protected AutoClearEditText emailInput;
	protected AutoClearEditText emailPasswordInput;
	protected AutoClearEditText emailConfirmPasswordInput;
	protected Button registerButton;
	/**
	 * Created lazily in startCountdown and reused by later calls.
	 */
	protected Timer countdownTimer;
	protected TextView backButton, titleView, getCodeButton;
	private TextView phoneTab, emailTab;
	private View phoneLayout, emailLayout;
	private TextView phoneTabText, emailTabText;
	protected ImageView phoneCheckIcon, emailCheckIcon;

	// 16 手机注册，17 邮箱注册
	protected int registerType = 16;
	// 18 手机模式，19 邮箱模式
	protected int tabMode = 18;
	/**
	 * Value tied to the mode tabs: "1" goes with tabMode 18 and "0" with tabMode 19.
	 */
	String modeFlag = "1";

	/**
	 * Both handlers are created while the activity is constructed on the main thread, so they bind
	 * to its looper; background threads can post to them and the resulting UI changes happen on
	 * the main thread.
	 */
	Handler registerHandler = new RegisterHandler(this);
	Handler countdownHandler = new CountdownHandler(this);

	// ==========================view widget init==================================
	private void initViews() {
		context = this;
		backButton = (TextView) findViewById(R.id.top_bar_left_textview);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_bar_title_textview);
		titleView.setText(getResources()
				.getString(R.string.common_register_title));
		phoneTab = (TextView) findViewById(R.id.common_register_btn_phone_register);
		emailTab = (TextView) findViewById(R.id.common_register_btn_email_register);
		emailTab.setOnClickListener(this);
		phoneTab.setOnClickListener(this);
		phoneLayout = findViewById(R.id.common_register_phone_register_linearlayout);
		emailLayout = findViewById(R.id.common_register_email_register_linearlayout);

		phoneTabText = (TextView) findViewById(R.id.common_register_btn_mobile_mode);
		emailTabText = (TextView) findViewById(R.id.common_register_btn_email_mode);

		phoneCheckIcon = (ImageView) findViewById(R.id.common_register_iv_phone_icon);
		emailCheckIcon = (ImageView) findViewById(R.id.common_register_iv_email_icon);

		phoneTabText.setOnClickListener(this);
		emailTabText.setOnClickListener(this);

		mobileInput = (AutoClearEditText) findViewById(R.id.common_register_et_mobile_input);
		passwordInput = (AutoClearEditText) findViewById(R.id.common_register_et_password_input);
		confirmPasswordInput = (AutoClearEditText) findViewById(R.id.common_register_et_confirm_password_input);
		verifyCodeInput = (EditText) findViewById(R.id.common_register_et_verify_code_input);
		getCodeButton = (TextView) findViewById(R.id.common_btn_get_verify_code);
		getCodeButton.setOnClickListener(this);

		emailInput = (AutoClearEditText) findViewById(R.id.common_register_et_email_input);
		emailPasswordInput = (AutoClearEditText) findViewById(R.id.common_register_et_email_password_input);
		emailConfirmPasswordInput = (AutoClearEditText) findViewById(R.id.common_register_et_email_confirm_password_input);
		registerButton = (Button) findViewById(R.id.common_btn_register);
		registerButton.setOnClickListener(this);
	}

	// ======================================获取验证码==================================
	private void requestVerifyCode() {
		// Checks run in order and the first failure stops with a toast; only a non-empty number
		// that FormatUtil.isMobile accepts starts MobileInfoThread, whose reply arrives in
		// RegisterHandler.
		if (mobileInput.getText().toString().equals("")) {
			showToast("请输入手机号码");
		} else if (!FormatUtil.isMobile(mobileInput.getText().toString())) {
			showToast("手机号码格式不对");
		} else {
			showProgress("获取中..");
			new MobileInfoThread(this).start();
		}
	}

	// ================================验证表单的合理性=========================
	private void validateForm() {
		// Each branch checks its own fields in order and stops at the first failure; only
		// registerType 16 or 17 does anything, and the click handler only ever sets those two
		// values.
		if (registerType == 17) {
			if (emailInput.getText().toString().equals("")) {
				showToast("请输入邮箱");
			} else if (!FormatUtil.isEmail(emailInput.getText()
					.toString())) {
				showToast("邮箱格式不对");
			} else if (emailPasswordInput.getText().toString().equals("")) {
				showToast("请输入密码");
			} else if (emailPasswordInput.getText().toString().length() < 6
					|| emailPasswordInput.getText().toString().length() > 16) {
				// Length is inclusive on both ends: 6 and 16 characters pass, while 5 or 17 fail.
				showToast("密码范围在6~16位之间！");
			} else if (!emailConfirmPasswordInput.getText().toString()
					.equals(emailPasswordInput.getText().toString())) {
				showToast("两次密码输入不一致");
			} else {
				registerByEmail();
			}
		} else if (registerType == 16) {
			if (mobileInput.getText().toString().equals("")) {
				showToast("请输入手机号码");
			} else if (!FormatUtil.isMobile(mobileInput.getText().toString())) {
				showToast("手机号码格式不对");
			} else if (verifyCodeInput.getText().toString().equals("")) {
				// The phone form requires a non-empty verification code; its format is not checked
				// here.
				showToast("请输入验证码");
			} else if (passwordInput.getText().toString().equals("")) {
				showToast("请输入密码");
			} else if (passwordInput.getText().toString().length() < 6
					|| passwordInput.getText().toString().length() > 16) {
				// Same inclusive 6-to-16 rule as the email form.
				showToast("密码范围在6~16位之间！");
			} else if (!confirmPasswordInput.getText().toString()
					.equals(passwordInput.getText().toString())) {
				showToast("两次密码输入不一致");
			} else {
				registerByPhone();
			}
		}
	}

	// ========================邮箱注册=================================
	private void registerByEmail() {
		showProgress("注册中");
		new RegisterByEmailThread(this).start();
	}

	// =======================================电话注册=============================
	private void registerByPhone() {
		showProgress("注册中");
		new RegisterByPhoneThread(this).start();
	}

	// ==============================自动登录======================================
	final void autoLogin() {
		// Called from RegisterHandler on code 0; shows progress and starts AutoLoginThread.
		showProgress("登录中..");
		new AutoLoginThread(this).start();
	}

	// =====================================倒计时========================================
	public void startCountdown() {
		// One Timer is kept across calls, but each call schedules a new CountdownTask on it,
		// running at once and then every 1000 ms.
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		CountdownTask task = new CountdownTask(this);
		countdownTimer.schedule(task, 0, 1000);
	}

	/**
	 * tabMode 18 highlights the phone mode tab and its check icon and greys out the email one; any
	 * other value does the reverse.
	 */
	public void updateTabState() {
		if (tabMode == 18) {
			phoneTabText.setBackgroundResource(R.drawable.homehunter_sliteswitchleft);
			phoneTabText.setTextColor(getResources().getColor(R.color.black));
			phoneCheckIcon.setVisibility(View.VISIBLE);

			emailTabText.setBackgroundResource(R.drawable.homehunter_sliteswitchright);
			emailTabText.setTextColor(getResources().getColor(R.color.gray));
			emailCheckIcon.setVisibility(View.GONE);
		} else {
			phoneTabText.setBackgroundResource(R.drawable.homehunter_sliteswitchright);
			phoneTabText.setTextColor(getResources().getColor(R.color.gray));
			phoneCheckIcon.setVisibility(View.GONE);

			emailTabText.setBackgroundResource(R.drawable.homehunter_sliteswitchleft);
			emailTabText.setTextColor(getResources().getColor(R.color.black));
			emailCheckIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_textview:
			finish();
			break;
		// Switching register type only swaps the visible forms; values already typed stay in their
		// fields.
		case R.id.common_register_btn_phone_register:
			registerType = 16;
			phoneTab.setTextColor(getResources().getColor(R.color.black));
			emailTab.setTextColor(getResources().getColor(R.color.gray));
			phoneLayout.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.GONE);
			break;
		case R.id.common_register_btn_email_register:
			registerType = 17;
			phoneTab.setTextColor(getResources().getColor(R.color.gray));
			emailTab.setTextColor(getResources().getColor(R.color.black));
			phoneLayout.setVisibility(View.GONE);
			emailLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.common_btn_get_verify_code:
			requestVerifyCode();
			break;
		// The mode tabs change only tabMode, modeFlag and styling; the visible form is still set
		// by registerType.
		case R.id.common_register_btn_mobile_mode:
			tabMode = 18;
			modeFlag ="1";
			updateTabState();
			break;
		case R.id.common_register_btn_email_mode:
			tabMode = 19;
			modeFlag = "0";
			updateTabState();
			break;
		case R.id.common_btn_register:
			// Validation runs only when a network is available, so an offline tap shows a toast
			// and checks nothing.
			if (NetworkUtil.isNetworkAvailable(context)) {
				validateForm();
			} else {
				showToast("当前无网络连接");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls need it.
		setContentView(R.layout.common_register);
		initViews();

	}

}
