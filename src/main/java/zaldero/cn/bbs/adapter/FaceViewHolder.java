package zaldero.cn.bbs.adapter;

import android.widget.ImageView;

/**
 * emoji holder 
 *
 */
public class FaceViewHolder {
	/**
	 * Looked up once per inflated cell and reused when the cell is recycled.
	 */
	ImageView image;//emoji图标
}
