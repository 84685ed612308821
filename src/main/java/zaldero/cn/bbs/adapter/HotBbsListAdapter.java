/*
 * Shows a flat list of post cards, one hot_bbs_item row per HotBbsBean in items. Rows are recycled
 * through a HotBbsViewHolder kept as the view's plain tag. Image options are built once at
 * construction and reused for every row's head image. A row click opens the post detail through
 * HotBbsClickListener, which reads context and items directly.
 */
package zaldero.cn.bbs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.util.EmojiUtils;

public class HotBbsListAdapter extends BaseAdapter {
	/**
	 * Package-private, like items, so HotBbsClickListener can start the detail activity from this
	 * context.
	 */
	Context context;
	private LayoutInflater inflater;
	List items;

	// ==============imageLoad=============
	private ImageLoader imageLoader;
	/**
	 * Built once in initImageLoader. The default head shows while loading, on failure and for an
	 * empty URI.
	 */
	private DisplayImageOptions displayOptions;

	// ==============imageLoad============

	public HotBbsListAdapter(Context context, List items) {

		this.items = items;
		this.context = context;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotBbsViewHolder holder;
		// Entries must be non-null HotBbsBean; a null entry gets no bound row.
		if (null != items && items.get(position) != null) {

			// This adapter has a single view type, so a recycled row's plain tag is always a
			// HotBbsViewHolder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hot_bbs_item, null);
				holder = new HotBbsViewHolder(this);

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

				convertView.setTag(holder);
			} else {
				holder = (HotBbsViewHolder) convertView.getTag();
			}

			HotBbsBean bean = (HotBbsBean) items.get(position);
			holder.commentCountText.setText(bean.getCommentCount());
			holder.dateText.setText(bean.getLastUpdateDate());
			// On an exception from the content text or the head image, the row keeps the plain
			// content and the default head, and binding carries on with the name, location and
			// badges below.
			holder.contentText.setText(bean.getPostContent());
			try {

				holder.contentText.setText(EmojiUtils.toEmojiText(context,
						bean.getPostContent(), true));
				imageLoader.displayImage(bean.getHeadImage(), holder.headImage,
						displayOptions);
			} catch (Exception e) {
				// Cancelling keeps a pending load for this recycled image view from overwriting
				// the default head set next.
				imageLoader.cancelDisplayTask(holder.headImage);
				holder.headImage.setImageResource(R.drawable.default_head);
			}
			holder.nameText.setText(bean.getNickName());
			// The place shows only when both trimmed parts are non-empty, as city-name: " A " and
			// "B" give "A-B". Otherwise the text is hidden.
			if(bean.getLocationName().trim().equals("") || bean.getLocationCity().trim().equals("")){
				holder.locationText.setVisibility(View.GONE);
			}else{
				holder.locationText.setVisibility(View.VISIBLE);
				holder.locationText.setText(bean.getLocationCity().trim()+"-"+bean.getLocationName().trim());
			}
			
			holder.praiseCountText.setText(bean.getPraiseCount());
			holder.collectCountText.setText(bean.getCollectCount());

			// Each badge shows only for the exact string "1"; any other value, null included,
			// hides it.
			holder.bestBadge.setVisibility(
					"1".equals(bean.getIsBest()) ? View.VISIBLE : View.GONE);
			holder.hotBadge.setVisibility(
					"1".equals(bean.getIsHot()) ? View.VISIBLE : View.GONE);
			holder.newBadge.setVisibility(
					"1".equals(bean.getIsNewPosts()) ? View.VISIBLE : View.GONE);
			holder.attachBadge.setVisibility("1".equals(bean.getIsContainsAttach()) ? View.VISIBLE : View.GONE);
			holder.recommendBadge.setVisibility("1".equals(bean.getIsRecommend()) ? View.VISIBLE : View.GONE);
			// The listener keeps the position, so it opens whatever items holds at that index when
			// clicked.
			convertView.setOnClickListener(new HotBbsClickListener(this,position));

		} else {
			convertView = null;
		}

		return convertView;
	}

}
