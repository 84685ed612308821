/*
 * Background thread that sends the comment text for the activity's id to the evaluation endpoint.
 * It reports the outcome as one message on the activity's handler, where the code is 0 for
 * success, 1 for server error text, 2 for a parse or other failure and 3 for a network failure.
 */
package zaldero.cn.hunter;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;

class EvaluateThread extends Thread {
    final EvaluateActivity activity;

    EvaluateThread(EvaluateActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        String url = "http://api.recruit.example/mobile/hunter/comment/eval.json";
        Map<String, String> params = new HashMap();
        params.put("id", this.activity.id);
        params.put("hunterCommentInfo", this.activity.contentEdit.getText().toString());
        Message msg = this.activity.handler.obtainMessage();
        try {
            String result = HttpHelper.get(url, params, this.activity.context);
            // A "0" or empty reply counts as a network failure. A null reply would throw here and
            // end up in the generic catch as code 2.
            if (result.equals("0") || result.equals("")) {
                msg.what = 3;
                msg.obj = this.activity.getString(R.string.network_error);
                return;
            }
            JSONObject obj = new JSONObject(result);
            if (obj.getString("status").equals("0")) {
                msg.what = 0;
                msg.obj = "发表评价成功";
                return;
            }
            msg.what = 1;
            msg.obj = obj.getString("error");
        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = 2;
            msg.obj = this.activity.getString(R.string.data_error);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 2;
            msg.obj = this.activity.getString(R.string.data_error);
        } finally {
            // The early returns still run this finally block, so exactly one message is sent on
            // every path.
            this.activity.handler.sendMessage(msg);
        }
    }
}
