/*
 * Caches one post-list row's child views. `PostListAdapter` fills it when it inflates a row and
 * stores it as the view's tag, so recycled rows reuse the same references. In the code shown, its
 * public fields are written and read only by the adapter's `getView`; the stored adapter reference
 * is not used here.
 */
package zaldero.cn.bbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zaldero.cn.widget.CircularImage;

public class ViewHolder {
    final PostListAdapter adapter;
    public TextView applyContent;
    public LinearLayout applyContainer;
    public TextView applyFloor;
    public TextView applyNickName;
    public TextView applyTime;
    public CircularImage avatar;
    public ImageView collectButton;
    public TextView collectText;
    public TextView content;
    public TextView detailButton;
    public ImageView dynamicIcon;
    public TextView nickName;
    public TextView dynamicCount;
    public LinearLayout replyContainer;
    public TextView replyButton;
    public TextView floor;
    public View divider;
    public TextView praiseCount;
    public CircularImage applyAvatar;
    public TextView time;

    public ViewHolder(PostListAdapter adapter) {
        this.adapter = adapter;
    }
}
