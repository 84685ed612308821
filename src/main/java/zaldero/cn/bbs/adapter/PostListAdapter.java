/*
 * Shows post cards like HotBbsListAdapter, adding a dynamic badge, a clickable location and a mode
 * that switches the count text. Rows are recycled through a PostListViewHolder held as the plain
 * tag. Each bind resets name, head and content before filling them again. Row clicks go through
 * PostDetailClickListener and location clicks through PostLocationListener. Both hold only the
 * position and read items and context from this adapter when clicked.
 */
package zaldero.cn.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.LocationActivity;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.bbs.emoticon.MarkerCallback;
import zaldero.cn.util.EmojiUtils;

public class PostListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private so the listeners can read the bean at a clicked position; entries must be
	 * non-null HotBbsBean.
	 */
	List items;
	/**
	 * Starts at -1. Only 2 changes anything: it makes the comment-count text show the reply count.
	 */
	private int mode = -1;

	// ==============imageLoad=============
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	// ==============imageLoad============

	public PostListAdapter(Context context, List items, MarkerCallback listener) {

		this.items = items;
		this.context = context;
		this.listener = listener;
		this.mode = -1;
		inflater = LayoutInflater.from(context);
		initImageLoader();

	}

	private MarkerCallback listener;

	/**
	 * A mode of 2 selects reply counts; any other value behaves like -1.
	 */
	public PostListAdapter(Context context, List items,
			MarkerCallback listener, int mode) {

		this.items = items;
		this.context = context;
		this.listener = listener;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
		initImageLoader();

	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
		// display image options
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.showImageOnLoading(R.drawable.default_head)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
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
	 * A city or address equal to "" gets a short toast and nothing opens; otherwise
	 * LocationActivity starts with type 1. PostLocationListener passes the values untrimmed, so a
	 * value of spaces is not rejected here.
	 */
	protected void openLocation(String city, String address) {
        if ("".equals(city) || "".equals(address)) {
        	Toast.makeText(context, "信息不完整", Toast.LENGTH_SHORT).show();
        	return;
        }
    	Intent intent = new Intent(this.context, LocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("city", city);
        bundle.putString("location", address);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PostListViewHolder holder;
		// A null entry gets no bound row.
		if (null != items && items.get(position) != null) {

			// This adapter has a single view type, so a recycled row's plain tag is always a
			// PostListViewHolder with dynamicBadge filled.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hot_bbs_item, null);
				holder = new PostListViewHolder(this);

				holder.nameText = (TextView) convertView
						.findViewById(R.id.post_item_name);
				holder.collectCountText = (TextView) convertView
						.findViewById(R.id.post_item_collectcount);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.post_item_img);

				holder.dateText = (TextView) convertView
						.findViewById(R.id.post_item_supportcount);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.post_item_content);
				holder.locationText = (TextView) convertView
						.findViewById(R.id.post_item_address);
				holder.praiseCountText = (TextView) convertView
						.findViewById(R.id.post_item_supportcount_msg);
				holder.commentCountText = (TextView) convertView
						.findViewById(R.id.post_item_commentcount);
				holder.bestBadge = (ImageView) convertView
						.findViewById(R.id.postlist_item_bestbage);
				holder.hotBadge = (ImageView) convertView
						.findViewById(R.id.postlist_item_hotbadge);
				holder.newBadge = (ImageView) convertView
						.findViewById(R.id.postlist_item_newbage);
				holder.attachBadge = (ImageView) convertView
						.findViewById(R.id.postlist_item_attachbage);
				holder.recommendBadge = (ImageView) convertView
						.findViewById(R.id.postlist_item_monthbage);
				holder.dynamicBadge = (ImageView)convertView.findViewById(R.id.postlist_item_dynamic_imageview);

				convertView.setTag(holder);
			} else {
				holder = (PostListViewHolder) convertView.getTag();
			}

			HotBbsBean bean = (HotBbsBean) items.get(position);
			// Mode 2 shows getReplyCount; every other mode shows getCommentCount.
			if (this.mode == 2) {
				holder.commentCountText.setText(bean.getReplyCount());
			} else {
				holder.commentCountText.setText(bean.getCommentCount());
			}
			holder.dateText.setText(bean.getLastUpdateDate());
			// Name, head image and content are cleared first. Exceptions from them are ignored,
			// and binding continues with the location and badges.
			holder.nameText.setText("");
			holder.headImage.setImageResource(R.drawable.default_head);
			holder.contentText.setText("");
			try {
				holder.nameText.setText(bean.getNickName());
				imageLoader.displayImage(bean.getHeadImage(), holder.headImage,
						displayOptions);
				holder.contentText.setText(EmojiUtils.toEmojiText(context,
						bean.getPostContent(), true));
			} catch (Exception e) {
			}
			// The place shows only when both trimmed parts are non-empty: " A " and "B" give
			// "A-B".
			if(bean.getLocationCity().trim().equals("") || bean.getLocationName().trim().equals("")){
				holder.locationText.setVisibility(View.GONE);
			}else{
				holder.locationText.setVisibility(View.VISIBLE);
				holder.locationText.setText(bean.getLocationCity().trim()+"-"+bean.getLocationName().trim());
			}
			holder.praiseCountText.setText(bean.getPraiseCount());
			holder.collectCountText.setText(bean.getCollectCount());
			
			// Each badge shows only for the exact string "1". PostDetailClickListener sets the
			// dynamic flag to "0" on click.
			holder.dynamicBadge.setVisibility("1".equals(bean.getHasDynamic()) ? View.VISIBLE : View.GONE);
			holder.bestBadge.setVisibility(
					"1".equals(bean.getIsBest()) ? View.VISIBLE : View.GONE);
			holder.hotBadge.setVisibility(
					"1".equals(bean.getIsHot()) ? View.VISIBLE : View.GONE);
			// The new badge reads getIsNew here, not getIsNewPosts as in the other two adapters.
			holder.newBadge.setVisibility(
					"1".equals(bean.getIsNew()) ? View.VISIBLE : View.GONE);
			holder.attachBadge.setVisibility("1".equals(bean.getIsContainsAttach()) ? View.VISIBLE : View.GONE);
			holder.recommendBadge.setVisibility("1".equals(bean.getIsRecommend()) ? View.VISIBLE : View.GONE);
			
			//add listener

            convertView.setOnClickListener(new PostDetailClickListener(this,position));

            // Both listeners keep only the position and read items when clicked, so after a list
            // change they act on the bean now at that index.
            holder.locationText.setOnClickListener(new PostLocationListener(this,position));

		} else {
			convertView = null;
		}

		return convertView;
	}

}
