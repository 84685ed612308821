/*
 * Loads images from URLs into ImageViews through three layers: an in-memory map of soft references
 * keyed by URL, a file in the app's internal files directory named from the URL, and a network
 * download run on a pool of five threads. display tries these in that order. It shows a
 * placeholder and queues a BitmapLoadTask with an ImageLoadHandler only when neither cache has the
 * image. The memory cache, the pool and the view-to-URL map are static, so every instance shares
 * them.
 */
package zaldero.cn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zaldero.cn.http.HttpHelper;

public class ImageLoader {
	
	/**
	 * Maps each URL to a SoftReference<Bitmap>; the entry stays in the map, but the garbage
	 * collector may clear its bitmap under memory pressure.
	 */
	private static HashMap memoryCache = new HashMap();
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Holds the latest URL requested for each ImageView. Weak keys let views be collected, and the
	 * synchronized wrapper allows access from more than one thread.
	 */
	static Map viewTags = Collections.synchronizedMap(new WeakHashMap());	
	private Bitmap placeholder;
	
	/**
	 * Without a placeholder, the short display overload shows a null bitmap while loading.
	 */
	public ImageLoader(){};
	
	public ImageLoader(Bitmap phBitmap){
		this.placeholder=phBitmap;
	}

	/**
	 * get temp bitmap from internet,scaled and cached
	 */
	final Bitmap fetchAndCache(String imageUrl, int width,int height){
		
		Bitmap bitmap=null;
		try {
			bitmap=downloadBitmap(imageUrl);
			// Scales only when both sizes are positive; a 0,0 request, as from the short display
			// overload, caches the image at its downloaded size.
			if (width>0&&height>0) {
				bitmap=Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			// The bitmap is cached under the unresolved URL, the same key that getCachedBitmap and
			// display use.
			memoryCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	/**
	 * get bitmap from cache
	 * @return cacheBitmap
	 */
	public Bitmap getCachedBitmap(String imageUrl)
	{
		// A key that is present can still give null once its soft reference is cleared, and
		// display then moves on to the file and the network.
		if(memoryCache.containsKey(imageUrl))
			return (Bitmap)((SoftReference)memoryCache.get(imageUrl)).get();
		else
			return null;
		
	}
	
	
	/**
	 * 从网络下载Bitmap
	 * @return Bitmap
	 */
	public Bitmap downloadBitmap(String imageUrl)
	{
		Bitmap bitmap=null;
		HttpURLConnection conn=null;
		InputStream is=null;
		// Any failure from here on, such as a bad URL, a timeout or an unreadable body, is caught,
		// and the method returns null.
		try { 
			URL url=new URL(HttpHelper.resolve(imageUrl));
			conn=(HttpURLConnection)url
					.openConnection();			
			// Only the connect phase gets the 6-second limit; no read timeout is set.
			conn.setConnectTimeout(6000);//设置超时
			conn.setDoInput(true);
			conn.setUseCaches(false);//不缓存
			is=conn.getInputStream();//获得图片的数据流
			bitmap=BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream and the connection are released on both success and failure.
			if (is!=null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn!=null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}
	
	/**
	 * 使用默认占位图展示图片，不缩放
	 * @param imageUrl
	 * @param imageView
	 */
	public void display(String imageUrl, ImageView imageView){
		// Passing 0,0 as the loading size means the download is not scaled.
		display(imageUrl, imageView, placeholder, 0, 0);
	}
	
	/**
	 * 从网络获取图片，添加到Task中
	 * @param imageUrl
	 * @param imageView
	 * @param loadingWidth
	 * @param loadingHeight
	 */
	public void loadAsync(String imageUrl, ImageView imageView,final int loadingWidth, final int loadingHeight){
		ImageLoadHandler handler=new ImageLoadHandler(this, imageView, imageUrl);
		executor.execute(new BitmapLoadTask(this, imageUrl, loadingWidth, loadingHeight, handler));
	}
	
	/**
	 * 展示已下载的图片，或者从网络获取并展示
	 * @param imageUrl
	 * @param imageView
	 * @param placeholder
	 * @param loadingWidth
	 * @param loadingHeight
	 */
	public void display(String imageUrl, ImageView imageView, Bitmap placeholder,
			int loadingWidth, int loadingHeight) {
		// The newest URL for this view is recorded before any lookup, so a reused view is tied to
		// its latest request.
		viewTags.put(imageView, imageUrl);
		Bitmap bitmap = getCachedBitmap(imageUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// The name of the internal-storage file comes from the URL with slashes removed by
			// PathUtil.
			String filename = PathUtil.removeSlashes(imageUrl);
			File cachedFile = new File(imageView.getContext().getFilesDir()
					+ File.separator + filename);
			// Only a miss in both caches shows the placeholder and starts a download. A file hit
			// is decoded on the calling thread and is not added to the memory cache.
			if (!cachedFile.exists()) {
				imageView.setImageBitmap(placeholder);
				loadAsync(imageUrl, imageView, loadingWidth, loadingHeight);
			} else {
				Bitmap loadedBitmap = ImageUtil.loadInternalBitmap(
						imageView.getContext(), filename);				
				imageView.setImageBitmap(loadedBitmap);
			}
		}
	}
	
}
