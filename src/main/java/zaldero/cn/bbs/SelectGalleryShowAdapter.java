/*
 * Shows one folder's image paths as a square grid and marks the images already selected. Each cell
 * is sized from the activity's columnWidth and starts with a placeholder and a hidden check icon.
 * It then loads the local file through the activity's image loader. Selection is kept by position
 * in the activity's selectedStates, and GalleryImageClickListener updates it together with
 * selectedCount and selectedPaths.
 */
package zaldero.cn.bbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.util.LogUtil;

public class SelectGalleryShowAdapter extends BaseAdapter{
	
	Context context = null;
	
	final SelectGalleryShowActivity activity;
	
	/**
	 * Package-visible because GalleryImageClickListener reads the tapped path from this list.
	 */
	List paths = null;
	
	public SelectGalleryShowAdapter(SelectGalleryShowActivity activity, Context context, List paths){
		this.activity = activity;
		
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(paths == null || paths.get(position) == null){
			return null;
		}
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_grid_image, null);
		}
		
		ImageView itemImage = (ImageView) convertView.findViewById(R.id.grid_image_listitem_item_image);
		ImageView checkIcon = (ImageView) convertView.findViewById(R.id.grid_image_listitem_check_icon);
		
		// Resetting the placeholder and hiding the icon first stops a reused cell from showing the
		// previous image or check mark.
		itemImage.setImageResource(R.drawable.pictures_no);
		checkIcon.setVisibility(View.GONE);
		// Both sides are columnWidth pixels, so a columnWidth of 240 gives a 240 by 240 cell.
		itemImage.setLayoutParams(new FrameLayout.LayoutParams(activity.columnWidth, activity.columnWidth));
		
		try{
			activity.imageLoader.displayImage("file://"+(String)paths.get(position), itemImage, activity.displayOptions);
			// The tag holds the path, and it is set only when displayImage returns without
			// throwing.
			convertView.setTag(paths.get(position));
		}catch(Exception e){
			LogUtil.error("---select--gallery--activity---", e.toString());
		}
		
		// The check icon is shown only for positions that selectedStates marks true.
		if(activity.selectedStates.get(position)){
			checkIcon.setVisibility(View.VISIBLE);
		}
		
		convertView.setOnClickListener(new GalleryImageClickListener(this,checkIcon,position));
		
		return convertView;
	}

}
