/*
 * Opens the share dialog once the host activity holds loaded post details, passing the invite
 * text, a download link, the share text and the post id built by the fragment.
 */
package zaldero.cn.user.fragment;

import android.view.View;

import zaldero.cn.user.ui.ShareDialog;

class ShareClickListener implements View.OnClickListener {
	final CompanyDetailFragment fragment;

    ShareClickListener(CompanyDetailFragment companydetailfragment) {
    	fragment = companydetailfragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.detailActivity.getPostDetail() != null) {
            ShareDialog dialog = new ShareDialog(fragment.getActivity(), fragment.buildInviteText(),
            		"http://a.app.qq.com/o/simple.jsp?pkgname=zaldero.cn", 
            		fragment.buildShareText(), fragment.detailActivity.getPostId());
            dialog.show(0);
        }
    }
}
