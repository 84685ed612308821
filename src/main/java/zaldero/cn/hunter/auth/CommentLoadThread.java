/*
 * Loads one page of the stored hunter's comments off the main thread: it queries the comment
 * endpoint, turns each JSON entry into a Candidate, and sends exactly one Message to the handler.
 * what is the total count on success, 0 when data is "null", and -1 with an error text otherwise;
 * arg1 echoes the action code. The fragment's totalCount and pageCount are also written directly
 * from this thread.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import zaldero.cn.common.model.Candidate;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.EmojiUtils;
import zaldero.cn.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentLoadThread extends Thread {
	  final CommentListFragment fragment;
	  
	private final int action;
	  private final Handler handler;
	  private final int pageNo;

	  CommentLoadThread(CommentListFragment fragment,int action , Handler handler,
			int pageNo) {
		this.fragment = fragment;
		this.action = action;
		this.handler = handler;
		this.pageNo = pageNo;
		// Marking loading in the constructor, on the caller's thread, blocks another load-more
		// before run starts.
		fragment.loading = true;
	}

	public void run() {
		fragment.loading = true;
		  
	    if(action == 2){
	    	
	    }else if(action == 3){
	    	
	    }
	    Message localMessage = handler.obtainMessage();
	    ArrayList localArrayList = new ArrayList();
	    HashMap localHashMap = new HashMap();
	    localHashMap.put("hunterId", PrefsHelper.getSettingValue(fragment.activity7, 2));
	    localHashMap.put("state", "1");
	    localHashMap.put("pageNo", pageNo + "");
	    // The page size of 10 must match the divisor used for pageCount below.
	    localHashMap.put("pageSize", "10");
	    String str0 = HttpHelper.get("http://v.service.example/mobile/hunter/comment",localHashMap, fragment.activity7);
	    // A response of "0" or empty is reported as an error with a string resource; this branch
	    // sets arg1 and sends the message itself because it bypasses the finally block.
	    if ((str0.equals("0")) || (str0.equals(""))) {
	    	localMessage.what = -1;
	    	localMessage.arg1 = action;
	    	localMessage.obj = fragment.getString(2131427434);
	    	handler.sendMessage(localMessage);
	    }
	    else {
	    	try{
	    	JSONObject localJSONObject = new JSONObject(str0);
	    	if (localJSONObject.getString("status").equals("0")) {
	    		fragment.totalCount = localJSONObject.getInt("totalSize");
	    		fragment.pageCount = EmojiUtils.ceilDivide(fragment.totalCount, 10);
	    		String str = localJSONObject.getString("data");
	    		
	    		// The server marks an empty result with the text "null" in data, and that is
	    		// reported as what 0.
	    		if (!str.equals("null")) {
	    			JSONArray  localJSONArray = localJSONObject.getJSONArray("data");
	    			for (int i = 0; i < localJSONArray.length(); i++) {
	    				JSONObject localObject = localJSONArray.getJSONObject(i);
	    				Candidate localHunter = new Candidate();
	    				// Candidate is only a container here: CommentListAdapter reads these same
	    				// getters back, so a field moved on one side must move on the other.
	    				localHunter.setName(((JSONObject) localObject).getString("id"));
	    				localHunter.setEmail(((JSONObject) localObject).getString("userId"));
	    				localHunter.setPhone(((JSONObject) localObject).getString("userName"));
	    				localHunter.setIndustry(((JSONObject) localObject).getString("posPosName"));
	    				// userSex 0 becomes 男, and any other value becomes 女.
	    				if (((JSONObject) localObject).getInt("userSex") == 0)
	    					localHunter.setCity("男");
	    				else {
	    					localHunter.setCity("女");
	    				}
	    				localHunter.setSalary(((JSONObject) localObject).getString("hunterCommentInfo"));
	    				localHunter.setDistrict( ((JSONObject) localObject).getString("userCreditSub"));
	    				localHunter.setPosition( ((JSONObject) localObject).getString("replyDateLabel"));
	    				localArrayList.add(localHunter);
	    			}
	    			// what carries the total count, so the handler's what > 0 test needs a
	    			// positive totalSize for rows to be shown.
	    			localMessage.what = fragment.totalCount;
	    			localMessage.obj = localArrayList;
	    			
	    		} else {
	    			localMessage.what = 0;
	    			localMessage.obj = localArrayList;
	    		}
	    	} else {
	    		localMessage.what = -1;
	    		localMessage.obj = localJSONObject.getString("error");
	    	}
	    	}
	    	catch (JSONException localJSONException)  {
	    		localMessage.what = -1;
	    		localMessage.obj = fragment.getString(2131427421);
	    		localJSONException.printStackTrace();
	    	}finally {
	    		localMessage.arg1 = action;
	    		handler.sendMessage(localMessage);
	    	}
	    }
	}
	}
