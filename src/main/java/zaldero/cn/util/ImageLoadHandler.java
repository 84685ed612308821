/*
 * Receives a loaded bitmap on the handler's thread and, only if the image view is still tagged
 * with the requested URL, displays it and saves it to storage under a name derived from that URL.
 */
package zaldero.cn.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;

class ImageLoadHandler extends Handler {

	final ImageLoader loader;

	private final String url;
	private final ImageView imageView;

	ImageLoadHandler(ImageLoader loader, ImageView imageView, String url) {
		this.loader = loader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		// defend against image reuse
		final String tag = (String) ImageLoader.viewTags.get(imageView);
		// A recycled view may have been re-tagged for another URL by the time the message arrives;
		// a null bitmap is also skipped.
		if (tag != null && tag.equals(url) && msg.obj != null) {
			imageView.setImageBitmap((Bitmap) msg.obj);
			try {
				ImageUtil.saveBitmap(imageView.getContext(),
						PathUtil.removeSlashes(url), (Bitmap) msg.obj);
			} catch (IOException e) {
				// A failed save is only logged, and the bitmap stays displayed.
				e.printStackTrace();
			}
		}
	}
}
