/*
 * Dialog button handler that calls the owner's pickImage with 19, then closes the owner's dialog.
 */
package zaldero.cn.hunter.auth;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final HunterInfoFragment owner;
    
    ShareClickListener(HunterInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.pickImage(19);
        owner.dialog.dismiss();
    }
}
