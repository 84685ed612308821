/*
 * Fills PostListFragment's profile header from the data object that PostLoadThread2 sends with
 * what 0; other messages are ignored.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler2 extends Handler {
	UserInfoHandler2(PostListFragment fragment) {
		this.fragment = fragment;
	}

	final PostListFragment fragment;
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			try {
				JSONObject obj = (JSONObject) msg.obj;
				this.fragment.nameView.setText(obj.getString("nickName"));
				this.fragment.scoreView.setText("信用：" + obj.getInt("credit")
						+ " 专业：" + obj.getInt("attitude") + " 服务："
						+ obj.getInt("professional"));
				String imagePath = "http://www.jobsite.example" + obj.getString("imagePath");
				this.fragment.imageLoader.display(imagePath,
						this.fragment.avatarView);
				this.fragment.jobDateView.setText(obj.getInt("jobBegindate")
						+ "");
				this.fragment.viewCountView.setText(obj.getInt("browseInt")
						+ "");
				// The literal string "null" leaves the product and job views with their previous
				// text.
				if (!obj.getString("perfexProductName").equals("null"))
					this.fragment.productView.setText(obj
							.getString("perfexProductName"));
				if (!obj.getString("perfexJobName").equals("null")) {
					this.fragment.jobView.setText(obj.getString("perfexJobName"));
				}
				this.fragment.descView.setText(obj.getString("selfDescription"));
				// The count shown is the length of the same postList that PostLoadThread2 turns
				// into rows.
				JSONArray jsonArray = obj.getJSONArray("postList");
				int postCount = jsonArray.length();
				this.fragment.postCountView.setText(postCount + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
}
