/*
 * Caches the four views of a folder row, so GalleryFolderAdapter looks them up once at inflation
 * and reads them from the tag on reuse.
 */
package zaldero.cn.bbs;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
* 使用ViewHolder视图容器缓存
*
*/
class GalleryFolderViewHolder{
	
	final GalleryFolderAdapter adapter;
	
	public RelativeLayout rootLayout = null;//根视图的名称显示布局
	public ImageView thumbImage = null; //文件夹图标
	public TextView nameText = null;//文件夹名称
	public TextView countText = null;//文件夹中的图片数量
	
	GalleryFolderViewHolder(GalleryFolderAdapter adapter){
		this.adapter = adapter;
	}
}
