/*
 * Collects a refusal reason for one record. initViews reads the "id" and "radioIndex" strings from
 * the intent, and submitting runs SubmitRefuseTask with this activity only when the reason field
 * is non-empty.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;

public class RefuseActivity extends BaseActivity implements OnClickListener {
	
	Context context;
	
	private Button submitButton;
	private TextView titleText, closeButton;
	EditText reasonEdit;
	
	String recordId, selectedRadioIndex;
	
	private void initViews(){
		context = RefuseActivity.this;
		titleText = (TextView)findViewById(R.id.msg_box_title);
		closeButton = (TextView)findViewById(R.id.title_close);
		closeButton.setOnClickListener(this);
		titleText.setText("拒绝原因");
		submitButton = (Button)findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		
		reasonEdit = (EditText)findViewById(R.id.refuse_reason);
		
		// 传过来的Bundle为 id 和 radioIndex
		if(getIntent().getExtras() != null){
			// When the intent has no extras, recordId and selectedRadioIndex stay null.
			recordId = getIntent().getExtras().getString("id");
			selectedRadioIndex = getIntent().getExtras().getString("radioIndex");
		}
	}

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.title_close:
			finish();
			break;
		case R.id.submit_button:
			// No trim is applied here, so a reason of only spaces passes this check.
			if(reasonEdit.getText().toString().equals("")){
				showToast("拒绝原因不可以为空");
			}else{
				new SubmitRefuseTask(RefuseActivity.this).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refuse_reason);
		initViews();
	}

}
