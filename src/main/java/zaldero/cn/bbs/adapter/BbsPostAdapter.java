/*
 * Binds a list of post floors (each a BBSPostDetail) to rows that show the author, emoji-rendered
 * content, a level icon, a floor label, inline reply lines and attached photos. getView reuses a
 * row through a holder and fills it. It then attaches new listener objects that hold the adapter
 * and the current item. Those listeners call back into openPhotoPreview, isLoggedIn and openLogin,
 * or post messages to the supplied handler so the host screen can act on replies and on requests
 * for more replies. Photos go through addPhotos, which takes a single-photo or a multi-photo path,
 * sizes each view with setPhotoSize and loads the small image through the shared image loader.
 */
package zaldero.cn.bbs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.R;
import zaldero.cn.bbs.PhotoPreview;
import zaldero.cn.bbs.bean.BBSPostDetail;
import zaldero.cn.bbs.bean.BbsReplyList;
import zaldero.cn.bbs.bean.ZhiyouPostUrl;
import zaldero.cn.common.LoginActivity;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

/**
 * 帖子详情(每个楼层可评论，回复)的适配器
 * 
 */
public class BbsPostAdapter extends BaseAdapter {
	/**
	 * 列表数据
	 */
	private List items;
	/**
	 * 上下文
	 */
	Activity activity;
	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;
	
	/**
	 * 初始化图片加载器
	 */
	private ImageLoader imageLoader;
	
	/**
	 * 图片加载配置
	 */
	private DisplayImageOptions displayOptions;
	
	/**
	 * 消息处理器
	 */
	Handler handler;
	
	/**
	 * 单张图片
	 */
	private ImageView photoView;
	
	/**
	 * @param activity 上下文
	 * @param items 列表数据
	 * @param imageLoader 图片加载器
	 * @param displayOptions 头像图片加载配置
	 * @param handler 消息处理器
	 */
	public BbsPostAdapter(Activity activity, List items, ImageLoader imageLoader,
			DisplayImageOptions displayOptions, Handler handler) {
		super();
		this.items = items;
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		// The reply, reply-button and show-more listeners send their messages to this handler, so
		// it must be non-null before any of them is clicked.
		this.handler = handler;
		//根据context上下文加载默认布局
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * 设置图片大小
	 */
	private void setPhotoSize(LinearLayout.LayoutParams params, String size){
		// A null or empty size leaves params as the caller built them: full width and wrap-content
		// height.
		if(params==null || size==null || "".equals(size)){
			return ;
		}
		// 动态设置图片信息，size 格式为“宽*高”
		int sWidth = 0;
		int sHeight = 0;
		// Size is parsed as "width*height". If there is no "*", substring throws and the exception
		// is swallowed, so both values stay 0 and the method returns without changing params.
		try{
			sWidth = Integer.parseInt(size.substring(0, size.indexOf("*")));
			sHeight = Integer.parseInt(size.substring(size.indexOf("*") + 1));
		} catch(Exception ex){}
		if(sWidth <=0 || sHeight <=0){
			return ;
		}
		// Width becomes the screen width minus 20dp, and height keeps the source aspect ratio.
		// Example: size "400*300", a 1080px screen and 20dp = 60px give width 1020 and height
		// 300*1020/400 = 765.
		int screenWidth=EmojiUtils.getScreenWidth(activity);
		params.width = screenWidth
				- EmojiUtils.dpToPx(activity, 20.0F);
		params.height = sHeight
				* (screenWidth - EmojiUtils
						.dpToPx(activity, 20.0F)) / sWidth;
	}
	
	/**
	 * 添加图片
	 */
	private void addPhotos(LinearLayout fl, int position){
		// The panel is cleared first because rows are reused and would otherwise keep the previous
		// floor's photos; the early return below still leaves it empty.
		fl.removeAllViews();
		// Every photo added in this call shares these options. The loading drawable stands in
		// while loading, for an empty URI and on failure, with memory and disk caching and RGB_565
		// decoding.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_loading)//设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_loading)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.ic_loading)// 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		.build();//构建完成
		if(items==null || items.get(position)==null || ((BBSPostDetail)items.get(position)).getImages()==null){
			return ;
		}
		List imgurls = ((BBSPostDetail)items.get(position)).getImages();
		int n = imgurls.size();
		// A single image goes through addPhotoFromUrl and opens on its own. It is skipped when its
		// small URL is "" or the literal text "null". Zero images add nothing and leave the
		// panel's visibility as it was.
		if(n==1){
			String smallPhoto = ((ZhiyouPostUrl)imgurls.get(0)).getSamllPhoto();
			String bigPhoto = ((ZhiyouPostUrl)imgurls.get(0)).getBigPhoto();
			String size = ((ZhiyouPostUrl)imgurls.get(0)).getSize();
			if(!"".equals(smallPhoto) && !"null".equals(smallPhoto)){
				fl.setVisibility(View.VISIBLE);
				addPhotoFromUrl(fl, smallPhoto, bigPhoto, size, options);
			}
		}else if(n>1){
			// With several images, each gets its own view, and each click listener receives the
			// whole list plus its index so the preview can page through all of them.
			fl.setVisibility(View.VISIBLE);
			for(int i=0; i<n; i++){
				addPhoto(fl, i, imgurls,options);
			}
		}
	}
	
	/**
	 * 添加图片
	 */
	private void addPhoto(LinearLayout fl, int index, List photos,DisplayImageOptions options){
		// photoView is only a scratch reference for building one view; it is set to null once the
		// view is in the panel.
		photoView = new ImageView(activity);
		photoView.setId(R.id.bt_headimg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margins are raw pixels, 5 above and 5 below, and separate stacked photos.
		params.bottomMargin = 5;
		params.topMargin = 5;
		// A failed size lookup is swallowed, which leaves the view full width with wrap-content
		// height.
		try{
			setPhotoSize(params,(String)(((ZhiyouPostUrl)photos.get(index)).getSize()));
			}catch(Exception ex){}
		photoView.setLayoutParams(params);
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photoView.setImageResource(R.drawable.ic_loading);
		photoView.setOnClickListener(new PhotoClickListener(this, photos, index));
		try{
			// Only the small image is loaded into the row; the big one is used by the preview. A
			// loader exception is swallowed and the view is still added.
			imageLoader.displayImage((String)(((ZhiyouPostUrl)photos.get(index)).getSamllPhoto()), photoView,options);
		}catch(Exception ex){}
		fl.addView(photoView);
		photoView = null;
	}
	
	/**
	 * 添加图片
	 */
	private void addPhotoFromUrl(LinearLayout fl, String smallPhoto, String bigPhoto, String size, DisplayImageOptions options){
		// Same construction as addPhoto but without margins, and the click listener carries the
		// two URLs directly instead of a list and index.
		photoView = new ImageView(activity);
		photoView.setId(R.id.bt_headimg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setPhotoSize(params, size);
		photoView.setLayoutParams(params);
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photoView.setImageResource(R.drawable.ic_loading);
		photoView.setOnClickListener(new SinglePhotoClickListener(this,bigPhoto,smallPhoto));
		try{
			imageLoader.displayImage(smallPhoto, photoView, options);
		}catch(Exception ex){}
		fl.addView(photoView);
		photoView = null;
	}
	
	
	
	/**
	 * 打开大图显示界面
	 * @param photos
	 * @param index
	 */
	void openPhotoPreview(List photos, int index){
		// Nothing opens when the list or the tapped entry is null.
		if(photos==null || photos.get(index)==null){
			return ;
		}
		// The preview receives only the big-photo URL of every entry, in list order, and pos picks
		// which one shows first.
		ArrayList<String> pathlist = new ArrayList<String>();
		for(int i=0;i<photos.size();i++){
			pathlist.add(((ZhiyouPostUrl)photos.get(i)).getBigPhoto());
		}
		// 预览图片
		Intent photoIt = new Intent(activity, PhotoPreview.class);
		photoIt.putExtra("pos", index);
		photoIt.putExtra("type", 0); //路径类型。 0：网络路径（url）
		photoIt.putStringArrayListExtra("pathList", pathlist); // 大图路径集合
		activity.startActivity(photoIt);
	}
	
	
	/**
	 * 判断当前用户是否已登录
	 */
	final boolean isLoggedIn(){
		// The user counts as logged in when the stored setting read with key 3 is anything other
		// than the string "-1".
		return !"-1".equals(PrefsHelper.getSettingValue(activity, 3));
	}
	
	/**
	 * 登录
	 */
	final void openLogin(){
		// This only starts the login screen; it is not started for a result, so the caller carries
		// on at once.
		Intent it = new Intent(activity, LoginActivity.class);
		activity.startActivity(it);
	}


	@Override
	public int getCount() {
		// The count comes straight from items, so the list passed in must be non-null.
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is the row position, not a post identifier.
		return position;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		BbsPostViewHolder holder = null;
		// A new row inflates the floor layout and stores its child views in a holder under a keyed
		// tag; a reused row reads the same tag back.
		if (view == null) {
			view = inflater.inflate(R.layout.fmt_bbs_hassingpost, null);
			holder = new BbsPostViewHolder(this);
			holder.replyList = (LinearLayout) view.findViewById(R.id.ll_bbs_merelpl);
			holder.nickNameText = (TextView) view.findViewById(R.id.lbt_bbs_nickname);
			holder.contentText = (TextView) view.findViewById(R.id.lbt_bbs_content);
			holder.avatarImage = (ImageView) view.findViewById(R.id.itc_headimg);
			holder.replyButton = (TextView) view.findViewById(R.id.lbt_bbs_xz);
			holder.floorText = (TextView) view.findViewById(R.id.lbt_bbs_modify);
			holder.timeText = (TextView) view.findViewById(R.id.lbt_bbs_modifytime);
			holder.levelIcon = (ImageView) view.findViewById(R.id.itc_am_starlevel);
			holder.contentText = (TextView) view.findViewById(R.id.lbt_bbs_content);
			holder.imagePanel = (LinearLayout) view.findViewById(R.id.ll_fl_bbs_addimg);
			holder.replyArea = view.findViewById(R.id.rl_bbs_replylist);
			holder.moreRepliesText = (TextView) view.findViewById(R.id.lbt_bbs_lookmorereply);
			view.setTag(2131165195, holder);
		} else {
			holder = (BbsPostViewHolder) view.getTag(2131165195);
		}

		// Each element is cast to BBSPostDetail, so every item must be that type.
		BBSPostDetail item=(BBSPostDetail) items.get(position);
		holder.nickNameText.setText(item.getPersonName());
		holder.contentText.setText(EmojiUtils.toEmojiText(activity, item.getPersonContent(), false));
		holder.timeText.setText(item.getPersonTime());
		holder.levelIcon.setImageResource(EmojiUtils.getEmojiDrawableId(item.getUserPermitLevel()));
		// The floor label wraps the item's floor value in 第…楼. When the floor is "", the
		// zero-based position is used instead, so position 2 gives 第2楼.
		holder.floorText.setText(new StringBuilder("第").append("".equals(item.getFloor())?position:item.getFloor()).append("楼").toString());
		// The avatar uses the constructor's display options, not the photo options built in
		// addPhotos.
		imageLoader.displayImage(item.getPersonHead(), holder.avatarImage, displayOptions);
		// Listeners are recreated on every bind so that a reused row never acts on the item it
		// showed before.
		holder.nickNameText.setOnClickListener(new PostUserClickListener(this, item));
		holder.avatarImage.setOnClickListener(new PostAvatarClickListener(this, item));//头像
		// Reply lines are rebuilt from scratch on each bind for the same reuse reason.
		holder.replyList.removeAllViews();
		// The loop walks getReplyList().size() entries, while the "more" link depends on
		// getReplyListCount(), so these two values can differ.
		if(item.getReplyList()!=null && item.getReplyListCount()>0){
			for(int i = 0; i < item.getReplyList().size(); i++){
				BbsReplyList reply = (BbsReplyList) item.getReplyList().get(i);
				//inflate()&addView()
				View v = inflater.inflate(R.layout.bbs_widget_replylist, null);
				TextView rtv = (TextView) v.findViewById(R.id.tv_reply);
				if(reply.getReplyToName().equals("")){
					// 如果为空，则按最简单的“A：xxxxxx”的样式显示
					String content = new StringBuilder(reply.getReplyFromName())
						.append("：").append(reply.getReplyContent())
						.append(" ").append(reply.getReplyTime()).toString();
					// The sender span covers characters 0 up to the sender name's length; the gray
					// span covers the trailing timestamp.
					SpannableStringBuilder sBubblerBuilder = new SpannableStringBuilder(content);
					ForegroundColorSpan colorFromSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.ffzs_btn));
					ForegroundColorSpan colorTimeSpan = new ForegroundColorSpan(Color.GRAY);
					sBubblerBuilder.setSpan(colorFromSpan, 0, reply.getReplyFromName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					// The time is located by its last occurrence, the trailing timestamp.
					sBubblerBuilder.setSpan(colorTimeSpan, content.lastIndexOf(reply.getReplyTime()),
							content.lastIndexOf(reply.getReplyTime())+reply.getReplyTime().length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					rtv.setText(EmojiUtils.addEmojiSpans(activity, sBubblerBuilder, true));
				} else {
					// With a target, the line reads "From回复To：content time". Example: from "A", to
					// "B", content "hi", time "10:00" gives "A回复B：hi 10:00". The spans cover 0–1
					// for A, 3–4 for B and the last "10:00" in gray.
					String content = new StringBuilder(reply.getReplyFromName())
						.append("回复").append(reply.getReplyToName()).append("：")
						.append(reply.getReplyContent())
						.append(" ").append(reply.getReplyTime()).toString();
					SpannableStringBuilder sBubblerBuilder = new SpannableStringBuilder(content);
					ForegroundColorSpan colorFromSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.ffzs_btn));
					ForegroundColorSpan colorToSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.ffzs_btn));
					ForegroundColorSpan colorTimeSpan = new ForegroundColorSpan(Color.GRAY);
					sBubblerBuilder.setSpan(colorFromSpan, 0, reply.getReplyFromName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					// The target name is searched from the end of the sender name onward. So when
					// sender and target are the same name, the second occurrence is coloured, not
					// the sender's own.
					if(!reply.getReplyFromName().equals(reply.getReplyToName())){
						// 如果回复用户名和被回复的用户名不相同
						sBubblerBuilder.setSpan(colorToSpan,
								content.indexOf(reply.getReplyToName(), reply.getReplyFromName().length()),
								content.indexOf(reply.getReplyToName(), reply.getReplyFromName().length())+reply.getReplyToName().length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else {
						sBubblerBuilder.setSpan(colorToSpan,
								content.indexOf(reply.getReplyToName(), reply.getReplyFromName().length()),
								content.indexOf(reply.getReplyToName(), reply.getReplyFromName().length())+reply.getReplyToName().length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					// lastIndexOf finds the trailing timestamp even if the same text also appears
					// in the names or content.
					sBubblerBuilder.setSpan(colorTimeSpan, content.lastIndexOf(reply.getReplyTime()),
							content.lastIndexOf(reply.getReplyTime())+reply.getReplyTime().length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					// Emoji spans are added on top of the colour spans before the text is set.
					rtv.setText(EmojiUtils.addEmojiSpans(activity, sBubblerBuilder, true));
				}
				
				// Each reply line gets its own listener holding that line's reply object.
				rtv.setOnClickListener(new ReplyClickListener(this,reply));
				holder.replyList.addView(v);
			}
			// The "more" link shows only when the reply count is above 3, so 4 or more.
			if(item.getReplyListCount()>3){
				holder.moreRepliesText.setVisibility(View.VISIBLE);
			} else {
				holder.moreRepliesText.setVisibility(View.GONE);
			}
			holder.replyArea.setVisibility(View.VISIBLE);
		} else {
			// With no replies, the whole reply area and the "more" link are hidden.
			holder.replyArea.setVisibility(View.GONE);
			holder.moreRepliesText.setVisibility(View.GONE);
		}
		// The "more" listener is attached whether or not the link is visible.
		holder.moreRepliesText.setOnClickListener(new ShowMoreClickListener(this, item));
		// Any exception while adding photos is swallowed, so a bad image entry does not stop the
		// row from being returned.
		try{
		addPhotos(holder.imagePanel, position);
		}catch(Exception ex){}
		// The reply button checks login when it is clicked, not when the row is bound.
		holder.replyButton.setOnClickListener(new ReplyButtonClickListener(this, item));
		return view;
	}
	
}
