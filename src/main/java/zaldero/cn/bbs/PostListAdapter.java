/*
 * Adapter for the post detail list of `ZhiyouBlockQuestionDetail`. Row 0 is the post itself, with
 * collect controls, a dynamic count and a first-floor label. Every later row is a reply with a
 * floor number, praise label, optional reply button and optional quoted reply. Rows are recycled
 * through `ViewHolder`, so each bind has to reset whatever an earlier row changed. Listeners
 * created here reach back into the activity through the adapter's `activity` and `context` fields,
 * and images use the activity's `imageLoader`, `imageOptions` and `addImages`.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.ZhiyouPostDetail;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.widget.CircularImage;

class PostListAdapter extends BaseAdapter {
    /**
     * Package-visible and read by the listener classes for login checks, strings and actions.
     */
    final ZhiyouBlockQuestionDetail activity;
    /**
     * Used by the listeners for toasts and intents, and here for emoji conversion.
     */
    Context context;
    /**
     * Holds `ZhiyouPostDetail` items, cast in `getView`. The list is kept by reference, not
     * copied, so the owner's later changes appear once the adapter is notified.
     */
    private List items;
    private LayoutInflater inflater;

    public PostListAdapter(ZhiyouBlockQuestionDetail detail, Context con, List items) {
        this.activity = detail;
        this.context = con;
        this.items = items;
        this.inflater = LayoutInflater.from(con);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    /**
     * Ids are plain positions, so they do not stay with an item when the list changes.
     */
    public long getItemId(int pos) {
        return (long) pos;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (this.items == null || this.items.get(position) == null) {
            return null;
        }
        // A fresh row inflates the layout once and caches every child view in a `ViewHolder`
        // stored as the view's tag, so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = this.inflater.inflate(R.layout.zy_list_item_post, null);
            holder.avatar = (CircularImage) convertView.findViewById(R.id.user_avatar);
            holder.nickName = (TextView) convertView.findViewById(R.id.user_nickname);
            holder.floor = (TextView) convertView.findViewById(R.id.user_floor);
            holder.dynamicIcon = (ImageView) convertView.findViewById(R.id.dynamic_icon);
            holder.divider = convertView.findViewById(R.id.dynamic_divider);
            holder.dynamicCount = (TextView) convertView.findViewById(R.id.dynamic_count);
            holder.collectButton = (ImageView) convertView.findViewById(R.id.collect_button);
            holder.collectText = (TextView) convertView.findViewById(R.id.collect_text);
            holder.time = (TextView) convertView.findViewById(R.id.post_time);
            holder.content = (TextView) convertView.findViewById(R.id.post_content);
            holder.replyContainer = (LinearLayout) convertView.findViewById(R.id.reply_container);
            holder.applyContainer = (LinearLayout) convertView.findViewById(R.id.apply_container);
            holder.applyAvatar = (CircularImage) convertView.findViewById(R.id.apply_user_avatar);
            holder.applyNickName = (TextView) convertView.findViewById(R.id.apply_user_nickname);
            holder.applyTime = (TextView) convertView.findViewById(R.id.apply_post_time);
            holder.applyFloor = (TextView) convertView.findViewById(R.id.apply_user_floor);
            holder.applyContent = (TextView) convertView.findViewById(R.id.apply_post_content);
            holder.replyButton = (TextView) convertView.findViewById(R.id.apply_reply_button);
            holder.detailButton = (TextView) convertView.findViewById(R.id.apply_detail_button);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.apply_praise_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Resets state an earlier row may have left: images added by `addImages`, the collect
            // selection, the hidden reply button and the larger text size used for removed
            // replies.
            try {
                holder.replyContainer.removeAllViews();
                holder.replyContainer.setVisibility(8);
                holder.collectButton.setSelected(false);
            } catch (Exception e) {
            }
            holder.replyButton.setVisibility(0);
            holder.content.setTextSize(2, 16.0f);
        }
        // The cast requires every item to be a `ZhiyouPostDetail`.
        final ZhiyouPostDetail detail = (ZhiyouPostDetail) this.items.get(position);
        String hasCollected = detail.getPostsIsCollected();
        // Row 0 is the post header. It shows the collect and dynamic controls and hides every
        // reply-only control, because a recycled view may come from a reply row.
        if (position == 0) {
            holder.dynamicIcon.setVisibility(0);
            holder.dynamicCount.setVisibility(0);
            holder.divider.setVisibility(0);
            holder.collectButton.setVisibility(0);
            holder.collectText.setVisibility(0);
            holder.detailButton.setVisibility(8);
            holder.applyContainer.setVisibility(8);
            holder.praiseCount.setVisibility(8);
            holder.replyButton.setVisibility(8);
            // Both listeners capture the collected flag read above, so they act on its value at
            // bind time.
            holder.collectButton.setOnClickListener(new CollectClickListener(this, hasCollected));
            holder.collectText.setOnClickListener(new CollectTextClickListener(this, hasCollected));
            holder.nickName.setText(detail.getPostsNickName());
            holder.time.setText(detail.getCreateTime());
            // The header floor label uses the `quote_first` string on a blue label background;
            // reply rows set their own background and colour below.
            holder.floor.setText(this.activity.getString(R.string.quote_first));
            holder.floor.setBackgroundResource(R.drawable.label_bluecolor);
            holder.floor.setTextColor(this.activity.getResources().getColor(R.color.deep_blue));
            holder.floor.setPadding(5, 3, 5, 3);
            holder.dynamicCount.setText(detail.getDynamicCount());
            // If emoji conversion or the id lookup throws, the content text and its tap listener
            // are left as they were.
            try {
                holder.content.setText(EmojiUtils.toEmojiText(this.context, detail.getPostContent(), false));
                final String postId = detail.getPosId();
                holder.content.setOnClickListener(new PostContentClickListener(this, postId));
            } catch (Exception e2) {
            }
            // Only exactly "1" selects the collect button; null or any other value leaves it
            // unselected.
            if ("1".equals(detail.getPostsIsCollected())) {
                holder.collectButton.setSelected(true);
            } else {
                holder.collectButton.setSelected(false);
            }
        } else {
            // Reply rows hide the header-only controls, since the recycled view may have been row
            // 0.
            holder.dynamicIcon.setVisibility(8);
            holder.dynamicCount.setVisibility(8);
            holder.divider.setVisibility(8);
            holder.collectButton.setVisibility(8);
            holder.collectText.setVisibility(8);
            // A shielded reply ("1") shows the removed-reply text at 20sp and hides its reply,
            // detail and praise controls.
            if ("1".equals(detail.getIsShield())) {
                holder.replyButton.setVisibility(8);
                holder.detailButton.setVisibility(8);
                holder.praiseCount.setVisibility(8);
                holder.content.setTextSize(2, 20.0f);
                holder.content.setText(this.activity.getString(R.string.post_reply_removed));
            } else {
                // Size goes back to 16sp because this view may last have shown a removed reply.
                holder.content.setTextSize(2, 16.0f);
                holder.detailButton.setVisibility(0);
                holder.praiseCount.setVisibility(0);
                // The reply button appears only when the activity's `replyType` is "1".
                if ("1".equals(this.activity.replyType)) {
                    holder.replyButton.setVisibility(0);
                    holder.replyButton.setOnClickListener(new ApplyReplyClickListener(this, position, detail));
                } else {
                    holder.replyButton.setVisibility(8);
                }
                String cnt = "";
                // An empty or "0" count shows the bare `quote_praise` text. Otherwise the count is
                // appended; for example, a count of "5" gives `quote_praise` followed by "( 5 )".
                if ("".equals(detail.getReplyPraisedCount()) || "0".equals(detail.getReplyPraisedCount())) {
                    cnt = this.activity.getString(R.string.quote_praise);
                } else {
                    cnt = new StringBuilder(String.valueOf(this.activity.getString(R.string.quote_praise))).append("(").append(" ").append(detail.getReplyPraisedCount()).append(" )").toString();
                }
                holder.praiseCount.setText(cnt);
                holder.content.setText(EmojiUtils.toEmojiText(this.context, detail.getApplyContent(), false));
            }
            // These listeners are attached even on shielded rows, where the buttons themselves are
            // hidden.
            holder.detailButton.setOnClickListener(new DetailClickListener(this, detail));
            holder.praiseCount.setOnClickListener(new ReplyPraiseClickListener(this, detail, position));
            holder.nickName.setText(detail.getNickName());
            holder.time.setText(detail.getApplyTime());
            String floorNum = "";
            // An empty floor falls back to the row position, so row 3 gives "3". The `quote_floor`
            // string is then appended directly, with no space.
            if ("".equals(detail.getFloor())) {
                floorNum = new StringBuilder(String.valueOf(position)).toString();
            } else {
                floorNum = detail.getFloor();
            }
            floorNum = new StringBuilder(String.valueOf(floorNum)).append(this.activity.getString(R.string.quote_floor)).toString();
            holder.floor.setText(floorNum);
            holder.floor.setBackgroundResource(17170445);
            holder.floor.setTextColor(this.activity.getResources().getColor(R.color.grey_deep));
        }
        String headImageUrl = "";
        try {
            // Display options are rebuilt on every bind and stored on the activity. They show the
            // empty-person drawable for an empty url, a failure and while loading. They cache in
            // memory and on disk and decode as RGB_565. The quoted-reply avatar below reuses them.
            this.activity.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri((int) R.drawable.person_icon_empty).showImageOnFail((int) R.drawable.person_icon_empty).showImageOnLoading((int) R.drawable.person_icon_empty).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            // The header row shows the post author's image; reply rows show the replier's.
            if (position == 0) {
                headImageUrl = detail.getPostsHeadImage();
            } else {
                headImageUrl = detail.getReplyHeadImage();
            }
            this.activity.imageLoader.displayImage(headImageUrl, holder.avatar, this.activity.imageOptions);
        } catch (Exception e) {
        }
        // Shielded replies show no quoted reply and get no extra images.
        if ("1".equals(detail.getIsShield())) {
            holder.applyContainer.setVisibility(8);
        } else {
            // The quoted-reply block appears only on reply rows whose quoted content is not the
            // empty string.
            if (position <= 0 || "".equals(detail.getApplyedApplyContent())) {
                holder.applyContainer.setVisibility(8);
            } else {
                holder.applyContainer.setVisibility(0);
                holder.applyNickName.setText(detail.getApplyNickName());
                holder.applyTime.setText(detail.getApplyedApplyTime());
                // Quoted floor label: for example, floor "2" gives "2 " followed by `quote_floor`.
                // An empty floor gives an empty label.
                holder.applyFloor.setText("".equals(detail.getApplyFloor()) ? "" : new StringBuilder(String.valueOf(detail.getApplyFloor())).append(" ").append(this.activity.getString(R.string.quote_floor)).toString());
                // The plain text is set first, so if emoji conversion throws, the quoted text
                // still shows without emoji.
                holder.applyContent.setText(detail.getApplyedApplyContent());
                try {
                    holder.applyContent.setText(EmojiUtils.toEmojiText(this.context, detail.getApplyedApplyContent(), true));
                } catch (Exception e2) {
                }
                try {
                    this.activity.imageLoader.displayImage(detail.getApplyapplyHeadImage(), holder.applyAvatar, this.activity.imageOptions);
                } catch (Exception e3) {
                }
            }
            try {
                // `addImages` fills `replyContainer` for this position. On a recycled view the
                // container was emptied and hidden earlier, so a failure here leaves it empty.
                this.activity.addImages(holder.replyContainer, position);
            } catch (Exception e4) {
            }
        }
        return convertView;
    }
}
