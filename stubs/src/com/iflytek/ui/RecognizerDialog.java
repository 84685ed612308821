/*
 * Stand-in for the iFlytek speech SDK's RecognizerDialog: there is no microphone or recognition
 * service here, so what is "heard" is the text that the system property "iflytek.text" gives.
 * Once shown, the dialog gives that text to the listener as one RecognizerResult, then onEnd(null),
 * and closes; without the property it gives onEnd with a SpeechError (nothing heard) and closes.
 * Both come after show() has returned, on the main looper.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
		super(context);
		TextView hint = new TextView(context);
		hint.setText("请说话…");
		hint.setPadding(40, 40, 40, 40);
		setContentView(hint);
	}

	/** The text comes from a setting, so every engine gives the same. */
	public void setEngine(String engine, String params, String grammar) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onStart() {
		super.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!isShowing()) {
					return;
				}
				String text = System.getProperty("iflytek.text", "");
				if (listener != null) {
					if (text.length() > 0) {
						RecognizerResult result = new RecognizerResult();
						result.text = text;
						ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
						results.add(result);
						listener.onResults(results, true);
						listener.onEnd(null);
					} else {
						listener.onEnd(new SpeechError());
					}
				}
				dismiss();
			}
		});
	}
}
