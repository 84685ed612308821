/*
 * Shows the point balance passed in by the caller, and from its two buttons opens the point
 * history or the point purchase screen.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zaldero.cn.BaseActivity;
import zaldero.cn.R;

/**
 * The hunter's point balance (extra "total_score"), how points are spent, and the ways to the
 * point history and to buying points.
 */
public class RealTotalScoreActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Back only closes this screen; the other two buttons start a new screen on top of this
		// one.
		switch (v.getId()) {
		case R.id.update_back:
			finish();
			break;
		case R.id.integeral_detail_btn:
			startActivity(new Intent(this, IntegeralDetailActivity.class));
			break;
		case R.id.buy_score_btn:
			startActivity(new Intent(this, MyServiceActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_total_score);
		findViewById(R.id.update_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("我的积分");
		// A missing extra shows as empty text rather than the word null.
		String score = getIntent().getStringExtra("total_score");
		((TextView) findViewById(R.id.total_score)).setText(score == null ? "" : score);
		findViewById(R.id.integeral_detail_btn).setOnClickListener(this);
		findViewById(R.id.buy_score_btn).setOnClickListener(this);
	}
}
