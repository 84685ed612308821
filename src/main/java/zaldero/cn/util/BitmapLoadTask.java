package zaldero.cn.util;

import android.os.Handler;
import android.os.Message;

/**
 * Runnable that loads a bitmap and posts it to the handler, does not
 * manipulate any view instances.
 */
class BitmapLoadTask implements Runnable {

	final ImageLoader loader;

	private final int width;

	private final int height;

	private final String url;

	private final Handler handler;

	BitmapLoadTask(ImageLoader loader, String url, int width, int height,
			Handler handler) {
		this.loader = loader;

		this.url = url;
		this.width = width;
		this.height = height;
		this.handler = handler;
	}

	@Override
	public void run() {

		// Message.obtain reuses a pooled message instead of allocating one.
		Message msg = Message.obtain();
		msg.obj = loader.fetchAndCache(url, width, height);
		handler.sendMessage(msg);
	}
}
