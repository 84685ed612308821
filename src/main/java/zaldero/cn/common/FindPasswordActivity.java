/*
 * Runs password recovery in two steps. The next button checks the network, then requires a
 * non-empty account that is an email or a mobile number; classifyAccount records which kind in
 * userType before VerifyAccountTask starts. The reset button requires a captcha and two matching
 * new passwords before ResetPasswordTask starts. Both tasks are built with this activity, and the
 * layout, input and button fields are protected or package-visible.
 */
package zaldero.cn.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.ui.dialog.MessageDialog;
import zaldero.cn.util.FormatUtil;

public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {
    
	Context context;
	EditText accountInput;
	protected View codeLayout;
	protected View passwordLayout;
	protected EditText captchaInput,newPasswordInput,confirmPasswordInput;
	private TextView backButton;
	private TextView titleView;
	private Button nextButton;
	protected Button resetButton;
	
	/**
	 * Holds 1 after an email account and 0 after a mobile account, as set by classifyAccount. It
	 * starts at 0 and is unchanged when classification fails.
	 */
	public int userType = 0;
	
	private void initViews(){
		context=this;
		backButton=(TextView)findViewById(R.id.headBtnBack);
		backButton.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.headTitle);
		titleView.setText("找回密码");
		
		//reset password
		codeLayout = (View)findViewById(R.id.codeLayout);
		passwordLayout = (View)findViewById(R.id.passwordLayout);
		captchaInput = (EditText)findViewById(R.id.editTxtCaptcha);
		newPasswordInput = (EditText)findViewById(R.id.txtNewPwd);
		confirmPasswordInput = (EditText)findViewById(R.id.txtNewPwdConfirm);
		resetButton = (Button)findViewById(R.id.btnReset);
		resetButton.setOnClickListener(this);
		accountInput = (EditText)findViewById(R.id.txtLoginUserName);
		nextButton = (Button)findViewById(R.id.btnNext);
		nextButton.setOnClickListener(this);		
	}
	
	private void verifyAccount(){		
		// The account is trimmed, so input made only of spaces counts as empty.
		if(accountInput.getText().toString().trim().equals("")){
		
			new MessageDialog(this).show("请输入登录账号");
			return;
			
		}else if(!classifyAccount(accountInput.getText().toString().trim())){
		
			new MessageDialog(this).show("输入的用户名格式错误");
			return;
		}
		new VerifyAccountTask(this).execute();		
	}
		
	/**
	 * Returns false at the first failing check and shows its message. Both passwords are trimmed
	 * before comparison, so "abc" and " abc " count as matching.
	 */
	public boolean checkResetInput(){
		String password = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();
			
		if(captchaInput.getText().toString().trim().equals("")){
			showMessage("请输入验证码");
			return false;
		}else if(password.equals("")){
			showMessage("请输入新密码");			
			return false;
		}else if(confirmPassword.equals("")){
			showMessage("请输入确认密码");			
			return false;
		}else if(!password.equals(confirmPassword)){
			showMessage("两次输入密码不一致");
			return false;
		}	
		return true;
	}
	
	/**
	 * The email test runs first, so a string accepted by both FormatUtil checks ends up as type 1.
	 */
	public boolean classifyAccount(String account){
		if(FormatUtil.isEmail(account)){
			
			userType = 1;
			return true;
		}else if(FormatUtil.isMobile(account)){
			
			userType = 0;
			return true;
		}
		return false;
	}
	
	
	
	public void onClick(View v) {
		switch(v.getId()){
			 case R.id.headBtnBack:
				 finish();
				 break;
			 case R.id.btnNext:
				 if(NetworkUtil.isNetworkAvailable(context)){
				     verifyAccount();
				 }
				 else{
					 new MessageDialog(this).show("当前无网络连接");
				 }
				 break;
			 case R.id.btnReset:
				 // Unlike the next button, this path does not check network availability before
				 // starting the task.
				 if(checkResetInput()) new ResetPasswordTask(this).execute();//重置密码
				 break;				 				 
	   }		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		initViews();
	}
}
