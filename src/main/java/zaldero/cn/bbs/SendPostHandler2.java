/*
 * Receives the outcome of sending a post, always dismissing the loading indicator first. Codes 0,
 * 1 and 7 show different failure texts through EmojiUtils.share. Code 2 shows the success text,
 * sets the result and finishes SendPostActivity. Any other code only dismisses the loading
 * indicator.
 */
package zaldero.cn.bbs;

import android.os.Handler;
import android.os.Message;

import zaldero.cn.R;
import zaldero.cn.util.EmojiUtils;

class SendPostHandler2 extends Handler
{
    final SendPostActivity activity;
    
    SendPostHandler2(SendPostActivity sendpostactivity)
    {
        activity = sendpostactivity;
    }

    public void handleMessage(Message message)
    {
        activity.dismissLoading();
        switch(message.what)
        {
        case 1: // '\001'
            EmojiUtils.share(activity, activity.getString(R.string.postsSendFailure));
            break;
        case 7: // '\007'
            EmojiUtils.share(activity, activity.getString(R.string.connectToSeverFailTip));
            break;
        case 0: // '\0'
            EmojiUtils.share(activity, activity.getString(R.string.postsErrorTip));
            break;
        // SendPostUploadThread sends 2 when the publish or every image upload returned result "1",
        // and sends 1 otherwise.
        case 2: // '\002'
			EmojiUtils.share(activity, activity.getString(R.string.postsSendSuccess));
			// -1 is Activity.RESULT_OK.
			activity.setResult(-1);
			activity.finish();
			break;
        }
    }

}
