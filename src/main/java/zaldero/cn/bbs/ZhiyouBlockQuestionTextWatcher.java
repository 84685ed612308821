/*
 * Watches the reply box on ZhiyouBlockQuestionDetail. It keeps detail.replyStatus as a running
 * character count and cuts any insertion that takes it past 100. It also ends reply-to-user mode
 * when the quoted prefix is no longer at the start of the text.
 */
package zaldero.cn.bbs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class ZhiyouBlockQuestionTextWatcher implements TextWatcher {

	final ZhiyouBlockQuestionDetail detail;
	
	ZhiyouBlockQuestionTextWatcher(ZhiyouBlockQuestionDetail detail) {
		this.detail = detail;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (detail.isReplyingToUser) {
			String keywords = detail.inputEdit.getText().toString().trim();
			// Example: with prefix "@amy " and text "@amy hi", deleting the "@" clears
			// isReplyingToUser, quoteApplyId and replyPrefix. An empty prefix never triggers this.
			if (!"".equals(detail.replyPrefix) && !keywords.startsWith(detail.replyPrefix)) {  //回复前缀已经被删除
				detail.isReplyingToUser = false;
				detail.quoteApplyId = "";
				detail.replyPrefix = "";
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (before > 0) {
			// Removed characters are subtracted first so that a replacement counts only the net
			// change.
			detail.replyStatus -= before;
		}
		if (count > 0) {
			detail.replyStatus += count;  //增加编辑文字数量
			// Example: at 98, pasting 5 characters gives 103. Those 5 characters before the cursor
			// are then deleted, and that deletion calls this method again with before = 5,
			// bringing the count back to 98.
			if (detail.replyStatus > 100) {  //文字过多时, 将多余部分删去
				try {
					int cursorPosition = detail.inputEdit.getSelectionStart();    //获取光标所在位置
					detail.inputEdit.getText().delete(cursorPosition - count, cursorPosition);
					Toast.makeText(detail.appContext, detail.getString(2131427454), Toast.LENGTH_SHORT).show();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
}
