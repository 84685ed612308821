/*
 * Applies service list results on the UI thread after hiding the loading view. Code 0 replaces
 * serviceItems with the list in obj and refreshes the adapter. Codes 1 to 3 show obj's text as a
 * toast, and 4 shows a fixed network-unavailable toast. Other codes are ignored.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MyServiceHandler extends Handler {
    final MyServiceActivity activity;

    MyServiceHandler(MyServiceActivity activity){
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        switch (msg.what) {
            case 0:
                ArrayList data = (ArrayList) msg.obj;
                this.activity.serviceItems.clear();
                this.activity.serviceItems.addAll(data);
                this.activity.adapter.notifyDataSetChanged();
                return;
            case 1:
            case 2:
            case 3:
                this.activity.showToast(msg.obj.toString());
                return;
            case 4:
                //不可用
                this.activity.showToast("网络不可用");
                return;
            default:
                return;
        }
    }
}
