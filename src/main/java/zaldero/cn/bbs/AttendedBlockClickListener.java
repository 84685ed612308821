/*
 * Opens the block detail screen for the followed block at a fixed position in the fragment's list
 * of followed blocks.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class AttendedBlockClickListener implements View.OnClickListener {

	final BbsHomeFragment fragment;
	private final int position;

	AttendedBlockClickListener(BbsHomeFragment homeFragment, int position2) {
		fragment = homeFragment;
		position = position2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity6,
				ZhiyouBlockDetailNew.class);
		// The position is read at click time, so the list must still match the grid that was built
		// from it.
		intent.putExtra("block", (Serializable) fragment.attendedBlocks.get(position));
		fragment.startActivity(intent);
	}

}
