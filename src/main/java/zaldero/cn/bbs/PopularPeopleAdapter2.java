/*
 * Feeds the popular-people list. Position 0 is a header with the current user's nickname, points,
 * rank, post and reply counts and avatar. Every later position is a ranked user row with a
 * collapsible panel of post and reply counts. Both kinds are PopularPersonInf items, and the two
 * view types keep the two layouts in separate pools for reuse. Each item's open flag decides
 * whether its panel shows when the row is bound. PopularPeopleItemClickListener toggles the panel
 * on tap and shares the activity's isLoadingMore flag and dipToPx helper with this adapter.
 */
package zaldero.cn.bbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.PopularPersonInf;
import zaldero.cn.widget.CircularImage;

public class PopularPeopleAdapter2 extends BaseAdapter{

	private LayoutInflater inflater;
	Context context;
	/**
	 * Package-visible because PopularPeopleItemClickListener reads the items and sets their open
	 * flag.
	 */
	List items;
	final PopularPeoplePlaceActivity activity;


	public PopularPeopleAdapter2(PopularPeoplePlaceActivity activity,Context context,List items) {
		this.activity = activity;
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The panel height in dp, converted to pixels by the activity's dipToPx. The click listener
	 * writes the same 37 directly when it expands a panel.
	 */
	private final int itemHeightDp = 37;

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
	public int getViewTypeCount() {
		// Type 0 is the header and type 1 is a user row. ListView offers getView only a
		// convertView of the matching type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (items == null || items.get(position) == null)
			return null;

		PopularPeopleViewHolder holder = null;
		switch (getItemViewType(position)) {
			case 0://第一项
				// The header is inflated anew on every call, even when a convertView is offered,
				// and it is bound without a holder.
				convertView = inflater.inflate(R.layout.listitem_myinform, null);
				bindHeaderView(convertView, position);
				break;
				
			case 1://第二项以后
				
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.listitem_popular_people, null);
					holder = new PopularPeopleViewHolder(this);
					holder.rowNumberText = (TextView) convertView
							.findViewById(R.id.popular_people_rownumber_text);
					holder.avatarImage = (CircularImage) convertView
							.findViewById(R.id.popular_people_avatar_image);
					holder.nickNameText = (TextView) convertView
							.findViewById(R.id.popular_people_nickname_text);
					holder.integralText = (TextView) convertView
							.findViewById(R.id.popular_people_integral_text);
					holder.rankText = (TextView) convertView
							.findViewById(R.id.popular_people_commonuser_text);
					holder.expandLayout = (LinearLayout) convertView
							.findViewById(R.id.expand_layout);
					holder.postsCountText = (TextView) convertView
							.findViewById(R.id.popular_people_mypostscount_text);
					holder.repliesCountText = (TextView) convertView
							.findViewById(R.id.popular_people_myrepliescount_text);

					convertView.setTag(holder);
				} else {
					// A reused view that has no holder tag is inflated again with a fresh holder,
					// so holder is never null when the row is bound below.
					holder = (PopularPeopleViewHolder) convertView.getTag();
					if (holder == null) {
						convertView = inflater.inflate(R.layout.listitem_popular_people, null);
						holder = new PopularPeopleViewHolder(this);
						holder.rowNumberText = (TextView) convertView
								.findViewById(R.id.popular_people_rownumber_text);
						holder.avatarImage = (CircularImage) convertView
								.findViewById(R.id.popular_people_avatar_image);
						holder.nickNameText = (TextView) convertView
								.findViewById(R.id.popular_people_nickname_text);
						holder.integralText = (TextView) convertView
								.findViewById(R.id.popular_people_integral_text);
						holder.rankText = (TextView) convertView
								.findViewById(R.id.popular_people_commonuser_text);
						holder.expandLayout = (LinearLayout) convertView
								.findViewById(R.id.expand_layout);
						holder.postsCountText = (TextView) convertView
								.findViewById(R.id.popular_people_mypostscount_text);
						holder.repliesCountText = (TextView) convertView
								.findViewById(R.id.popular_people_myrepliescount_text);
						convertView.setTag(holder);
					}
					
					// Resets the reused row's panel to 37 dp, hides it and clears any running
					// animation, so state left by an earlier tap does not carry over. bindItemView
					// shows the panel again if the new item is open.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.expandLayout
							.getLayoutParams();
					params.height = activity.dipToPx(context, itemHeightDp);
					holder.expandLayout.setLayoutParams(params);
					holder.expandLayout.setVisibility(View.GONE);
					holder.expandLayout.clearAnimation();
				}

				// Binding a user row clears isLoadingMore, the flag the click listener checks
				// before it collapses a panel.
				activity.isLoadingMore = false;
				
				bindItemView(holder, position);

				// The listener captures this row's position, so a reused view acts on the item it
				// currently shows.
				convertView
				.setOnClickListener(new PopularPeopleItemClickListener(this,position));

				break;

			default:
				break;

			}
		return convertView;
	}
	
	private void bindHeaderView(View convertView, int position) {
		// The header reads the user's own fields (getUserNickName, getMyIntegral and similar), not
		// the per-row fields that bindItemView uses.
		PopularPersonInf temp = (PopularPersonInf) items.get(position);
		if (temp == null || convertView == null)
			return;

		((TextView) convertView.findViewById(R.id.myinform_nickname_textView))
				.setText(temp.getUserNickName());
		((TextView) convertView.findViewById(R.id.myinform_integral_textView))
				.setText(temp.getMyIntegral());
		((TextView) convertView.findViewById(R.id.myinform_rank_textView))
				.setText(temp.getMyRank());
		((TextView) convertView.findViewById(R.id.myinform_postscount_textView))
				.setText(temp.getMyPostsCount());
		((TextView) convertView.findViewById(R.id.myinform_repliescount_textView))
				.setText(temp.getMyReplyCount());
		// An exception from the image loader is swallowed. The avatar keeps what it had, and the
		// text fields stay bound.
		try {
			activity.imageLoader.displayImage(temp.getUserAttachPath(),
					(CircularImage) convertView
							.findViewById(R.id.myinform_avatar_imageView),
					activity.displayOptions);
		} catch (Exception e) {
		}
	}
	
	@SuppressLint("UseValueOf") 
	private void bindItemView(PopularPeopleViewHolder holder, int position) {

		PopularPersonInf temp = (PopularPersonInf) items.get(position);
		if (temp == null || holder == null)
			return;

		// An open item shows its counts right away, so an expanded panel keeps its content when
		// the row scrolls away and back.
		if (temp.isOpen()) {// 已经点开

			holder.expandLayout.setVisibility(View.VISIBLE);

			String postsCount = temp.getPostsCount();
			String repliesCount = temp.getReplyCount();

			// An empty count is shown as "0". For example, posts "" and replies "12" give the
			// posts label plus " 0" and the comment label plus " 12".
			postsCount = "".equals(postsCount) ? "0" : postsCount;
			repliesCount = "".equals(repliesCount) ? "0" : repliesCount;

			holder.postsCountText.setText(activity.getString(R.string.personal_postsCount) + " " + postsCount);
			holder.repliesCountText.setText(activity.getString(R.string.personal_commentCount) + " " + repliesCount);
		} else {
			holder.expandLayout.setVisibility(View.GONE);
		}

		// All four fields are set on every bind, replacing the previous item's values in a reused
		// row.
		holder.rowNumberText.setText(temp.getRowNumber());
		holder.nickNameText.setText(temp.getNickName());
		holder.integralText.setText(temp.getUserIntegral());
		holder.rankText.setText(temp.getRankName());

		try {
			activity.imageLoader.displayImage(temp.getAttachPath(),
					holder.avatarImage, activity.displayOptions);
		} catch (Exception e) {
		}

	}

	

}
