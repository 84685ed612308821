/*
 * Caches the icon, title and check views of one service row; it is stored as the row's tag by
 * ServiceOptionAdapter.
 */
package zaldero.cn.user.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceOptionHolder {

    ServiceOptionHolder(ServiceOptionAdapter owner) {
        this.owner = owner;
    }

    ImageView icon;
    TextView title;
    ImageView check;
    final ServiceOptionAdapter owner;
}
