/*
 * Holds the address text, check icon and city label of a search row, so LocalSearchAdapter finds
 * them once for each inflated view.
 */
package zaldero.cn.bbs;

import android.widget.ImageView;
import android.widget.TextView;

class LocalSearchViewHolder
{

    TextView addressText;
    ImageView checkIcon;
    TextView cityNameText;
    final LocalSearchAdapter adapter;
    
    LocalSearchViewHolder(LocalSearchAdapter adapter)
    {
        this.adapter = adapter;
    }
}
