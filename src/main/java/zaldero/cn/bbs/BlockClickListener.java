/*
 * Opens the block detail screen for the tapped entry of an `AddBlockAdapter`, passing that item as
 * the serializable "block" extra.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class BlockClickListener implements View.OnClickListener {
    final AddBlockAdapter adapter;
    private final int position;

    BlockClickListener(AddBlockAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View arg0) {
        Intent intent = new Intent(this.adapter.context, ZhiyouBlockDetailNew.class);
        // The cast requires the list item to be `Serializable`. The position is fixed when the
        // listener is made, so it must still match the list when the tap arrives.
        intent.putExtra("block", (Serializable) this.adapter.items.get(this.position));
        this.adapter.activity.startActivity(intent);
    }
}
