/*
 * On submit, starts a PayOrderTask with the adapter's selected index when services are loaded;
 * with an empty list it shows a no-package message instead.
 */
package zaldero.cn.user.ui;

import android.view.View;

class ServiceSubmitClickListener implements android.view.View.OnClickListener {

    ServiceSubmitClickListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if(activity.items.size() > 0)
            (new PayOrderTask(activity)).execute(new Integer[] {
                    Integer.valueOf(activity.adapter.getSelectedIndex())
            });
        else
            activity.showMessage("没有可供选择的套餐");
    }

    final MyServiceActivity activity;
}
