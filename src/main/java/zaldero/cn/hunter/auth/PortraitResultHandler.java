/*
 * Handles PortraitUploadThread's reply codes. Codes -2 and -1 toast the attached text. Code 0
 * shows a success toast, puts the prepared bitmap into the portrait view and broadcasts the
 * portrait-change action.
 */
package zaldero.cn.hunter.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import zaldero.cn.ui.notice.AppCleaner;
import zaldero.cn.ui.notice.ToastType;

class PortraitResultHandler extends Handler {
    final HunterInfoFragment owner;
    
    PortraitResultHandler(HunterInfoFragment senderReference) {
        owner = senderReference;
    }

    @Override
    public void handleMessage(Message msg) {

        // The loading overlay is dismissed for every code, unknown ones included.
        owner.dismissLoading();
        switch (msg.what) {
        case -2:
            owner.showToast(msg.obj.toString());
            break;
        case -1:
            owner.showToast(msg.obj.toString());
            break;
        case 0:
            AppCleaner.makeText(owner.getActivity(), "头像上传成功", ToastType.SUCCESS).show();
            owner.portraitView.setImageBitmap(owner.bitmap);
            // ProfileFragment's PortraitChangeReceiver listens for this action and reloads its
            // avatar from the URL the upload thread just stored.
            Intent intent = new Intent("zaldero.cn.portrait.MODIFY");
            owner.getActivity().sendBroadcast(intent);
            break;
        default:
            break;
        }
    }

}
