/*
 * On each click, creates and starts a new ScoreQueryTask for the activity, because an AsyncTask
 * instance can be executed only once.
 */
package zaldero.cn.common;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final PreviewResumeActivity activity;

    SubmitClickListener(PreviewResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScoreQueryTask task = new ScoreQueryTask(activity);
        task.execute();
    }

}
