/*
 * Holds the address text, check icon and city label of a location row, so SelectLocalAdapter finds
 * them once for each inflated view.
 */
package zaldero.cn.bbs;

import android.widget.ImageView;
import android.widget.TextView;

class SelectLocalViewHolder
{
    TextView addressText;
    ImageView checkIcon;
    TextView cityNameText;
    final SelectLocalAdapter adapter;
    
    SelectLocalViewHolder(SelectLocalAdapter adapter)
    {
        this.adapter = adapter;
    }
}
