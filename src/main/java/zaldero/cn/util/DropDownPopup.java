/*
 * Shows a full-size PopupWindow holding a view that is inflated once from a layout, placed under
 * an anchor view with a small offset. Each show call builds a new PopupWindow and attaches a touch
 * listener. That listener calls dismiss when a finger lifts below a given child of the content.
 * dismiss drops the window, so the next show starts fresh while the same content view is reused.
 */
package zaldero.cn.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class DropDownPopup {

	/**
	 * The style is applied only when it is not -1, and it stays 0 until setAnimStyle is called.
	 */
	private int animStyle;
	View contentView;
	private Context context;
	private PopupWindow popupWindow;

	public DropDownPopup(Context context, int layoutId) {
		this.context = context;
		contentView = View.inflate(context, layoutId, null);
	}
	
	public View getContentView() {
		return contentView;
	}

	public void setAnimStyle(int animStyleId) {
		this.animStyle = animStyleId;
	}

	public void showPopupAbove(View parent, int scrollViewId) {
		// Both sizes are -1, which is MATCH_PARENT, so the popup fills the space it is given.
		popupWindow = new PopupWindow(contentView, -1, -1);
		if (animStyle != -1) {
			popupWindow.setAnimationStyle(animStyle);
		}

		contentView.setOnTouchListener(new PopupDismissTouchListener(this,
				scrollViewId));

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// A y offset of -5 moves the popup 5 pixels up over the anchor's bottom edge;
		// showPopupBelow uses +2 instead.
		popupWindow.showAsDropDown(parent, 0, -5);
	}
	
	public void showPopupBelow(View parent, int scrollViewId){	
		popupWindow=new PopupWindow(contentView, -1, -1);
    	if (animStyle!=-1) {
    		popupWindow.setAnimationStyle(animStyle);
		}
    	
    	contentView.setOnTouchListener(new PopupDismissTouchListener2(this, scrollViewId));
    
    	popupWindow.setFocusable(true);
    	popupWindow.setOutsideTouchable(true);
    	popupWindow.setBackgroundDrawable(new BitmapDrawable());
    	popupWindow.showAsDropDown(parent, 0, 2);
	}
	
	public void dismiss(){
		if (popupWindow!=null) {
			popupWindow.dismiss();
			popupWindow=null;
		}
	}
}
