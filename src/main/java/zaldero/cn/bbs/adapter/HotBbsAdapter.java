/*
 * Binds post summaries (HotBbsBean) to list rows. Each row shows the author, emoji-rendered
 * content, counts, date, an optional city-location label, an avatar and five flag icons. Each bind
 * attaches two listeners that keep only the adapter and the row position: a row click opens the
 * post detail screen with the item attached, and a location click calls openLocation. The
 * constructor prepares the image loader and display options used for avatars, so rows can only be
 * bound after construction.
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.LocationActivity;
import zaldero.cn.bbs.bean.HotBbsBean;
import zaldero.cn.util.EmojiUtils;

/**
 * BBS子模块适配器
 *
 */
public class HotBbsAdapter extends BaseAdapter{
	/**
	 * 列表数据
	 */
	List items;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;
	
	/**
	 * 初始化图片加载器
	 * 我们这里用的主流程是 1.ImageLoader.getInstance() 来获得配置的imageLoader 单例; 
	 * 2.imageLoader.init(imageLoaderConfig) 初始化配置;
	 * 3.imageLoader.displayImage(imageUri, imageAware, options) 显示图片
	 */
	private ImageLoader imageLoader;
	
	/**
	 * 图片加载配置
	 */
	private DisplayImageOptions displayOptions;
	
	private int selected=-1;

	public HotBbsAdapter(Context context, List items) {
		super();
		this.items = items;
		this.context=context;
		this.selected=-1;
		inflater=LayoutInflater.from(context);
		
		// The loader has to be initialized before getView calls displayImage on it.
		initImageLoader();
	}
	
	/**
	 * 初始化图片配置:
	 * 1.ImageLoaderConfiguration 全局图片加载配置，这里使用默认配置
	 * 2.DisplayImageOptions 单张图片加载配置
	 */
	private void initImageLoader() {
		//获得ImageLoader 的实例(单例),然后用默认配置初始化
		imageLoader=ImageLoader.getInstance();
		// The global ImageLoader singleton is initialized with a default configuration built from
		// this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		//配置图片的显示选项：是否缓存、各状态显示的图片、图片颜色格式
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)// 默认为false 设置下载的图片是否缓存在内存中
		.showImageOnLoading(R.drawable.ffzs_webview_loading_pic)// 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ffzs_webview_loading_pic)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.ffzs_webview_loading_pic)// 设置图片加载/解码过程中错误时候显示的图片
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.build();// 构建完成
	}
	
	/**
	 * 打开定位界面显示城市位置
	 */
	protected void openLocation(String city, String location){
		// An empty city or location name shows a short toast and opens nothing. Values made only
		// of spaces pass this check.
		if("".equals(city) || "".equals(location)){
			Toast.makeText(context, "信息不完整", Toast.LENGTH_SHORT).show();
		} else {
			Intent it = new Intent(context, LocationActivity.class);
			Bundle bundle = new Bundle();
			// The location screen receives type 1 together with the raw, untrimmed city and
			// location values.
			bundle.putInt("type", 1);
			bundle.putString("city", city);
			bundle.putString("location", location);
			it.putExtras(bundle);
			context.startActivity(it);
		}
	}

	@Override
	public int getCount() {
		// items must be non-null here, even though getView checks for null.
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
	public View getView(int position, View view, ViewGroup parent) {
		// A null list or a null element returns no row view.
		if (items == null || items.get(position) == null) {
			return null;
		}
		HotBbsViewHolder2 holder = null;
		// New rows inflate the item layout and keep their child views in a holder set as the view
		// tag; reused rows read it back.
		if (view == null) {
			view = inflater.inflate(R.layout.hotbbs_item, null);
			holder = new HotBbsViewHolder2(this);
			holder.nameText = (TextView) view.findViewById(R.id.lbt_bbs_username);
			holder.collectCountText = (TextView) view.findViewById(R.id.lbt_bbs_replycount);
			holder.avatarImage = (ImageView) view.findViewById(R.id.itc_bbs_tx);
			holder.dateText = (TextView) view.findViewById(R.id.lbt_bbs_datetime);
			holder.contentText = (TextView) view.findViewById(R.id.lbt_bbs_fleshfeed);
			holder.locationText = (TextView) view.findViewById(R.id.lbt_bbs_location);//江苏省-南京市
			holder.praiseCountText = (TextView) view.findViewById(R.id.lbt_bbs_praise);
			holder.commentCountText = (TextView) view.findViewById(R.id.lbt_bbs_title);
			
			//标识图标
			holder.bestIcon = (ImageView) view.findViewById(R.id.ibt_am_bnoet);
			holder.hotIcon = (ImageView) view.findViewById(R.id.ibt_bbs_notp);
			holder.newIcon = (ImageView) view.findViewById(R.id.ibt_bbs_np);
			holder.attachmentIcon = (ImageView) view.findViewById(R.id.ibt_bbs_hasimg);
			holder.recommendIcon = (ImageView) view.findViewById(R.id.ibt_am_icmend);
			view.setTag(holder);
		} else {
			holder = (HotBbsViewHolder2) view.getTag();
		}
		
		// Elements are cast to HotBbsBean, so every item must be that type; OpenBbsDetailListener
		// also casts it to Serializable.
		HotBbsBean item=(HotBbsBean) items.get(position);
		// Content is converted with the flag true, whereas BbsPostAdapter passes false for floor
		// content.
		holder.contentText.setText(EmojiUtils.toEmojiText(context, item.getPostContent(), true));
		holder.commentCountText.setText(item.getCommentCount());
		holder.nameText.setText(item.getPersonName());
		holder.dateText.setText(item.getLastUpdateDate());
		holder.collectCountText.setText(item.getCollectCount());
		// If either name is blank after trimming, the label is hidden. Otherwise it shows
		// "city-location"; for example, city " A " and name "B" give "A-B".
		if(item.getLocationCity().trim().equals("") || item.getLocationName().trim().equals("")){
			//1.没有位置信息，隐藏位置lbt_bbs_location
			holder.locationText.setVisibility(View.GONE);
		}else{
			holder.locationText.setVisibility(View.VISIBLE);
			holder.locationText.setText(new StringBuilder(item.getLocationCity().trim()).append("-").append(item.getLocationName().trim()).toString());
		}
		holder.praiseCountText.setText(item.getPraiseCount());
		//2.有用户头像需要显示，用ImageLoader加载图片itc_bbs_tx
		imageLoader.displayImage(item.getHeadImage(), holder.avatarImage, displayOptions);

		//显示控制
		holder.bestIcon.setVisibility("1".equals(item.getIsBest())?View.VISIBLE:View.GONE);
		// Each flag icon shows only when its field is exactly the string "1"; any other value,
		// including null, hides it.
		holder.hotIcon.setVisibility("1".equals(item.getIsHot())?View.VISIBLE:View.GONE);
		holder.newIcon.setVisibility("1".equals(item.getIsNewPosts())?View.VISIBLE:View.GONE);
		holder.attachmentIcon.setVisibility("1".equals(item.getIsContainsAttach())?View.VISIBLE:View.GONE);
		holder.recommendIcon.setVisibility("1".equals(item.getIsRecommend())?View.VISIBLE:View.GONE);
		
		// The listeners store the position, not the item, so a click reads whatever element sits
		// at that position in items when it happens.
		view.setOnClickListener(new OpenBbsDetailListener(this,position));
		holder.locationText.setOnClickListener(new LocationClickListener(this,position));
		return view;
	}
}
