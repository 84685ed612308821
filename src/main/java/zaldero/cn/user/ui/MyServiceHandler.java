/*
 * Receives service-list results on the main thread and hides the progress indicator for every
 * message. Code 0 replaces the activity's items with the delivered list and refreshes the adapter.
 * Codes 1 to 3 show msg.obj as text, and 4 shows a fixed network-unavailable text.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MyServiceHandler extends Handler {
    
    MyServiceHandler(MyServiceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.hideProgress();
        switch(msg.what)
        {
        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
            activity.showMessage(msg.obj.toString());
            break;

        case 0: // '\0'
            ArrayList items = (ArrayList)msg.obj;
            // Clear then addAll keeps the same list instance that ServiceOptionAdapter reads from,
            // and notifyDataSetChanged redraws it.
            activity.items.clear();
            activity.items.addAll(items);
            activity.adapter.notifyDataSetChanged();
            break;

        case 4: // '\004'
            activity.showMessage("网络不可用");
            break;
        }
        
    }

    final MyServiceActivity activity;
}
