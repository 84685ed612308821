/*
 * Dialog button handler that starts the owner's photo capture and then closes the owner's dialog.
 */
package zaldero.cn.hunter.auth;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final HunterInfoFragment owner;
    
    ConfirmClickListener(HunterInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.takePhoto();
        owner.dialog.dismiss();
    }

}
