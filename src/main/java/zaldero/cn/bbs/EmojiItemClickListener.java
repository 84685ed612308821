/*
 * Handles taps in one page of the emoji grid on the send-post screen. A tap on the delete cell
 * removes text before the cursor, and a tap on any other cell adds that emoji's text code to the
 * content editor.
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

// 表情点击监听器
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	EmojiItemClickListener(BBsSendPostActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last cell of each page is the delete key: position 17 on pages 1–4, and position 16
		// on page 5 (pageIndex 4).
		if ((pageIndex + 1) == 5 && position == 16
				|| ((pageIndex + 1) < 5 && position == 17)) {
			int selectionStart = activity.contentEdit.getSelectionStart();
			String text = activity.contentEdit.getText().toString();
			if (selectionStart > 0) {
				// If the cursor follows ':', the whole ":code:" token is removed back to the
				// previous colon. For example, with "ab:smile:" and the cursor at 9, lastIndexOf
				// in "ab:smile" gives 2, so 2..9 is deleted and "ab" is left. With no earlier
				// colon, only one character goes.
				if (":".equals(text.substring(
						selectionStart - 1, selectionStart))) {
					int subTextIndex = text.substring(0, selectionStart - 1)
							.lastIndexOf(":");
					activity.contentEdit.getText().delete(subTextIndex < 0
							? selectionStart - 1 : subTextIndex, selectionStart);
				} else {
					activity.contentEdit.getText().delete(selectionStart - 1,
							selectionStart);
				}
			}

			return;
		}

		// 每页17个表情
		int index = activity.currentPage * 17
				+ position;
		// The resource id is picked by position in the emoji map's values array, so the map's
		// iteration order has to match the order of emojiKeys.
		Bitmap bitmap = BitmapFactory
				.decodeResource(
						activity.getResources(),
						(Integer) MyApplication.getInstance()
								.getEmojiMap()
								.values()
								.toArray()[index]);
		// When the bitmap decodes, the emoji is appended at the end, not at the cursor. The image
		// span covers the text from its first ':' to its last ':', and the cursor moves to the
		// end.
		if (bitmap != null) {
			ImageSpan imageSpan = new ImageSpan(activity.appContext, bitmap);
			String faceText = activity.emojiKeys.get(index);
			SpannableString spannableString = new SpannableString(faceText);
			spannableString.setSpan(imageSpan,
					faceText.indexOf(':'),
					faceText.lastIndexOf(":") + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.contentEdit.append(spannableString);
			activity.contentEdit.setSelection(activity.contentEdit.getText()
					.length());
		} else {
			// When no bitmap decodes, the plain emoji code is inserted at the cursor, and the
			// cursor is placed right after it.
			String content = activity.contentEdit.getText().toString();
			int index1 = activity.contentEdit.getSelectionStart();
			StringBuilder sb = new StringBuilder(content);// 这里把文本框的内容放入
			// StringBuilder中，是因为便于往指定位置插入或删除字符
			sb.insert(index1, activity.emojiKeys.get(index));// 把表情插入到光标所在位置
			activity.contentEdit.setText(sb.toString());
			activity.contentEdit.setSelection(index1
					+ activity.emojiKeys.get(index).length());
		}
	}

	final BBsSendPostActivity activity;
	private final int pageIndex;
}
