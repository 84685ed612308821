/*
 * Receives results from the job-goal load and save threads on the main thread and hides progress
 * for every message. Codes -1 to 3 show msg.obj as text, and 0 fills the form from the loaded JSON
 * object. Code 4, sent after a successful save, shows the text and finishes the activity. When
 * returnMode is 1, it first returns the chosen values to the caller.
 */
package zaldero.cn.user.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PostGoalHandler extends Handler {

    PostGoalHandler(PostGoalActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.hideProgress();
        switch(msg.what){
        case -1:
        case 1:
        case 2:
        case 3:
            activity.showMessage(msg.obj.toString());
            break;
        case 0:
            activity.loadData((JSONObject)msg.obj);
            break;
        case 4:
            activity.showMessage(msg.obj.toString());
            if(activity.returnMode==1){
                Intent intent = new Intent();  
                // A view with no tag gives an empty string, the same fallback the save thread used
                // when sending.
                intent.putExtra("locationValue", activity.locationView.getTag()==null?"":activity.locationView.getTag().toString());  
                intent.putExtra("functionValue", activity.functionView.getTag()==null?"":activity.functionView.getTag().toString());
                // The extra is named industry, while PostGoalSaveThread sends the same value under
                // the key industry1.
                intent.putExtra("industry", activity.industryView.getTag()==null?"":activity.industryView.getTag().toString());
                intent.putExtra("expectedSalary", activity.salaryView.getText().toString().trim());
                // 设置结果，并进行传送  
                activity.setResult(100, intent);  
            }
            // Runs for every returnMode, so a successful save always closes the screen.
            activity.finish();
            break;
        }
    }

    final PostGoalActivity activity;
}
