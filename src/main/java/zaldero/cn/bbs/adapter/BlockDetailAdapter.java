/*
 * Feeds a ListView for one forum block: row 0 is a header built from forumBlock, row 1 is a list
 * of recent replies, and every later row is a post card. Header and reply rows are inflated anew
 * on each getView call. Post rows are recycled through a PostItemViewHolder stored under a keyed
 * tag. Clicks arrive through small listener classes in this package, which call the
 * package-private handle and open methods here. Those methods either forward to the
 * ViewClickCallback or start another activity with the block or post bean as an extra. Replies
 * come only from setReplies and are kept apart from items.
 */
package zaldero.cn.bbs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.BBsBlockQuestionDetail;
import zaldero.cn.bbs.BlockDetailSearchActivity;
import zaldero.cn.bbs.LocationActivity;
import zaldero.cn.bbs.NewPopularPeoplePlaceActivity;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.bbs.bean.ZhiyouBlockBean;
import zaldero.cn.bbs.emoticon.ViewClickCallback;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

public class BlockDetailAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Backs getCount. Entries 0 and 1 are never read, but they must be non-null because getView
	 * checks every position. Entries from index 2 on must be HotBbsBean. With 5 entries the list
	 * shows the header, the reply list and 3 posts.
	 */
	private List items;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private ZhiyouBlockBean forumBlock;
	private ViewClickCallback actionListener;
	/**
	 * Own copy of the replies for row 1, filled only through setReplies. It starts empty, so row 1
	 * gets no reply rows until replies are set.
	 */
	private List replies;

	public BlockDetailAdapter(Activity activity, List items,
			ZhiyouBlockBean forumBlock, ViewClickCallback actionListener) {
		this.activity = activity;
		this.items = items;
		this.forumBlock = forumBlock;
		this.actionListener = actionListener;
		this.replies = new ArrayList();

		this.inflater = LayoutInflater.from(activity);
		initImageLoader();
	}

	/**
	 * Replaces the reply copy; null or an empty list leaves it empty. Nothing is notified here, so
	 * new replies appear the next time row 1 is bound.
	 */
	public void setReplies(List replies) {
		this.replies.clear();
		if (null == replies || replies.size() < 1) {
			return;
		}
		this.replies.addAll(replies);
	}

	/**
	 * With no view or no block, the header keeps its layout defaults and none of its buttons gets
	 * a listener.
	 */
	private void bindHeader(View view) {
		if (null == view || null == this.forumBlock) {
			return;
		}
		ImageView headImageView = (ImageView) view
				.findViewById(R.id.bbs_newlist_img);
		((TextView) view.findViewById(R.id.bbs_newlist_title))
				.setText(this.forumBlock.getForumName());

		// An empty moderator name leaves that text as the layout has it; otherwise the fixed label
		// is put before the name.
		if (!forumBlock.getHostName().equals("")) {
			((TextView) view.findViewById(R.id.bbs_mastername_tv))
					.setText("版主：" + this.forumBlock.getHostName());
		}

		((TextView) view.findViewById(R.id.bbs_usernum_tv)).setText(this.forumBlock.getUsers());
		((TextView) view.findViewById(R.id.bbs_questionnum_tv)).setText(this.forumBlock.getPostCount());

		// Image errors are swallowed so the button listeners below are still attached.
		try {
			DisplayImageOptions btnOp = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.showImageForEmptyUri(R.drawable.bbs_default_bg)
					.showImageOnFail(R.drawable.bbs_default_bg)
					.showImageOnLoading(R.drawable.bbs_default_bg)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			imageLoader.displayImage(this.forumBlock.getAttachPath(), headImageView,
					btnOp);
		} catch (Exception e) {
		}

		LinearLayout actionOneLayout = (LinearLayout) view
				.findViewById(R.id.bbs_actioin_btn);
		LinearLayout actionTwoLayout = (LinearLayout) view
				.findViewById(R.id.bbs_cancel_btn);

		// Only the exact string "1" shows bbs_cancel_btn and hides bbs_actioin_btn; any other
		// value, null included, does the reverse, so exactly one of the two is visible.
		if ("1".equals(this.forumBlock.getIs_attentioned())) {
			actionOneLayout.setVisibility(View.GONE);
			actionTwoLayout.setVisibility(View.VISIBLE);
		} else {
			actionOneLayout.setVisibility(View.VISIBLE);
			actionTwoLayout.setVisibility(View.GONE);
		}

		// Note the crossing: the first button ends in the callback's onRightClick and the second
		// in onLeftClick.
		actionOneLayout.setOnClickListener(new HeaderActionOneListener(this));
		actionTwoLayout.setOnClickListener(new HeaderActionTwoListener(this));

		LinearLayout postBtn = (LinearLayout) view
				.findViewById(R.id.bbs_question_tran_btn);
		postBtn.setOnClickListener(new PostButtonClickListener(this));

		LinearLayout searchBtn = (LinearLayout) view
		.findViewById(R.id.bbs_question_search_btn);
		searchBtn.setOnClickListener(new SearchClickListener(this));

	}

	/**
	 * Called by HeaderActionOneListener; with no callback the click does nothing.
	 */
	final void handleActionOne(View view) {
		if (null != this.actionListener) {
			this.actionListener.onRightClick(view);
		}
	}

	final void handleActionTwo(View view) {
		if (null != this.actionListener) {
			this.actionListener.onLeftClick(view);
		}
	}
	
	/**
	 * When isLoggedIn is false, only the login tip string is handed to EmojiUtils.share and
	 * nothing opens. Otherwise the block bean goes to NewPopularPeoplePlaceActivity under "block".
	 */
	final void openPeoplePlace(){
        if ( ! isLoggedIn()) {
            EmojiUtils.share(activity, activity.getString(R.string.login_tip));
            clearPlaceholder();
        } else {
        	Intent intent = new Intent(activity, NewPopularPeoplePlaceActivity.class);
            intent.putExtra("block", this.forumBlock);
            activity.startActivity(intent);
        }
	}
	
	/**
	 * Passes forumBlock under "block" like openPeoplePlace, but with no login check.
	 */
	final void openBlockSearch(){
    	Intent intent = new Intent(activity, BlockDetailSearchActivity.class);
        intent.putExtra("block", this.forumBlock);
        activity.startActivity(intent);
	}
	
    /**
     * Logged out means setting 3 reads exactly "-1"; any other value, null included, counts as
     * logged in.
     */
    private boolean isLoggedIn() {
        return !"-1".equals(PrefsHelper.getSettingValue(activity, 3));
    }

    private void clearPlaceholder() {
    	// nothing todo
    }

	/**
	 * Shared by post rows and reply rows. Each passes the bean it was bound with, under "post".
	 */
	final void openPostDetail(HotBbsBean bean){
    	Intent intent = new Intent(activity, BBsBlockQuestionDetail.class);
        intent.putExtra("post", bean);
        activity.startActivity(intent);
	}
	    
    /**
     * A city or address equal to "" gets a short toast and nothing opens; otherwise
     * LocationActivity starts with type 1 and both strings. The caller here trims first, so a
     * value of only spaces also counts as empty.
     */
    protected void openLocation(String city, String address) {
        if ("".equals(city) || "".equals(address)) {
        	Toast.makeText(activity, "信息不完整", Toast.LENGTH_SHORT).show();
        	return;
        }
    	Intent intent = new Intent(activity, LocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("city", city);
        bundle.putString("location", address);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Adds one recent_reply_item_layout row per reply, then binds titles in a second pass. That
     * pass takes child i of the layout as the row for reply i.
     */
    private void bindReplyList(View view) {
    	LinearLayout layout = (LinearLayout)view;
    	
    	int replyCount = this.replies.size();
    	if(replyCount > 0){
    		for(int i = 0; i < replyCount; i++ ){
    			View itemView = inflater.inflate(R.layout.recent_reply_item_layout, null);
    			// Only the last row hides its bottom divider: with 3 replies, rows 0 and 1 keep it
    			// and row 2 loses it.
    			if (i == replyCount-1) {
					itemView.findViewById(R.id.bbs_question_replyitem_divider_bottom).setVisibility(View.GONE);
				}
    			layout.addView(itemView);
    		}
    	}
    	
    	for(int i = 0; i < replyCount; i++ ){
    		LinearLayout subView = (LinearLayout)layout.getChildAt(i);
    		HotBbsBean itemBean = (HotBbsBean)this.replies.get(i);
    		((TextView) subView.findViewById(R.id.bbs_question_replyitem_title))
    					.setText(EmojiUtils.toEmojiText(activity, itemBean.getPostTitle(), true));
    		// Each row keeps its own bean, so a click opens that reply's post even if replies is
    		// replaced later.
    		subView.setOnClickListener(new RecentPostClickListener(this,itemBean));
    	}
    }
	
	/**
	 * An exception at any field ends binding there and is only printed, so the fields after it
	 * keep what the recycled view showed before.
	 */
	private void bindPostItem(PostItemViewHolder viewHolder, HotBbsBean bean) {

		if (null != bean) {
			try {
				viewHolder.contentText.setText(EmojiUtils.toEmojiText(
						this.activity, bean.getPostContent(), true));
				viewHolder.commentCountText.setText(bean.getCommentCount());
				// The name comes from getUsername here, while HotBbsListAdapter and
				// PostListAdapter use getNickName.
				viewHolder.nameText.setText(bean.getUsername());
				viewHolder.dateText.setText(bean.getLastUpdateDate());
				viewHolder.collectCountText.setText(bean.getCollectCount());

				// The place shows only when both trimmed parts are non-empty, as city-name: " A "
				// and "B" give "A-B".
				if(bean.getLocationCity().trim().equals("") || bean.getLocationName().trim().equals("")){
					viewHolder.locationText.setVisibility(View.GONE);
				}else{
					viewHolder.locationText.setVisibility(View.VISIBLE);
					viewHolder.locationText.setText(bean.getLocationCity().trim()+"-"+bean.getLocationName().trim());
				}
				viewHolder.praiseCountText.setText(bean.getPraiseCount());

				// Options are rebuilt on every bind; the default head shows while loading, on
				// failure and for an empty URI.
				DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.showImageForEmptyUri(R.drawable.default_head)
						.showImageOnFail(R.drawable.default_head)
						.showImageOnLoading(R.drawable.default_head)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				imageLoader.displayImage(bean.getHeadImage(), viewHolder.headImage,
						displayOptions);

				// Each badge shows only for the exact string "1"; other values, null included,
				// hide it because equals is called on the literal.
				viewHolder.bestBadge
						.setVisibility("1".equals(bean.getIsBest()) ? View.VISIBLE
								: View.GONE);
				viewHolder.hotBadge
						.setVisibility("1".equals(bean.getIsHot()) ? View.VISIBLE
								: View.GONE);
				viewHolder.newBadge
						.setVisibility("1".equals(bean.getIsNewPosts()) ? View.VISIBLE
								: View.GONE);
				viewHolder.attachBadge.setVisibility("1".equals(bean
						.getIsContainsAttach()) ? View.VISIBLE : View.GONE);
				viewHolder.recommendBadge.setVisibility("1".equals(bean.getIsRecommend()) ? View.VISIBLE : View.GONE);
				
				// add listener
				viewHolder.locationText.setOnClickListener(new PostLocationClickListener(this,bean));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ImageLoader is a process-wide singleton, so this adapter shares one loader and memory cache
	 * with the other adapters that fetch it the same way.
	 */
	private void initImageLoader() {

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this.activity));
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

	/**
	 * Position 0 is the header, 1 the reply list, and 2 and up a post. Types stay within the 0..2
	 * declared by getViewTypeCount, so the ListView hands a recycled view only to a row of the
	 * same type.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = -1;
		if (position == 0) {
			type = 0;
		} else if (position == 1) {
			type = 1;
		} else if (position > 1) {
			type = 2;
		}

		return type;
	}

	@Override
    public int getViewTypeCount() {
        return 3;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final int itemType = getItemViewType(position);

        if (itemType != -1 && null != items && items.get(position) != null) {
						
			switch (itemType) {
			case 0:// 头部
				// Header and reply rows ignore convertView and are inflated fresh each time, so
				// they always show the current forumBlock and replies.
				convertView = inflater.inflate(R.layout.bbs_block_detail_header, null);
				convertView.setTag(R.id.view_type_key, 0);
				bindHeader(convertView);
				break;
			case 1: // 引用回复列表
				convertView = inflater.inflate(R.layout.recent_reply_list, null);
				convertView.setTag(R.id.view_type_key, 1);
				bindReplyList(convertView);
				break;
			case 2: {
				PostItemViewHolder viewHolder = null;
						
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.hot_bbs_item, null);
					convertView.setTag(R.id.view_type_key, 2);
					viewHolder = new PostItemViewHolder(this);
					viewHolder.nameText = (TextView)convertView.findViewById(R.id.post_item_name);
					viewHolder.collectCountText = (TextView)convertView.findViewById(R.id.post_item_collectcount);
					viewHolder.headImage = (ImageView)convertView.findViewById(R.id.post_item_img);
					viewHolder.dateText = (TextView)convertView.findViewById(R.id.post_item_supportcount);
					viewHolder.contentText = (TextView)convertView.findViewById(R.id.post_item_content);
					viewHolder.locationText = (TextView)convertView.findViewById(R.id.post_item_address);
					viewHolder.praiseCountText = (TextView)convertView.findViewById(R.id.post_item_supportcount_msg);
					viewHolder.commentCountText = (TextView)convertView.findViewById(R.id.post_item_commentcount);
					viewHolder.bestBadge = (ImageView)convertView.findViewById(R.id.postlist_item_bestbage);
					viewHolder.hotBadge = (ImageView)convertView.findViewById(R.id.postlist_item_hotbadge);
					viewHolder.newBadge = (ImageView)convertView.findViewById(R.id.postlist_item_newbage);
					viewHolder.attachBadge = (ImageView)convertView.findViewById(R.id.postlist_item_attachbage);
					viewHolder.recommendBadge = (ImageView)convertView.findViewById(R.id.postlist_item_monthbage);
							
					convertView.setTag(R.id.holder_key, viewHolder);
				} else {
					
					try {
						((Integer) convertView.getTag(R.id.view_type_key)).intValue();
					} catch (Exception e) {
					}
					if (itemType != 2) {
						convertView = inflater.inflate(R.layout.hot_bbs_item, null);
						convertView.setTag(R.id.view_type_key, 2);
						viewHolder = new PostItemViewHolder(this);
						viewHolder.nameText = (TextView)convertView.findViewById(R.id.post_item_name);
						viewHolder.collectCountText = (TextView)convertView.findViewById(R.id.post_item_collectcount);
						viewHolder.headImage = (ImageView)convertView.findViewById(R.id.post_item_img);
						viewHolder.dateText = (TextView)convertView.findViewById(R.id.post_item_supportcount);
						viewHolder.contentText = (TextView)convertView.findViewById(R.id.post_item_content);
						viewHolder.locationText = (TextView)convertView.findViewById(R.id.post_item_address);
						viewHolder.praiseCountText = (TextView)convertView.findViewById(R.id.post_item_supportcount_msg);
						viewHolder.commentCountText = (TextView)convertView.findViewById(R.id.post_item_commentcount);
						viewHolder.bestBadge = (ImageView)convertView.findViewById(R.id.postlist_item_bestbage);
						viewHolder.hotBadge = (ImageView)convertView.findViewById(R.id.postlist_item_hotbadge);
						viewHolder.newBadge = (ImageView)convertView.findViewById(R.id.postlist_item_newbage);
						viewHolder.attachBadge = (ImageView)convertView.findViewById(R.id.postlist_item_attachbage);
						viewHolder.recommendBadge = (ImageView)convertView.findViewById(R.id.postlist_item_monthbage);
						
						convertView.setTag(R.id.holder_key, viewHolder);
					} else {
						// The ListView recycles type-2 views only into type-2 rows, so the holder
						// stored when the view was inflated is found here.
						viewHolder = (PostItemViewHolder)(convertView.getTag(R.id.holder_key));
					}
				}

				HotBbsBean bean = (HotBbsBean) items.get(position);
				bindPostItem(viewHolder, bean);
				
				// Each bind sets a new listener holding this row's bean, so a recycled view opens
				// the post it now shows.
				convertView.setOnClickListener(new PostItemClickListener(this,bean));
				
				break;
			}
			default:
				break;
			}
		} else {
			convertView = null;
		}

		return convertView;

	}

}
