/*
 * Stand-in for the iFlytek speech SDK's RecognizerDialogListener: receives the results of a
 * RecognizerDialog (a list of RecognizerResult, and whether it is the last), then its end (null
 * when all went well).
 */
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {

	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	void onEnd(SpeechError error);
}
