/*
 * Handles a click by showing a confirm dialog that explains the recommendation terms. The dialog's
 * buttons are wired to RecommendDialogCallback, which receives this listener and reads the
 * activity's ids through it.
 */
package zaldero.cn.common;

import android.view.View;

import zaldero.cn.util.ConfirmCallback;
import zaldero.cn.util.ConfirmDialog;

class RecommendClickListener implements View.OnClickListener {

    final PreviewResumeActivity activity;

    RecommendClickListener(PreviewResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The callback reaches the activity only through this listener's activity field.
        ConfirmCallback callback = new RecommendDialogCallback(this);
        String text = "1、不扣减账户积分，候选人接受后，可获得其联系方式 。"
                        + "\n2、您对候选人完成评价后，可赚取 1个积分。";
        ConfirmDialog.show(activity, text, "去推荐", "取消", callback);
    }
}
