/*
 * Fades an image in over 500 ms the first time its URI finishes loading, and shows later loads of
 * the same URI without animation.
 */
package zaldero.cn.user.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ShownImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/**
	 * Static and synchronized, so every instance shares one record that lives as long as the
	 * class.
	 */
	static final List shownUrls = Collections
			.synchronizedList(new LinkedList());

	// 图片加载完成后，首次显示时淡入
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
	{
		if (loadedImage != null) {

			ImageView imageView = (ImageView) view;
			// view is cast to ImageView, so this listener only fits image views.
			boolean firstDisplay = !shownUrls.contains(imageUri);
			if (firstDisplay) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				shownUrls.add(imageUri);
			}
		}
	}
}
