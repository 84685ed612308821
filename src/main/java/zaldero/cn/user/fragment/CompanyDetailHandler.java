/*
 * Handles result messages for the detail fragment on the handler's thread. Every message first
 * ends the loading state and hides the loading view, then its what code picks the action: 0
 * renders the JSON in obj, 1 shows the loading view again, 4 toasts the text in obj, and 2, 3 and
 * 5 toast fixed texts.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

class CompanyDetailHandler extends Handler {
	final CompanyDetailFragment fragment;

    CompanyDetailHandler(CompanyDetailFragment companydetailfragment) {
    	super();
    	fragment = companydetailfragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dismissLoading();
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
        	fragment.loadingView.setVisibility(View.GONE);
        }
        switch (msg.what) {
        case 0:
            fragment.showCompany((JSONObject) msg.obj);
            break;

        case 1:
        	fragment.loadingView.setVisibility(View.VISIBLE);
            break;
        case 2:
        	fragment.showToast("数据解析错误");
            break;
        case 3:
        	fragment.showToast("职位申请成功");
            break;
        case 4:
        	fragment.showToast((String) msg.obj);
            break;
        case 5:
        	fragment.showToast("网络错误");
		}
    }
}
