/*
 * Opens the activity's photo preview for a single picture. On tap it wraps the stored large and
 * small photo urls in one `ZhiyouPostUrl` and passes that one-element list to `openPhotoPreview`,
 * starting at index 0.
 */
package zaldero.cn.bbs;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zaldero.cn.bbs.bean.ZhiyouPostUrl;

class PhotoClickListener2 implements View.OnClickListener {
    final ZhiyouBlockQuestionDetail activity;
    private final String bigPhoto;
    private final String smallPhoto;

    PhotoClickListener2(ZhiyouBlockQuestionDetail zhiyouBlockQuestionDetail, String bigPhoto, String smallPhoto) {
        this.activity = zhiyouBlockQuestionDetail;
        this.bigPhoto = bigPhoto;
        this.smallPhoto = smallPhoto;
    }

    public void onClick(View v) {
        List<ZhiyouPostUrl> photoUrls = new ArrayList();
        ZhiyouPostUrl url = new ZhiyouPostUrl();
        url.setBigPhoto(this.bigPhoto);
        url.setSamllPhoto(this.smallPhoto);
        photoUrls.add(url);
        this.activity.openPhotoPreview(photoUrls, 0);
    }
}
