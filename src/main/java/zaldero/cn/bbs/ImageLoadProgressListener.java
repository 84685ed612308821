package zaldero.cn.bbs;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.c.a.b.a.b;

import zaldero.cn.MyApplication;

/**
 * Drives one preview page's spinner. The two-argument a shows it and every other callback hides
 * it.
 */
class ImageLoadProgressListener implements com.c.a.b.f.a_2 {
        final PhotoPreview preview;
        private final ProgressBar progressBar;

        ImageLoadProgressListener(PhotoPreview preview, ProgressBar progressBar) {
            this.preview = preview;
            this.progressBar = progressBar;
        }

        @Override
        public void a(String imgUri, View imgView) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void a(String imgUri, View imgView, b failReason) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        /**
         * This overload also stores the bitmap in the application cache, keyed by its URI. Any
         * exception there is ignored after the spinner is hidden.
         */
        @Override
        public void a(String imgUri, View imgView, Bitmap imgBitmap) {
            try {
                progressBar.setVisibility(View.INVISIBLE);
                MyApplication.getInstance().putBitmap(imgUri, imgBitmap);
            } catch (Exception e) {
            }
        }

        @Override
        public void b(String imgUri, View imgView) {
            progressBar.setVisibility(View.INVISIBLE);
        }


}
