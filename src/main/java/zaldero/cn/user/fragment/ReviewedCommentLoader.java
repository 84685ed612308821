/*
 * Fetches one page of comments with state "2" for the stored user on a background thread and posts
 * a single Message to the handler, using the same what and arg1 scheme as CommentListLoader.
 * Unlike that loader, it reads the reply and public flags that CommentAdapter2 uses to choose a
 * row's button, and it reads the error text on this background thread.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zaldero.cn.R;
import zaldero.cn.common.model.Candidate;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

class ReviewedCommentLoader extends Thread {
    final RepliedEvaluateFragment fragment;
    private final int messageType;
    private final Handler handler;
    private final int pageNo;

    ReviewedCommentLoader(RepliedEvaluateFragment fragment, int messageType, Handler handler, int pageNo) {
        this.fragment = fragment;
        // Set on the calling thread before the thread starts, and set again at the top of run.
        fragment.loading = true;
        this.messageType = messageType;
        this.handler = handler;
        this.pageNo = pageNo;
    }

    public void run() {
        this.fragment.loading = true;
        if (messageType != 2 && messageType == 3) ;
        String response;
        Message message = handler.obtainMessage();
        ArrayList items = new ArrayList();
        Map params = new HashMap();
        params.put("userId", ( PrefsHelper.getSettingValue(this.fragment.context, 2)));
        params.put("state", "2");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        response = HttpHelper.get("http://api.example/mobile/personal/comment/list", params, this.fragment.context);
        // An empty or "0" response sends a -1 error at once, without parsing.
        if (response.equals("0") || response.equals("")) {
            message.what = -1;
            message.arg1 = messageType;
            message.obj = this.fragment.getString(R.string.msg_service_error);
            handler.sendMessage(message);
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("status").equals("0")) {
                fragment.totalCount = json.getInt("totalSize");
                // pageCount is derived from totalCount with the same page size of 10 sent in the
                // request. Both values are written to the fragment from this thread.
                fragment.pageCount = EmojiUtils.ceilDivide(fragment.totalCount, 10);
                if (!json.getString("data").equals("null")) {
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject entry = data.getJSONObject(i);
                        Candidate item = new Candidate();
                        item.setName(entry.getString("id"));
                        item.setEmail(entry.getString("userId"));

                        // userName goes to phone and posPosName to industry, which are shown as
                        // the row's title and name texts. hunterCommentInfo goes to salary, which
                        // is shown in the date view. publicFlag goes to experience and replyFlag
                        // to education.
                        item.setPhone(entry.getString("userName"));
                        item.setIndustry(entry.getString("posPosName"));
                        item.setPosition(entry.getString("replyDateLabel"));
                        item.setSalary(entry.getString("hunterCommentInfo"));
                        item.setExperience(entry.getInt("publicFlag"));
                        item.setEducation(entry.getInt("replyFlag"));
                        items.add(item);
                    }
                    // A totalSize of 0 with a non-null data array still yields what 0, which the
                    // handler treats as an empty list.
                    message.what = fragment.totalCount;
                    message.obj = items;
                } else {
                    message.what = 0;
                    message.obj = items;
                }
            } else {
                message.what = -1;
                message.obj = json.getString("error");
                return;
            }
        } catch (JSONException e) {
            message.what = -1;
            message.obj = fragment.getString(R.string.msg_jsonexception);
            e.printStackTrace();
        } finally {
            message.arg1 = messageType;
            handler.sendMessage(message);
        }
    }
}
