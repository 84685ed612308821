/*
 * Shows the company of the post open in PostDetailFragmentActivity in five text views. Each resume
 * with a network either shows the company JSON the activity already holds or, when that is null,
 * shows loading text and starts CompanyDetailLoader. The handler field is a CompanyInfoHandler,
 * which passes the JSON of a what 0 message to showCompany. bindViews, run from onCreateView, must
 * come before showCompany or the handler touches any view. onAttach also keeps the host activity;
 * every other lifecycle override only calls super and logs.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zaldero.cn.NetworkUtil;
import zaldero.cn.R;
import zaldero.cn.user.ui.PostDetailFragmentActivity;
import zaldero.cn.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoFragment extends LoadingFragment {
    private View rootView;
    /**
     * Set in onAttach by a cast, so a host that is not a PostDetailFragmentActivity throws
     * ClassCastException there.
     */
    PostDetailFragmentActivity activity;
    private TextView labelView;
    private TextView typeView;
    private TextView sizeView;
    private TextView industryView;
    private TextView descView;
    /**
     * Package-visible so CompanyInfoHandler can show it after a failed load and hide it on the
     * next reply.
     */
    TextView emptyView;
    Handler handler = new CompanyInfoHandler(this);

    /**
     * A missing key shows as empty text through optString's fallback. The catch only sees errors
     * raised by the views themselves, such as a null view when bindViews has not run.
     */
    void showCompany(JSONObject json) {
        try {
            labelView.setText(json.optString("companyLabel", ""));
            typeView.setText(json.optString("companyTypeName", ""));
            sizeView.setText(json.optString("companySizeName", ""));
            industryView.setText(json.optString("industryName", ""));
            descView.setText(json.optString("companyDesc", ""));
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCompany() {
        // The loading text is shown first; CompanyInfoHandler dismisses it whatever reply arrives.
        showLoading("加载中..");
        new CompanyDetailLoader(this).start();
    }

    public void bindViews(View view) {
        labelView = ((TextView) view.findViewById(R.id.wl_tv_company_label));
        typeView = ((TextView) view.findViewById(R.id.wl_tv_company_type));
        sizeView = ((TextView) view.findViewById(R.id.wl_tv_company_size));
        industryView = ((TextView) view.findViewById(R.id.wl_tv_company_industry));
        descView = ((TextView) view.findViewById(R.id.wl_tv_company_desc));
        emptyView = ((TextView) view.findViewById(R.id.wl_tv_empty));
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onActivityCreated");
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = ((PostDetailFragmentActivity) activity);
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onAttach");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onCreate");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onCreateView");
        // Inflating with a null parent drops the layout root's own layout params, so the container
        // decides this view's size.
        this.rootView = inflater.inflate(R.layout.wuerba_company_detail, null);
        bindViews(this.rootView);
        return this.rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onDestroy");
    }

    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onDestroyView");
    }

    public void onDetach() {
        super.onDetach();
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onDetach");
    }

    public void onPause() {
        super.onPause();
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onPause");
    }

    public void onResume() {
        super.onResume();
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onResume");
        // With no network nothing is shown or loaded, and the check runs again on every resume. A
        // company the activity already holds is shown without a new request.
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            if (this.activity.getCompanyJson() == null) {
                loadCompany();
            } else {
                showCompany(this.activity.getCompanyJson());
            }
        }

    }

    public void onStart() {
        super.onStart();
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onStart");
    }

    public void onStop() {
        super.onStop();
        LogUtil.info("WuerbaCompanyDetailFragment==>", "onStop");
    }
}
