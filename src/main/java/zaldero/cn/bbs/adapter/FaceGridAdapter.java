/*
 * Shows one page of an emoji grid. The constructor copies every value of the application's emoji
 * map into a list. Each page has 18 cells: up to 17 emoji followed by a delete cell. page selects
 * the slice, so cell p on page k shows list entry k*17+p; for example, page 2, cell 5 shows entry
 * 39.
 */
package zaldero.cn.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zaldero.cn.MyApplication;
import zaldero.cn.R;
import zaldero.cn.util.EmojiUtils;

/**
 * 表情vp适配器
 * 
 */
public class FaceGridAdapter extends BaseAdapter {
	private int page = 0;

	private LayoutInflater inflater;

	private Map faceMap;
	/**
	 * The values are drawable resource ids kept in the map's iteration order, and that order
	 * decides which emoji lands on which page.
	 */
	private List faces = new ArrayList();

	private Context context;

	public FaceGridAdapter(Context context, int page) {
		inflater = LayoutInflater.from(context);
		this.page = page;
		this.context = context;
		faceMap = MyApplication.getInstance().getEmojiMap();
		loadFaces();
	}

	/**
	 * 加载表情
	 */
	private void loadFaces() {
		Set set=faceMap.entrySet(); 
		for(Iterator it=set.iterator();it.hasNext();){
			Map.Entry entry=(Map.Entry)it.next();
			faces.add(entry.getValue());
		}
	}

	@Override
	public int getCount() {
		// The count is always 18 cells, whether or not the page has that many emoji.
		return 18;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for cells past the end of the list.
		return page * 17 + position < faces.size() ? faces.get(page * 17 + position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		FaceViewHolder holder = null;
		if (view == null) {
			holder = new FaceViewHolder();
			view = inflater.inflate(R.layout.face_item, null, false);
			holder.image = (ImageView) view.findViewById(R.id.face_img);
			view.setTag(holder);
		} else {
			holder = (FaceViewHolder) view.getTag();
		}
		int index = page * 17 + position;
		// The fifth page (page 4) puts the delete cell at position 16, one earlier than other
		// pages, and leaves cell 17 blank. Its emoji come from entries 68 to 83.
		if (page + 1 == 5) {
			if (position == 16) {
				holder.image.setImageResource(R.drawable.btn_xggl_delsmall);
				holder.image.setBackgroundResource(R.color.common_personal_info_bg_selector);
				int dimension = (int) EmojiUtils.applyDipDimension(context, 5.0F);
				holder.image.setPadding(dimension, dimension, dimension,
						dimension);
			} else {
				if (position < 16)
					holder.image.setImageResource((Integer) faces.get(index));
				else
					holder.image.setImageDrawable(null);
			}
		} else {
			if (position == 17) {
				holder.image.setImageResource(R.drawable.btn_xggl_delsmall);
				holder.image.setBackgroundResource(R.color.common_personal_info_bg_selector);
				int dimension = (int) EmojiUtils.applyDipDimension(context, 5.0F);
				holder.image.setPadding(dimension, dimension, dimension,
						dimension);
			} else {
				if (position < 17)
					holder.image.setImageResource((Integer) faces.get(index));
			}
		}

		return view;
	}

}
