/*
 * Opens the post detail for a PostListAdapter row, reading the entry by position at click time. If
 * the entry's dynamic flag is "1", it is set to "0" and the list is redrawn. The badge then
 * disappears, and the bean sent under "post" already carries "0".
 */
package zaldero.cn.bbs.adapter;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import zaldero.cn.bbs.BBsBlockQuestionDetail;
import zaldero.cn.bbs.bean.HotBbsBean;

class PostDetailClickListener implements View.OnClickListener {
	final PostListAdapter owner;
	private final int position;
	
	PostDetailClickListener(PostListAdapter owner, int position){
		this.owner = owner;
		this.position = position;
	}
    
    @Override
    public void onClick(final View view) {
        if(((HotBbsBean) this.owner.items.get(this.position)).getHasDynamic().equals("1")){
            ((HotBbsBean) this.owner.items.get(this.position)).setHasDynamic("0");
        	this.owner.notifyDataSetChanged();
        }
        
        Intent intent = new Intent(this.owner.context,
                BBsBlockQuestionDetail.class);
        intent.putExtra(
                "post",
                (Serializable) this.owner.items.get(this.position));
        this.owner.context.startActivity(intent);

    }

}
