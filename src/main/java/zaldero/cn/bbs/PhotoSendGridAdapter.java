/*
 * Shows the photos chosen for sending as a grid of 60dp square thumbnails, where the entry "-1"
 * stands for an add-photo tile. Each getView call builds a new cell and gives it a
 * PhotoSendItemClickListener that reads the same paths list.
 */
package zaldero.cn.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.util.EmojiUtils;

public class PhotoSendGridAdapter extends BaseAdapter {
    final PhotoSendActivity activity;
    private Context context;
    /**
     * Package-visible so the click listener can read entries: local file paths or the "-1" marker.
     */
    List paths;

    public PhotoSendGridAdapter(PhotoSendActivity activity, Context context, List paths) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        // A null list, entry or context gives a null cell view.
        if (paths != null && paths.get(position) != null && context != null) {
            // convertView is never reused, so every call creates a new ImageView.
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams((int) EmojiUtils.applyDipDimension(context, 60.0F), (int) EmojiUtils.applyDipDimension(context, 60.0F)));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // "-1" 表示添加图片的占位项
            if ("-1".equals(paths.get(position))) {
                imageView.setImageResource(R.drawable.add_photo);
            } else {
                try {
                    activity.imageLoader.displayImage("file://" + (String) paths.get(position), imageView, activity.displayOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            imageView.setOnClickListener(new PhotoSendItemClickListener(this, position));
        }
        return imageView;
    }
}
