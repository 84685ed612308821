/*
 * Click listener that forwards a tap to the adapter's activity, asking it to load the page for the
 * stored text and position.
 */
package zaldero.cn.bbs;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
        final AddBlockAdapter outer;
        private final int position;
        private final String text;

		ActionClickListener(AddBlockAdapter adapter, String text2, int position2){
        	this.outer=adapter;
        	this.text=text2;
        	this.position=position2;
        }
		@Override
		public void onClick(View v) {
			outer.activity.loadPage(text, position);
		}
    }
