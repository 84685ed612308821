/*
 * Handles a tap on one page of the emoji grid. The delete cell removes text before the cursor, and
 * any other cell adds the emoji at that cell's overall index.
 */
package zaldero.cn.user.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import zaldero.cn.MyApplication;

/**
 * A tap on an emoji grid, as bbs.EmojiItemClickListener: pages hold 17 emojis and then the
 * delete key (position 17; 16 on the fifth page), which removes a whole ":name:" or one character
 * before the cursor. An emoji is appended as its ":name:" text shown as the image.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final SharePositionToBBS activity;
	private final int page;

	PhotoItemClickListener(SharePositionToBBS activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// page starts at 0, so page + 1 == 5 means the fifth page, where the delete key sits one
		// cell earlier.
		if ((page + 1) == 5 && position == 16 || ((page + 1) < 5 && position == 17)) {
			int selectionStart = activity.contentEdit.getSelectionStart();
			String text = activity.contentEdit.getText().toString();
			if (selectionStart > 0) {
				if (":".equals(text.substring(selectionStart - 1, selectionStart))) {
					// Example: with text "ab:smile:" and the cursor at 9, the text ends in ':' and
					// the previous ':' is at 2, so 2..9 is deleted and "ab" remains. With no
					// earlier ':', only that colon is deleted.
					int start = text.substring(0, selectionStart - 1).lastIndexOf(":");
					activity.contentEdit.getText().delete(start < 0 ? selectionStart - 1 : start, selectionStart);
				} else {
					activity.contentEdit.getText().delete(selectionStart - 1, selectionStart);
				}
			}
			return;
		}
		// The overall index uses the activity's current page and 17 cells a page. For example,
		// page 2 and cell 5 give 39, which picks both the name and the image.
		int index = activity.pageIndex * 17 + position;
		String faceText = (String) activity.emojiNames.get(index);
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				(Integer) MyApplication.getInstance().getEmojiMap().values().toArray()[index]);
		if (bitmap != null) {
			SpannableString spannable = new SpannableString(faceText);
			spannable.setSpan(new ImageSpan(activity.context, bitmap), faceText.indexOf(':'),
					faceText.lastIndexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.contentEdit.append(spannable);
			activity.contentEdit.setSelection(activity.contentEdit.getText().length());
		} else {
			int cursor = activity.contentEdit.getSelectionStart();
			StringBuilder sb = new StringBuilder(activity.contentEdit.getText().toString());
			sb.insert(cursor, faceText);
			activity.contentEdit.setText(sb.toString());
			activity.contentEdit.setSelection(cursor + faceText.length());
		}
	}
}
