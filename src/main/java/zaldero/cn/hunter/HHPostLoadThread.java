/*
 * Background thread that fetches one page of the user's positions for the activity's current
 * status and hands the result to a handler as a message. It sets the loading flag, stores the
 * total item count and the page count on the activity, and maps each JSON row into an
 * Announcement. msg.what is the total count when a list was parsed, 0 when the data field is a
 * literal null, and -1 for any failure, with the reason in obj. arg1 echoes resultType so the
 * handler can tell a replace from an append.
 */
package zaldero.cn.hunter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.common.model.Announcement;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

class HHPostLoadThread extends Thread {
    final HHPostManageActivity activity;

    private final Handler handler;
    private final int resultType;
    private final int pageNo;

    HHPostLoadThread(HHPostManageActivity activity, Handler handler, int resultType, int pageNo){
        this.activity = activity;
        // The flag is set as soon as the thread is built, so it is already on before start() is
        // called.
        this.activity.loading = true;

        this.handler = handler;
        this.resultType = resultType;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        this.activity.loading = true;
        Message msg = this.handler.obtainMessage();
        try {
            Map<String, String> params = new HashMap();
            params.put("userId", PrefsHelper.getSettingValue(this.activity.context, 2));
            params.put("state", String.valueOf(this.activity.status));
            params.put("pageNo", String.valueOf(this.pageNo));
            // Page size 10 must match the divisor in the page count below.
            params.put("pageSize", String.valueOf(10));
            String result = HttpHelper.get("http://api.recruit.example/mobile/hunter/position/list", params, this.activity.context);
            // A "0" reply from the helper counts as a network failure. Any other reply must parse
            // as JSON.
            if (result.equals("0")) {
                msg.what = -1;
                msg.obj = this.activity.getString(R.string.network_error);
                return;
            }
            JSONObject obj = new JSONObject(result);
            ArrayList<Announcement> data = new ArrayList();
            if (obj.getString("status").equals("0")) {
                this.activity.firstCount = obj.getInt("totalSize");
                // Total count divided into pages of 10. The result handler compares this value
                // with the activity's page index to decide whether more pages remain.
                this.activity.secondCount = EmojiUtils.ceilDivide(this.activity.firstCount, 10);
                // A literal "null" data field is sent as what 0 with an empty list, which the
                // handler shows as having no records.
                if (obj.getString("data").equals("null")) {
                    msg.what = 0;
                    msg.obj = data;
                    return;
                }
                JSONArray positions = obj.getJSONArray("data");
                for (int i = 0; i < positions.length(); i++) {
                    JSONObject singlePost = positions.getJSONObject(i);
                    Announcement post = new Announcement();
                    // The Announcement fields carry position data: title holds the id, content the
                    // position name, extra the update date, url the work place name and type the
                    // state.
                    post.setTitle(singlePost.getString("id"));
                    post.setContent(singlePost.getString("positionName"));
                    post.setExtra(singlePost.getString("updateDate"));
                    post.setUrl(singlePost.getString("jobPlaceName"));
                    post.setType(singlePost.getInt("state"));
                    data.add(post);
                }
                // what carries the total count. If totalSize is 0 but data is an array, what is 0
                // and the handler treats the reply like the empty case.
                msg.what = this.activity.firstCount;
                msg.obj = data;
                return;
            }
            msg.what = -1;
            msg.obj = obj.getString("error");
        } catch (JSONException e) {
            msg.what = -1;
            msg.obj = this.activity.getString(R.string.data_error);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            // Other exceptions put the exception object itself in obj, and the handler shows its
            // toString in the footer.
            msg.obj = e;
        } finally {
            // This also runs after each early return, so every path sends exactly one message
            // tagged with the caller's resultType.
            msg.arg1 = this.resultType;
            this.handler.sendMessage(msg);
        }
    }
}
