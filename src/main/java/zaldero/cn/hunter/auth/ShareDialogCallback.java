/*
 * Positive action of the share confirm dialog shown by ProfileFragment: it opens a ShareDialog
 * with the fragment's share text, which includes a link, plus the app's download link. The
 * negative action does nothing.
 */
package zaldero.cn.hunter.auth;

import zaldero.cn.user.ui.ShareDialog;
import zaldero.cn.util.ConfirmCallback;

class ShareDialogCallback implements ConfirmCallback {
    final ProfileFragment fragment;
    
    ShareDialogCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        ShareDialog shareDialog = new ShareDialog(fragment.getActivity()
                , fragment.buildShareTextWithLink()
                , "http://a.app.qq.com/o/simple.jsp?pkgname=zaldero.cn");        
        shareDialog.show(8);
    }

    @Override
    public void onNegative() {
        // Do nothing
        
    }
}
