/*
 * Shows one company's profile in five text views on a page hosted by HunterCommPostDetailActivity.
 * On each resume with a network available, it either shows the company JSON already cached on the
 * activity or calls loadData. loadData starts a CompanyLoadThread, which fetches the record,
 * caches it on the activity and posts the result to CompanyHandler; the handler then calls
 * showCompany. onCreateView binds the views through findViews, so they exist before any resume
 * fills them. With no network nothing is requested and the views keep their current text.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.util.LogUtil;
import zaldero.cn.user.ui.HunterCommPostDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailFragment2 extends LoadingFragment {
	/**
	 * Set in onAttach. CompanyLoadThread and onResume read the author name and the cached company
	 * JSON through it.
	 */
	HunterCommPostDetailActivity detailActivity;
	TextView loadingView;
	private TextView descView;
	private TextView industryView;
	private TextView labelView;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs it.
	 * CompanyLoadThread posts its single result here.
	 */
	Handler handler = new CompanyHandler(this);
	/**
	 * A missing key leaves its view empty; the other views are still filled.
	 */
	void showCompany(JSONObject detail) {
		try {
			this.labelView.setText(detail
					.optString("companyLabel"));
			this.typeView.setText(detail
					.optString("companyTypeName"));
			this.sizeView.setText(detail
					.optString("companySizeName"));
			this.industryView.setText(detail
					.optString("industryName"));
			this.descView
					.setText(detail.optString("companyDesc"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TextView sizeView;
	private TextView typeView;
	private View rootView;

	public void loadData() {
		// The indicator stays up until CompanyHandler calls dismissLoading, which it does first
		// for every message.
		showLoading("加载中..");
		new CompanyLoadThread(this).start();
	}

	public void findViews(View view) {
		// These fields must be set before showCompany or CompanyHandler touch them; onCreateView
		// calls this right after inflating.
		this.labelView = ((TextView) view.findViewById(R.id.hunter_comp_tv_label));
		this.typeView = ((TextView) view.findViewById(R.id.hunter_comp_tv_type));
		this.sizeView = ((TextView) view.findViewById(R.id.hunter_comp_tv_size));
		this.industryView = ((TextView) view.findViewById(R.id.hunter_comp_tv_industry));
		this.descView = ((TextView) view.findViewById(R.id.hunter_comp_tv_desc));
		this.loadingView = ((TextView) view.findViewById(R.id.detail_company_tv_loading));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.debug("CompanyDetailFragment==>", "onActivityCreated");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.detailActivity = (HunterCommPostDetailActivity)activity;
		LogUtil.debug("CompanyDetailFragment==>", "onAttach");
	}

	@Override
	public void onCreate(Bundle leftOver) {
		super.onCreate(leftOver);
		LogUtil.debug("CompanyDetailFragment==>", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug("CompanyDetailFragment==>", "onCreateView");
		this.rootView = inflater.inflate(R.layout.hunter_comm_company_detail, null);
		findViews(this.rootView);
		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.debug("CompanyDetailFragment==>", "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.debug("CompanyDetailFragment==>", "onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.debug("CompanyDetailFragment==>", "onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.debug("CompanyDetailFragment==>", "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug("CompanyDetailFragment==>", "onResume");
		// This runs on every resume, so coming back to the page reuses the JSON cached by
		// CompanyLoadThread instead of fetching it again.
		if (NetworkUtil.isNetworkAvailable((Context) detailActivity)) {
			if (detailActivity.getOtherInfo() == null) {
				loadData();
			} else {
				showCompany(detailActivity.getOtherInfo());
			}
		}
	} 

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.debug("CompanyDetailFragment==>", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.debug("CompanyDetailFragment==>", "onStop");
	}

}
