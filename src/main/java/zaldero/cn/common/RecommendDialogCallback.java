/*
 * Receives the answer from the confirm dialog shown by RecommendClickListener. The positive choice
 * opens RecommendPosActivity with the activity's user info id and user id as extras.
 */
package zaldero.cn.common;

import android.content.Intent;

import zaldero.cn.hunter.RecommendPosActivity;
import zaldero.cn.util.ConfirmCallback;

class RecommendDialogCallback implements ConfirmCallback {

    final RecommendClickListener parent;

    RecommendDialogCallback(RecommendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive() {
        Intent intent = new Intent(parent.activity, RecommendPosActivity.class);
        // The extras are read from the parent listener's activity when the user confirms, not when
        // the dialog opens.
        intent.putExtra("userinfoId", parent.activity.userInfoId);
        intent.putExtra("userId", parent.activity.userId);
        parent.activity.startActivity(intent);
    }

    @Override
    public void onNegative() {
    }

}
