/*
 * Caches the eight child views of a ranked user row, including the collapsible counts panel.
 * PopularPeopleAdapter2 finds them once at inflation and then resets or rebinds them from the tag.
 */
package zaldero.cn.bbs;

import android.widget.LinearLayout;
import android.widget.TextView;

import zaldero.cn.widget.CircularImage;

class PopularPeopleViewHolder
{
    public TextView rowNumberText;
    public CircularImage avatarImage;
    public TextView nickNameText;
    public TextView integralText;
    public TextView rankText;
    public LinearLayout expandLayout;
    public TextView postsCountText;
    public TextView repliesCountText;
    final PopularPeopleAdapter2 adapter;
    
    PopularPeopleViewHolder(PopularPeopleAdapter2 adapter)
    {
        this.adapter = adapter;
    }
}
