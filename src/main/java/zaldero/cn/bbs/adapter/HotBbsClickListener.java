/*
 * Opens BBsBlockQuestionDetail for a HotBbsListAdapter row. It stores the position, not the bean,
 * and reads items when clicked. The "post" extra is therefore whatever entry sits at that index at
 * click time, and it must be Serializable.
 */
package zaldero.cn.bbs.adapter;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import zaldero.cn.bbs.BBsBlockQuestionDetail;

class HotBbsClickListener implements View.OnClickListener {
	final HotBbsListAdapter owner;
	private final int position;
	
	HotBbsClickListener(HotBbsListAdapter owner, int position){
		this.owner = owner;
		this.position = position;
	}
    
    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(this.owner.context,
                BBsBlockQuestionDetail.class);
        intent.putExtra(
                "post",
                (Serializable) this.owner.items.get(this.position));
        this.owner.context.startActivity(intent);

    }

}
