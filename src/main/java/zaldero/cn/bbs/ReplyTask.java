/*
 * Runnable that posts a reply through the activity's `requestReply`. When the activity has an
 * image, it then uploads that image against the new reply's id. The outcome goes to `uiHandler` as
 * 1 for success or 2 for failure. A result of "-2" from the reply request sends 15 at once and
 * skips the upload. The task reads and writes activity state: `hasImage`, `imagePath` and
 * `quoteApplyId`.
 */
package zaldero.cn.bbs;

import android.os.Message;
import android.util.Log;

import zaldero.cn.util.MultipartUploader;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONObject;

class ReplyTask implements Runnable {
    final ZhiyouBlockQuestionDetail activity;
    private final String content;
    private final int type;

    ReplyTask(ZhiyouBlockQuestionDetail detail, String content, int type) {
        this.activity = detail;
        this.content = content;
        this.type = type;
    }

    public void run() {
        int result;
        Message handlerMsg = this.activity.uiHandler.obtainMessage();
        String responseString;
        try {
            // An exception from `requestReply` goes to the outer catch, which logs it and reports
            // failure.
            responseString = this.activity.requestReply(this.content, this.type);
            String errorNo = "";
            try {
                // A response that is not JSON leaves `errorNo` empty, so it is not treated as -2;
                // the later parse decides success.
                errorNo = new JSONObject(responseString).getString("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("-2".equals(errorNo)) {
                handlerMsg.what = 15;
                // The early return keeps this same message from being sent a second time at the
                // end.
                this.activity.uiHandler.sendMessage(handlerMsg);
                return;
            } else if (this.activity.hasImage) {
                // Reset before parsing, so a missing `replyID` leaves an empty id rather than one
                // from an earlier reply.
                this.activity.quoteApplyId = "";
                try {
                    this.activity.quoteApplyId = new JSONObject(responseString).getString("replyID");
                } catch (Exception e2) {
                }
                // attach the image to the reply that was just created
                StringBuilder api = new StringBuilder();
                // The upload url carries the reply id, an origin type of "0" and the stored forum
                // user id as query parameters.
                api.append("http://forum.example/upload.do?").append("orginId=").append(this.activity.quoteApplyId).append("&orginType=").append("0").append("&forumUserId=").append(PrefsHelper.getSettingValue(this.activity.appContext, 15));
                // Without a reply id nothing is uploaded and responseString is empty. If the upload
                // or its parse throws, responseString keeps its last value and is compared to "1" as
                // it stands.
                try {
                    responseString = this.activity.quoteApplyId.length() > 0 ? MultipartUploader.postFile(api.toString(), this.activity.imagePath) : "";
                    responseString = new JSONObject(responseString).getString("result");
                } catch (Exception e3) {
                }
                // With an image, success depends on the upload's result being "1". For example,
                // with no reply id the empty string gives result 0.
                if ("1".equals(responseString)) {
                    result = 1;
                } else {
                    result = 0;
                }
            } else {
                try {
                    // Without an image, success is result "1" from the reply response itself.
                    responseString = new JSONObject(responseString).getString("result");
                } catch (Exception e4) {
                }
                if ("1".equals(responseString)) {
                    result = 1;
                } else {
                    result = 0;
                }
            }
        } catch (Exception e5) {
            Log.e("---send--reply--error---", "---error:" + e5.toString());
            result = 0;
        }
        if (result != 0) {
            handlerMsg.what = 1;
        } else {
            handlerMsg.what = 2;
        }
        this.activity.uiHandler.sendMessage(handlerMsg);
    }
}
