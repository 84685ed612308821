/*
 * Receives PhotoPreview's image download progress and ignores it.
 */
package zaldero.cn.bbs;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class PhotoLoadingProgressListener implements ImageLoadingProgressListener {
        final PhotoPreview preview;

        PhotoLoadingProgressListener(PhotoPreview preview) {
            this.preview = preview;
        }

        /**
         * current and total arrive with each update but are not shown anywhere.
         */
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
        }


}
