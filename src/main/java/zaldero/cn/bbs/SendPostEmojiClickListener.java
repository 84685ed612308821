/*
 * Handles taps on one page of the post editor's emoji grid: the page's last cell deletes backwards
 * and every other cell adds an emoji to activity.contentEdit. A page holds 17 emoji, and the
 * delete cell is 17 except on the fifth page, where it is 16. An emoji's index is
 * activity.currentPage * 17 + cell. That index is used both into the values of the application's
 * emoji map and into activity.emotionNames, so the two must be in the same order.
 */
package zaldero.cn.bbs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import zaldero.cn.MyApplication;

class SendPostEmojiClickListener implements AdapterView.OnItemClickListener {

	final SendPostActivity activity;
	
	/**
	 * Page this listener was built for; it is used only to find the delete cell.
	 */
	private final int position;
	
	SendPostEmojiClickListener(SendPostActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: on page 0, cell 17 is delete; on page 4 (the fifth page), cell 16 is.
		if (((this.position + 1) == 5 && position == 16) || ((this.position + 1) < 5 && position == 17)) {
        	int index = activity.contentEdit.getSelectionStart();                 //获取光标所在位置
        	String html = activity.contentEdit.getText().toString();              //输入框原内容
        	// If the character before the cursor is ':', the text back to the previous ':' is
        	// removed, so a whole emoji name goes at once. With "hi:smile:" and the cursor at 9,
        	// it removes 2..9 and leaves "hi". With no earlier ':' only one character goes, and at
        	// cursor 0 nothing happens.
        	if (index > 0) {
        		String subString = html.substring(index - 1, index);
        		if (":".equals(subString)) {
            		String emojiStr = html.substring(0, index - 1);    
            		int indexFront = emojiStr.lastIndexOf(":");                   //找到表情开头的“:”
            		activity.contentEdit.getText().delete(indexFront >= 0 ? indexFront : index - 1, index);
            	} else {
            		activity.contentEdit.getText().delete(index - 1, index);
            	}
        	}
        } else {
        	// The index uses the activity's currentPage, not this listener's page; page 2, cell 3
        	// gives 37.
        	int emoindex = (activity.currentPage * 17) + position;
        	Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), 
        			(Integer) MyApplication.getInstance().getEmojiMap().values().toArray()[emoindex]);       //拿到对应表情的bitmap
        	// With a bitmap, the name is appended at the end of the text, not at the cursor. An
        	// ImageSpan covers the name from its first ':' through its last, and the cursor then
        	// moves to the end.
        	if (bitmap != null) {
    			ImageSpan imageSpan = new ImageSpan(activity.context, bitmap);
    			String emojiStr = (String) activity.emotionNames.get(emoindex);             //拿到对应的表情名字
    			SpannableString spannableString = new SpannableString(emojiStr);
    			spannableString.setSpan(imageSpan, emojiStr.indexOf(':'), emojiStr.lastIndexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			activity.contentEdit.append(spannableString);               //将表情名显示为表情图片
    			activity.contentEdit.setSelection(activity.contentEdit.getText().length());
    		} else {
    			// Without a bitmap, the plain name is inserted at the cursor and the cursor is
    			// placed just after it.
    			String oriContent = activity.contentEdit.getText().toString();
    			int oriCursor = activity.contentEdit.getSelectionStart();
    			StringBuilder stringBuilder = new StringBuilder(oriContent);
    			stringBuilder.insert(oriCursor, (String) activity.emotionNames.get(emoindex));
    			activity.contentEdit.setText(stringBuilder.toString());
    			activity.contentEdit.setSelection(oriCursor + ((String) activity.emotionNames.get(emoindex)).length());
    		}
        }
	}
	
}
