package zaldero.cn.bbs;

import android.view.View;

import com.c.a.b.f.b;

/**
 * Receives progress counts but ignores them, because its only callback is empty.
 */
class PhotoLoadingProgressListener implements b {
        final PhotoPreview preview;

        PhotoLoadingProgressListener(PhotoPreview preview) {
            this.preview = preview;
        }

        @Override
        public void a(String imageUri, View view, int current, int total) {
        }


}
