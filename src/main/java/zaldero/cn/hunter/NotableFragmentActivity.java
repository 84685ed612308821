/*
 * Shows two tab headers over two fragment containers and switches which container is visible
 * instead of replacing fragments. The profile fragment is added at creation; the verification
 * fragment is added the first time its tab opens. actionView is static so code outside the
 * activity can reach the verification tab, and it is cleared when its owning activity is
 * destroyed.
 */
package zaldero.cn.hunter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.hunter.auth.HunterInfoFragment;
import zaldero.cn.hunter.auth.HunterProfileFragment;

/**
 * The hunter's own data in two parts: basic information (HunterProfileFragment) and identity
 * verification (HunterInfoFragment). The verification tab, actionView, opens only once the basic
 * information has been saved; HunterProfileFragment's handler switches it.
 */
public class NotableFragmentActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Holds a view, and through it this activity, until onDestroy clears it.
	 */
	public static View actionView;

	private TextView basicTab;
	private View basicLine;
	private View identificateLine;
	private View basicContainer;
	private View identificateContainer;
	private HunterProfileFragment profileFragment;
	private HunterInfoFragment infoFragment;

	private void initViews() {
		findViewById(R.id.update_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("我的资料");
		basicTab = (TextView) findViewById(R.id.company_basic_information_text);
		basicTab.setOnClickListener(this);
		actionView = findViewById(R.id.company_basic_identificate_info_text);
		// setOnClickListener makes a view clickable, so setClickable(false) must follow it or the
		// tab would start enabled.
		actionView.setOnClickListener(this);
		actionView.setClickable(false);
		basicLine = findViewById(R.id.information_line);
		identificateLine = findViewById(R.id.identificate_line);
		basicContainer = findViewById(R.id.basic_fragment_container);
		identificateContainer = findViewById(R.id.identificate_fragment_container);
	}

	private void showBasic() {
		basicTab.setSelected(true);
		actionView.setSelected(false);
		basicLine.setVisibility(View.VISIBLE);
		identificateLine.setVisibility(View.INVISIBLE);
		basicContainer.setVisibility(View.VISIBLE);
		identificateContainer.setVisibility(View.GONE);
	}

	private void showIdentificate() {
		// Added only once; later visits reuse it, as does a restore that found it in onCreate.
		if (infoFragment == null) {
			infoFragment = new HunterInfoFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.identificate_fragment_container, infoFragment).commit();
		}
		basicTab.setSelected(false);
		actionView.setSelected(true);
		basicLine.setVisibility(View.INVISIBLE);
		identificateLine.setVisibility(View.VISIBLE);
		basicContainer.setVisibility(View.GONE);
		identificateContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_back:
			finish();
			break;
		case R.id.company_basic_information_text:
			showBasic();
			break;
		case R.id.company_basic_identificate_info_text:
			showIdentificate();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkUtil.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notable_info);
		initViews();
		// On a restore the fragment manager re-adds the fragments it had, so they are only looked
		// up here; adding again would put a second copy in the container.
		if (savedInstanceState == null) {
			profileFragment = new HunterProfileFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.basic_fragment_container, profileFragment).commit();
		} else {
			profileFragment = (HunterProfileFragment) getSupportFragmentManager()
					.findFragmentById(R.id.basic_fragment_container);
			// Null when the verification tab was never opened; showIdentificate adds it then.
			infoFragment = (HunterInfoFragment) getSupportFragmentManager()
					.findFragmentById(R.id.identificate_fragment_container);
		}
		showBasic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetworkUtil.getInstance().removeActivity(this);
		// Cleared only when the view belongs to this instance, so a view set by another instance
		// is not wiped, and this activity is no longer held by the static field.
		if (actionView != null && actionView.getContext() == this) {
			actionView = null;
		}
	}
}
