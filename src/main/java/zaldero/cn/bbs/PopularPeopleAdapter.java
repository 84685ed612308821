/*
 * Supplies NewPopularPeoplePlaceActivity's rank list. Each row shows one HotBbsBean's nickname,
 * row number, integral, rank name, level icon and avatar, and a tap starts BBsUserInfoActivity
 * with that user's details through UserClickListener. Rows are recycled through a HotBbsViewHolder
 * kept in the view's tag. Avatars load through the activity's image loader and display options.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.util.EmojiUtils;

/**
 * 达人排行列表适配器
 */

public class PopularPeopleAdapter extends BaseAdapter {
    /**
     * Provides the image loader, display options and startActivity used for rows and clicks.
     */
    final NewPopularPeoplePlaceActivity activity;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the adapter sees whatever the caller later adds or clears once
     * notified.
     */
    private List items;
    /**
     * Package-visible for UserClickListener, which builds its Intent with it.
     */
    Context context;

    public PopularPeopleAdapter(NewPopularPeoplePlaceActivity activity, Context context, List items) {
        this.activity = activity;
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A null list or entry gives a null row view.
        if (items != null && items.get(position) != null) {
            HotBbsViewHolder holder;
            if (convertView == null) {
                // 如果view为空,则说明convertView中没有可用的子项,加载新的子项，否则使用convertview中的子项对象
                view = inflater.inflate(R.layout.list_item_popular_people_rank, null);
                // 初始化ViewHolder类
                holder = new HotBbsViewHolder(this);
                holder.avatar = (ImageView) view
                        .findViewById(R.id.user_avatar);
                holder.nickName = (TextView) view.findViewById(R.id.post_user);
                holder.integral = (TextView) view.findViewById(R.id.user_integral);
                holder.rankName = (TextView) view.findViewById(R.id.user_level_name);
                holder.levelIcon = (ImageView) view.findViewById(R.id.integral_level);
                holder.rowNumber = (TextView) view.findViewById(R.id.post_row_number);
                // 将holder的值返回到view视图当中
                view.setTag(holder);
            } else {
                // 如果convertView不为空,则使用它，通过getTag()拿到holder的值，避免每次都要声明holder的值
                view = convertView;
                holder = (HotBbsViewHolder) view.getTag();
            }
            // 获取每个子项的Bean对象
            HotBbsBean bean = (HotBbsBean) items.get(position);
            // 将值赋给对象
            holder.nickName.setText(bean.getNickName());
            holder.rowNumber.setText(bean.getRowNumber());
            holder.integral.setText(bean.getUserIntegral());
            holder.rankName.setText(bean.getRankName());
            // EmojiUtils maps the numeric permit level to a drawable resource.
            holder.levelIcon.setImageResource(EmojiUtils.getEmojiDrawableId(bean.getUserPermitLevel()));
            // 加载图像数据
            try {
                // Any exception from the avatar load is dropped, so the row is still returned with
                // its text set.
                activity.imageLoader.displayImage(bean.getAttachPath(), holder.avatar, activity.displayOptions);
            } catch (Exception e) {

            }
            // A new listener is set on every bind, so a recycled row opens the bean it now shows
            // rather than the one it was inflated for.
            view.setOnClickListener(new UserClickListener(this, bean));
        }
        return view;
    }
}
