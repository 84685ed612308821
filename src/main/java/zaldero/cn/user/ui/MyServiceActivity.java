package zaldero.cn.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;

/**
 * The job seeker's service packages (as hunter.MyServiceActivity for hunters). One package is
 * picked from the list and ordered; the order is paid on the web page (payType 0) or with the
 * Alipay client (payType 1).
 */
public class MyServiceActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Context context;
	Handler handler = new MyServiceHandler(this);
	Handler payHandler = new PayResultHandler(this);
	ServiceOptionAdapter adapter;
	ArrayList items = new ArrayList();
	/** 0 pays on the web page, 1 with the Alipay client. */
	int payType = 0;
	String orderId;
	String money;
	String proName;

	private TextView webPayText;
	private TextView fastPayText;

	private void initViews() {
		context = this;
		TextView backButton = (TextView) findViewById(R.id.update_back);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("专业服务");
		ListView listView = (ListView) findViewById(R.id.package_listview);
		adapter = new ServiceOptionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		webPayText = (TextView) findViewById(R.id.text_web_page);
		webPayText.setOnClickListener(this);
		fastPayText = (TextView) findViewById(R.id.text_fast_pay);
		fastPayText.setOnClickListener(this);
		webPayText.setSelected(true);
		Button submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new ServiceSubmitClickListener(this));
	}

	/** Called by PayOrderTask in pay type 1 once the order is made: pays it with Alipay. */
	void startPay() {
		String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + proName
				+ "\"&body=\"" + proName + "\"&total_fee=\"" + money + "\"";
		new Thread(new AlipayPayRunnable(this, orderInfo)).start();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		adapter.setSelectedIndex(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_back:
			finish();
			break;
		case R.id.text_web_page:
			payType = 0;
			webPayText.setSelected(true);
			fastPayText.setSelected(false);
			break;
		case R.id.text_fast_pay:
			payType = 1;
			webPayText.setSelected(false);
			fastPayText.setSelected(true);
			// Tells whether an Alipay account is set up on the device.
			new Thread(new AlipayCheckRunnable(this)).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_service);
		initViews();
		showProgress("载入中...");
		new ServiceListThread(this).start();
	}
}
