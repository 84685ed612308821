/*
 * Caches the three text views of one job row so that recycled rows skip findViewById.
 */
package zaldero.cn.user.ui;

import android.widget.TextView;

// 列表项视图缓存
class WhoSeeMeViewHolder {

    final WhoSeeMeAdapter adapter;
    WhoSeeMeViewHolder(WhoSeeMeAdapter adapter) {
        this.adapter = adapter;
    }
    
    TextView title;
    TextView location;
    TextView salary;
    
}
