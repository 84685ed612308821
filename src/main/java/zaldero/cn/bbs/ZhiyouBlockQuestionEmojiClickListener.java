/*
 * Handles taps on one page of the reply box's emoji grid on ZhiyouBlockQuestionDetail. The last
 * cell of a page (16 on the fifth page, 17 otherwise) deletes backwards in detail.inputEdit. Any
 * other cell adds the emoji at detail.pagerIndex * 17 + cell. The reply's running character count
 * in detail.replyStatus blocks new emoji once it reaches 100. Bitmaps come from the values of the
 * application's emoji map and names from detail.emojiKeys at the same index, so both must share
 * one order.
 */
package zaldero.cn.bbs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import zaldero.cn.MyApplication;

class ZhiyouBlockQuestionEmojiClickListener implements AdapterView.OnItemClickListener {

	final ZhiyouBlockQuestionDetail detail;
	
	private final int position;
	
	ZhiyouBlockQuestionEmojiClickListener(ZhiyouBlockQuestionDetail detail, int position) {
		this.detail = detail;
		this.position = position;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: page index 4 is the fifth page, whose delete cell is 16; pages 0 to 3 use 17.
		if (((this.position + 1) == 5 && position == 16) || ((this.position + 1) < 5 && position == 17)) {
        	int index = detail.inputEdit.getSelectionStart();                 //获取光标所在位置
        	String html = detail.inputEdit.getText().toString();              //输入框原内容
        	// If the cursor follows a ':', the text back to the previous ':' is removed so a whole
        	// emoji name is deleted. For "ok:cry:" with the cursor at 7, that is 2..7, leaving
        	// "ok". Otherwise only the preceding character goes, and at cursor 0 nothing happens.
        	if (index > 0) {
        		String subString = html.substring(index - 1, index);
        		if (":".equals(subString)) {
            		String emojiStr = html.substring(0, index - 1);    
            		int indexFront = emojiStr.lastIndexOf(":");                   //找到表情开头的“:”
            		try {
            			detail.inputEdit.getText().delete(indexFront >= 0 ? indexFront : index - 1, index);
            		} catch (Exception ex) {
            			ex.printStackTrace();
            		}
            	} else {
            		detail.inputEdit.getText().delete(index - 1, index);
            	}
        	}
        } else {
        	// pagerIndex is kept current by ZhiyouBlockQuestionPageListener; page 1, cell 5 gives
        	// index 22.
        	int emoindex = (detail.pagerIndex * 17) + position;
        	// replyStatus is the character count kept by ZhiyouBlockQuestionTextWatcher; at 100 or
        	// more a toast is shown and no emoji is added.
        	if (detail.replyStatus >= 100) {
    			Toast.makeText(detail.appContext, detail.getString(2131427454), Toast.LENGTH_SHORT).show();
    		} else {
	        	Bitmap bitmap = BitmapFactory.decodeResource(detail.getResources(), 
	        			(Integer) MyApplication.getInstance().getEmojiMap().values().toArray()[emoindex]);       //拿到对应表情的bitmap
	        	if (bitmap != null) {
	        		int width = bitmap.getWidth();
	        		int height = bitmap.getHeight();
	        		// Every emoji is scaled to 30x30 pixels whatever its source size; a 60x48
	        		// bitmap gets factors 0.5 and 0.625.
	        		int newWidth = 30;   //表情大小
	        		int newHeight = 30;
	        		float scaleWidth = ((float) newWidth) / width;
	        		float scaleHeight = ((float)newHeight) / height;
	        		Matrix matrix = new Matrix();
	        		matrix.postScale(scaleWidth, scaleHeight);
	        		Bitmap newBit =  Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	    			ImageSpan imageSpan = new ImageSpan(detail.appContext, newBit);
	    			String emojiStr = (String) detail.emojiKeys.get(emoindex);             //拿到对应的表情名字
	    			SpannableString spannableString = new SpannableString(emojiStr);
	    			// The span runs from the name's first ':' through its last, so the whole name
	    			// is drawn as the image and is appended at the end of the text.
	    			spannableString.setSpan(imageSpan, emojiStr.indexOf(':'), emojiStr.lastIndexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    			detail.inputEdit.append(spannableString);               //将表情名显示为表情图片
	    			detail.inputEdit.setSelection(detail.inputEdit.getText().length());
	    		} else {
	    			String oriContent = detail.inputEdit.getText().toString();
	    			int oriCursor = detail.inputEdit.getSelectionStart();
	    			StringBuilder stringBuilder = new StringBuilder(oriContent);
	    			stringBuilder.insert(oriCursor, (String) detail.emojiKeys.get(emoindex));
	    			detail.inputEdit.setText(stringBuilder.toString());
	    			detail.inputEdit.setSelection(oriCursor + ((String) detail.emojiKeys.get(emoindex)).length());
	    		}
        	}
        }
	}
	
}
