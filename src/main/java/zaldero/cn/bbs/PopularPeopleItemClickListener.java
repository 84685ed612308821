/*
 * Toggles the counts panel of a tapped user row. Opening shows the panel with a fade animation,
 * marks the item open, fills both counts and sets the panel to 37 dp. Closing plays the reverse
 * animation and passes the panel, its height in pixels and the position to the activity's
 * scheduleScroll. While isLoadingMore is true, a tap on an open panel does nothing.
 */
package zaldero.cn.bbs;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.PopularPersonInf;

class PopularPeopleItemClickListener implements View.OnClickListener
{
    final PopularPeopleAdapter2 adapter;
    private final int position;
    
    PopularPeopleItemClickListener(PopularPeopleAdapter2 adapter,int position)
    {
        this.adapter = adapter;
        this.position = position;
    }
    
    @SuppressLint("UseValueOf") public void onClick(View view)
    {
        // The panel is found inside the clicked row view, so the toggle acts on the view that was
        // tapped.
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.expand_layout);
        if(layout.getVisibility() == View.GONE)
        {
            layout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.expand_alpha);
            // A repeat count of 0 plays the animation only once.
            animation.setRepeatCount(0);
            layout.startAnimation(animation);
            ((PopularPersonInf)adapter.items.get(position)).setOpen(true);
            String s1 = ((PopularPersonInf)adapter.items.get(position)).getPostsCount();
            String s2 = ((PopularPersonInf)adapter.items.get(position)).getReplyCount();
            // As in the adapter, an empty count becomes "0" before it is added to its label.
            s1 = "".equals(s1) ? "0" : s1;
            s2 = "".equals(s2) ? "0" : s2;
            ((TextView)layout.findViewById(R.id.popular_people_mypostscount_text)).setText((new StringBuilder(String.valueOf(adapter.activity.getString(R.string.personal_postsCount)))).append(" ").append(s1).toString());
            ((TextView)layout.findViewById(R.id.popular_people_myrepliescount_text)).setText((new StringBuilder(String.valueOf(adapter.activity.getString(R.string.personal_commentCount)))).append(" ").append(s2).toString());
            android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)layout.getLayoutParams();
            // This 37 dp matches the adapter's itemHeightDp, which the adapter uses when resetting
            // reused rows.
            layoutparams.height = adapter.activity.dipToPx(adapter.context, 37);
            layout.setLayoutParams(layoutparams);
            // Clearing the flag after an expand means a later tap on this open panel is allowed to
            // collapse it.
            adapter.activity.isLoadingMore = false;
        } else
        if(!adapter.activity.isLoadingMore)
        {
            Animation animation1 = AnimationUtils.loadAnimation(adapter.context, R.anim.expand_alpha_reverse);
            animation1.setRepeatCount(0);
            layout.startAnimation(animation1);
            adapter.activity.scheduleScroll(layout, adapter.activity.dipToPx(adapter.context, 37), position);
        }
    }
}
