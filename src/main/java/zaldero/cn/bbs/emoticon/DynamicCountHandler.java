/*
 * Passes message code 3 from the count loader to DynamicCountPopup.updateCounts on this handler's
 * looper thread; other codes are ignored.
 */
package zaldero.cn.bbs.emoticon;

import android.os.Handler;
import android.os.Message;

class DynamicCountHandler extends Handler
{

    final DynamicCountPopup popup;

    DynamicCountHandler(DynamicCountPopup pop)
    {
        super();
        popup = pop;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 3:
            popup.updateCounts(message.getData());
            break;
        }
    }
}
