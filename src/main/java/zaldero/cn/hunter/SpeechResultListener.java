/*
 * Receives speech recognition results and appends their text to the edit activity's content field.
 */
package zaldero.cn.hunter;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

class SpeechResultListener implements RecognizerDialogListener
{
    final CommEditActivity activity;

    SpeechResultListener(CommEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEnd(SpeechError speechError)
    {

    }

    @Override
    public void onResults(ArrayList arraylist, boolean flag)
    {
        StringBuilder sb = new StringBuilder();
        // Each result's text is joined in order with no separator before a single append, and the
        // cursor then moves to the end so typing continues after the dictated text.
        for(RecognizerResult recognizerResult : (ArrayList<RecognizerResult>) arraylist)
        {
            sb.append(recognizerResult.text);
        }
        activity.contentEdit.append(sb.toString());
        activity.contentEdit.setSelection(activity.contentEdit.length());
    }
}
