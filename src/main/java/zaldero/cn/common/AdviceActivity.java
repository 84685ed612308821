/*
 * Collects a contact email and feedback text, checks them in a fixed order, and starts an
 * AdviceSubmitTask on a background thread once they pass, after showing a progress indicator.
 * onCreate inflates the layout before initViews looks up views and wires both clickable views to
 * onClick. A submit click passes a network check before any field is checked, and the header back
 * view closes the screen.
 */
package zaldero.cn.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.util.FormatUtil;

public class AdviceActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView,backButton;
	private EditText emailInput;
	EditText contentInput;
	private Button submitButton;
	Context context;
	Handler handler=new AdviceHandler(this); 
	
	private void initViews(){
		// context is set here and read by onClick for the network check, so initViews must run
		// before any click can arrive.
		context=this;
		titleView=(TextView)findViewById(R.id.headTitle);
		backButton=(TextView)findViewById(R.id.headBtnBack);
		backButton.setOnClickListener(this);
		titleView.setText("意见反馈");
		emailInput=(EditText)findViewById(R.id.adviceEmailEdit);
		contentInput=(EditText)findViewById(R.id.adviceEdit);
		submitButton=(Button)findViewById(R.id.btnAdviceSubmit);
		submitButton.setOnClickListener(this);			
	}
	
	/**
	 * Checks run in order (empty email, malformed email, empty content), and only the first
	 * failing message is shown; a task starts only when all three pass.
	 */
	private void submitAdvice(){
		String email=emailInput.getText().toString();
		if(email.equals("")){
			showMessage("邮箱不能为空");
		} else if(!email.equals("")&&!FormatUtil.isEmail(email)){
			showMessage("邮箱格式错误");
		} else if(contentInput.getText().toString().equals("")){
			showMessage("请输入您的意见，谢谢！");
		} else{
			showProgress("正在提交");
			// Only the email is passed in; the content stays in contentInput, which is
			// package-visible.
			new AdviceSubmitTask(this,email).start();			
		}		
	}
	
	public void onClick(View v){
		switch(v.getId()){
		  case R.id.btnAdviceSubmit:
			  // Network is checked before validation, so with no connection the offline message
			  // appears even if every field is empty.
			  if(NetworkUtil.isNetworkAvailable(context)){
			      submitAdvice();
			  }
			  else{
				  showMessage("当前无网络连接");
			  }
			  break;
		  case R.id.headBtnBack:
			  finish();
			  break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		initViews();
	}
}
