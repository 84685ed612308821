/*
 * Image-load callback that fades a loaded bitmap into its ImageView over 500 ms, but only the
 * first time each URI is seen. The static synchronized list remembers URIs across every instance
 * and every loading thread.
 */
package zaldero.cn.user.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class DisplayedImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
  /**
   * Nothing in this class removes entries, so once a URI has faded in, it is shown without
   * animation for the rest of the process.
   */
  static final List displayedUrls = Collections.synchronizedList(new LinkedList());

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
    // A null bitmap is neither animated nor recorded.
    if (bitmap != null)
    {
      ImageView imageView = (ImageView)view;
      // fade in only the first time an image is displayed
      if (!displayedUrls.contains(imageUri))
      {
        com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
        displayedUrls.add(imageUri);
      }
    }
  }
}
