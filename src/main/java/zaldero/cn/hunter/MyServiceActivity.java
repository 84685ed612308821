package zaldero.cn.hunter;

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
import zaldero.cn.util.ConfirmCallback;
import zaldero.cn.util.ConfirmDialog;

/**
 * The hunter's VIP packages. One package is picked from the list and ordered; the order is paid
 * on the web page (pay mode 0) or with the Alipay client (pay mode 1).
 */
public class MyServiceActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Context context;
	Handler handler = new MyServiceHandler(this);
	Handler payHandler = new PayHandler(this);
	ServiceAdapter adapter;
	ArrayList serviceItems = new ArrayList();
	/** 0 pays on the web page, 1 with the Alipay client. */
	int payMode = 0;
	String orderId;
	String money;
	String productName;

	private TextView webPayText;
	private TextView fastPayText;

	private void initViews() {
		context = this;
		TextView backButton = (TextView) findViewById(R.id.update_back);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的服务");
		ListView listView = (ListView) findViewById(R.id.package_listview);
		adapter = new ServiceAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		webPayText = (TextView) findViewById(R.id.text_web_page);
		webPayText.setOnClickListener(this);
		fastPayText = (TextView) findViewById(R.id.text_fast_pay);
		fastPayText.setOnClickListener(this);
		webPayText.setSelected(true);
		Button submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new OrderClickListener(this));
	}

	/** Called by OrderTask in pay mode 1 once the order is made: confirm, then pay with Alipay. */
	void showPayDialog() {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + productName
				+ "\"&body=\"" + productName + "\"&total_fee=\"" + money + "\"";
		ConfirmDialog.show(this, "套餐：" + productName + "\n金额：" + money + "元\n订单号：" + orderId,
				"支付", "取消", new ConfirmCallback() {
					@Override
					public void onPositive() {
						new Thread(new PayRunnable(MyServiceActivity.this, orderInfo)).start();
					}

					@Override
					public void onNegative() {
					}
				});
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
			payMode = 0;
			webPayText.setSelected(true);
			fastPayText.setSelected(false);
			break;
		case R.id.text_fast_pay:
			payMode = 1;
			webPayText.setSelected(false);
			fastPayText.setSelected(true);
			// Tells whether an Alipay account is set up on the device.
			new Thread(new PayCheckRunnable(this)).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hunter_service);
		initViews();
		showLoading("载入中...");
		new ServiceListThread(this).start();
	}
}
