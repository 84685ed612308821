package zaldero.cn.bbs;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;

import zaldero.cn.MyApplication;

/**
 * Drives one preview page's spinner. onLoadingStarted shows it and every other callback hides
 * it.
 */
class ImageLoadProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
        final PhotoPreview preview;
        private final ProgressBar progressBar;

        ImageLoadProgressListener(PhotoPreview preview, ProgressBar progressBar) {
            this.preview = preview;
            this.progressBar = progressBar;
        }

        @Override
        public void onLoadingStarted(String imgUri, View imgView) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingFailed(String imgUri, View imgView, FailReason failReason) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        /**
         * This callback also stores the bitmap in the application cache, keyed by its URI. Any
         * exception there is ignored after the spinner is hidden.
         */
        @Override
        public void onLoadingComplete(String imgUri, View imgView, Bitmap imgBitmap) {
            try {
                progressBar.setVisibility(View.INVISIBLE);
                MyApplication.getInstance().putBitmap(imgUri, imgBitmap);
            } catch (Exception e) {
            }
        }

        @Override
        public void onLoadingCancelled(String imgUri, View imgView) {
            progressBar.setVisibility(View.INVISIBLE);
        }


}
