/*
 * Image-loading listener that fades a loaded bitmap in over 500 ms only the first time its URI is
 * seen; ProfileFragment uses this one.
 */
package zaldero.cn.hunter.auth;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener2 extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    /**
     * This static list is separate from FadeInImageListener's, so a URI already faded by that
     * class still fades once here.
     */
    static final List<String> displayedUris = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is neither animated nor recorded.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedUris.contains(imageUri);
            if (firstDisplay) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUris.add(imageUri);
            }
        }
    }
}
