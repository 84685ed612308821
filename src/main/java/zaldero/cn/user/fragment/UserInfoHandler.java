/*
 * Fills the profile header of the other-posts screen from the user object that PostLoadThread
 * sends with what 0; other codes are ignored. Fields are read in order, and a missing key throws
 * JSONException, which is only printed, so header views after that key keep their previous text.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends Handler {
	final OtherPostFragment fragment;

	UserInfoHandler(OtherPostFragment otherpostfragment) {
		super();
		fragment = otherpostfragment;
	}

	@Override
	public void handleMessage(Message message) {
		int i;
		i = message.what;
		if (i != 0) return;
		try {
			JSONObject jsonobject = (JSONObject)message.obj;
			int nickNameDisplay = jsonobject.getInt("nickNameDisplay");
			// A nickNameDisplay of 0 shows the nickname; any other value hides it behind "***".
			if (nickNameDisplay == 0) {
				String nickName = jsonobject.getString("nickName");
				fragment.nameView.setText(nickName);
			} else {
				fragment.nameView.setText("***");
			}
			int credit = jsonobject.getInt("credit");
			int attitude = jsonobject.getInt("attitude");
			int professional = jsonobject.getInt("professional");
			fragment.scoreView.setText((new StringBuilder("信用：")).append(credit).append(" 专业：").append(attitude).append(" 服务：").append(professional).toString());

			// imagePath is relative; the site base is prefixed to form the avatar URL given to the
			// image loader.
			String imagePath = (new StringBuilder(String.valueOf("http://www.jobsite.example"))).append(jsonobject.getString("imagePath")).toString();
			fragment.imageLoader.display(imagePath, fragment.avatarView);
			
			int jobBeginDate = jsonobject.getInt("jobBegindate");
			StringBuilder jobBuilder = new StringBuilder();
			jobBuilder.append(jobBeginDate);
			fragment.jobDateView.setText(jobBuilder.toString());

			int browseCount = jsonobject.getInt("browseInt");
			StringBuilder countBuilder = new StringBuilder();
			countBuilder.append(browseCount);
			fragment.viewCountView.setText(countBuilder.toString());

			String product = jsonobject.getString("perfexProductName");
			// JSON null reads as the text "null", which leaves the view unchanged.
			if (!product.equals("null")) {
				fragment.productView.setText(product);
			}
			String jobPlace = jsonobject.getString("perfexJobName");
			if (!jobPlace.equals("null")) {
				fragment.jobView.setText(jobPlace);
			}

			String description = jsonobject.getString("selfDescription");
			fragment.descView.setText(description);

			// The post count is the length of postList; a JSON null there throws and leaves the
			// count unset.
			JSONArray array = jsonobject.getJSONArray("postList");
			int len = array.length();

			StringBuilder postCountBuilder = new StringBuilder();
			postCountBuilder.append(len);
			fragment.postCountView.setText(postCountBuilder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
