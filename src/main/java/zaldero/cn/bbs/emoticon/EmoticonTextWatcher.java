package zaldero.cn.bbs.emoticon;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * keeps the panel's character count and clears its prefix state as the text changes
 */
class EmoticonTextWatcher implements TextWatcher {

	final EmoticonPanel panel;

	EmoticonTextWatcher(EmoticonPanel panel) {
		this.panel = panel;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// once the trimmed text no longer starts with the active prefix, prefix, tag and flag are
		// all cleared; an empty prefix never clears them
		if (panel.prefixActive) {
			String s = panel.editText.getText().toString().trim();
			if (!("".equals(panel.prefix)) && !s.startsWith(panel.prefix)) {
				panel.prefixActive = false;
				panel.currentTag = "";
				panel.prefix = "";
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// keeps a running count of entered characters and rejects input past 100
		if (j > 0) {
			// the count moves by the number of characters removed and inserted: replacing 3
			// characters with 2 lowers it by one
			panel.charCount = panel.charCount - j;
		}
		if (k > 0) {
			panel.charCount = panel.charCount + k;
			if (panel.charCount > 100) {
				try {
					int l = panel.editText.getSelectionStart();
					// removes the k characters just inserted before the cursor; this deletion
					// fires onTextChanged again with j = k, which lowers charCount by k
					panel.editText.getText().delete(l - k, l);
					Toast.makeText(panel.context, panel.context.getString(2131427454), Toast.LENGTH_SHORT)
							.show();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}
}
