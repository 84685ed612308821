/*
 * Click handler for the apply button: asks the fragment to apply only once the host activity holds
 * loaded post details.
 */
package zaldero.cn.user.fragment;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
	final CompanyDetailFragment fragment;

    ApplyClickListener(CompanyDetailFragment companydetailfragment) {
    	fragment = companydetailfragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.detailActivity.getPostDetail() != null) {
            fragment.applyForPosition();
        }
    }
}
