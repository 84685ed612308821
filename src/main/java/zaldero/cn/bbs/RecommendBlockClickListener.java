/*
 * Opens the block detail screen for the recommended block at the grid position given at
 * construction. It reads recommendBlocks at click time and passes the block as the block extra.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class RecommendBlockClickListener implements View.OnClickListener {

	final BbsHomeFragment fragment;
	private final int position;
	RecommendBlockClickListener(BbsHomeFragment frag, int position2){
		this.fragment=frag;
		this.position=position2;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity6,
				ZhiyouBlockDetailNew.class);
		intent.putExtra("block", (Serializable) fragment.recommendBlocks.get(position));
		fragment.startActivity(intent);
	}

}
