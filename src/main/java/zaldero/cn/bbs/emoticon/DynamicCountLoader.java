/*
 * Background job that fetches two counts, posts them to the popup's handler as message 3 under
 * keys postCt and replyCt, then clears the popup's loading flag.
 */
package zaldero.cn.bbs.emoticon;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

class DynamicCountLoader implements Runnable{

    final DynamicCountPopup popup;

    DynamicCountLoader(DynamicCountPopup pop)
    {
        popup = pop;
    }

    @Override
    public void run()
    {
        // raised by the popup before this worker starts; lowered here after both requests
        Log.e("---load--dynamicCount---","---load--dynamicCount---");
        Message message = popup.dynamicCountHandler.obtainMessage();
        message.what = 3;
        Bundle bundle = new Bundle();
        try{
            bundle.putString("postCt", popup.fetchPostCount());
            bundle.putString("replyCt", popup.fetchReplyCount());
        }
        catch(Exception exception) { }
        // The message is sent even after a failure, so each load ends with exactly one message.
        message.setData(bundle);
        popup.dynamicCountHandler.sendMessage(message);
        popup.isLoading = false;
    }
}
