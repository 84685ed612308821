/*
 * Supplies one list row per photo folder. Each item is a map whose "path", "name" and "count"
 * entries fill the row's thumbnail, folder name and photo count. Rows are reused through a
 * GalleryFolderViewHolder kept as the view's tag, and thumbnails load through the owning
 * SelectGalleryActivity's image loader with its display options. Each bound row gets a
 * GalleryFolderClickListener that carries the folder name and looks that name up in the activity's
 * folderImages map when tapped.
 */
package zaldero.cn.bbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import zaldero.cn.R;

/**
* 相册文件夹适配器
*
*/
public class GalleryFolderAdapter extends BaseAdapter{
	
	/**
	 * Package-visible because GalleryFolderClickListener builds its Intent from this context.
	 */
	Context context = null;
	
	/**
	 * The click listener also reads maxCount, folderImages and startActivityForResult through this
	 * field.
	 */
	final SelectGalleryActivity activity;
	
	private List items = null;
	
	private LayoutInflater inflater = null;
	
	public GalleryFolderAdapter(SelectGalleryActivity activity, Context context, List items){
		this.activity = activity;
		this.context = context;
		this.items = items;
		
		inflater = LayoutInflater.from(this.context);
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryFolderViewHolder viewHolder = null;
		View view = null;
		
		if(convertView == null){
			// The view is inflated with no parent and then cast straight to RelativeLayout, so the
			// layout's root element must be a RelativeLayout.
			view = inflater.inflate(R.layout.listitem_gallery_folder, null);
			viewHolder = new GalleryFolderViewHolder(this);
			viewHolder.rootLayout = (RelativeLayout) view;
			viewHolder.thumbImage = (ImageView) view.findViewById(R.id.listitem_gallery_folder_thumb_image);
			viewHolder.nameText = (TextView) view.findViewById(R.id.listitem_gallery_folder_name_text);
			viewHolder.countText = (TextView) view.findViewById(R.id.listitem_gallery_folder_count_text);
			
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (GalleryFolderViewHolder) view.getTag();
			
			// A reused row still carries the background from its earlier binding, so it is cleared
			// before the new folder is bound.
			viewHolder.thumbImage.setBackgroundDrawable(null);
		}
		
		if(items == null){
			return null;
		}
		
		//显示文件夹图标
		if(items != null && items.get(position) != null){
			@SuppressWarnings("unchecked")
			String path = (String)((Map<String, String>)items.get(position)).get("path");
			if(path != null && !path.equals("")){
				activity.imageLoader.displayImage("file://"+path, viewHolder.thumbImage, activity.displayOptions);
			}
		}
		
		//显示文件夹名称
		viewHolder.nameText.setText((String)((Map<String, String>)items.get(position)).get("name"));
		
		//显示文件夹中的照片数量
		viewHolder.countText.setText((String)((Map<String, String>)items.get(position)).get("count"));
		
		//获取文件夹名称
		@SuppressWarnings("unchecked")
		String name = (String)((Map<String, String>)items.get(position)).get("name");
		
		//绑定监听器
		viewHolder.rootLayout.setOnClickListener(new GalleryFolderClickListener(this, name));
		
		return view;
	}

}
