/*
 * Uploads the cropped avatar in the background and reports the outcome to a Handler. run first
 * needs a non-blank cropPath and an existing cropFile. It then decodes a scaled preview into
 * activity.portrait and posts the file as a multipart form with userId and ps fields. If the JSON
 * reply has status 0, the returned image path, with the site base and
 * HttpHelper.buildQueryString() around it, is stored under setting 13 and what 0 is sent;
 * otherwise -2 carries the server error, or -1 a string resource.
 */
package zaldero.cn.user.ui;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import zaldero.cn.MyApplication;
import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.ImageUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

class AvatarUploadThread extends Thread {

	final UserInfoActivity activity;
	private final Handler handler;

	AvatarUploadThread(UserInfoActivity iua,
			Handler handler) {
		super();
		this.activity = iua;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Either check failing sends what 1 and returns before a stream is opened, so nothing
		// needs closing.
		if (activity.isBlank(activity.cropPath)) {
			handler.sendEmptyMessage(1);
			return;
		}
		if (!activity.cropFile.exists()) {
			handler.sendEmptyMessage(1);
			return;
		}
		Message msg = handler.obtainMessage();
		InputStream iStream = null;
		try {
			// The preview is decoded before the request, so portrait is already replaced even when
			// the upload later fails.
			activity.portrait = ImageUtil.loadScaledBitmap(activity.cropPath, 120, 160);
			iStream = new FileInputStream(activity.cropFile);
			HttpClient httpClient = MyApplication.getInstance().getHttpClient();
			HttpPost httpPost = new HttpPost(HttpHelper.resolve("http://www.talentsite.example/mobile/personal/resume/upload/uploadImg.do"));
			// The part's file name is the last path segment of cropPath; with no separator,
			// lastIndexOf gives -1 and the whole path is used.
			InputStreamBody uf = new InputStreamBody(iStream, activity.cropPath.substring(activity.cropPath.lastIndexOf(File.separator) + 1));
			MultipartEntity reqEntity = new MultipartEntity();  
			reqEntity.addPart("uploadFile", uf);
			reqEntity.addPart("userId", new StringBody(PrefsHelper.getSettingValue(activity.getApplicationContext(), 2)));
			reqEntity.addPart("ps", new StringBody(HttpHelper.buildPsValue()));
			httpPost.setEntity(reqEntity);
			HttpResponse resp = httpClient.execute(httpPost);
			if (resp.getStatusLine().getStatusCode() == 200) {
				InputStream resIs = resp.getEntity().getContent();
				String result = activity.readStream(resIs);
				JSONObject json = new JSONObject(result);
				System.out.println("UPLOAD : " + result + " : UPLOAD");
				if (json.getString("status").equals("0")) {
					PrefsHelper.setSettingValue(activity.context, 13,
							"http://www.talentsite.example" + json.getString("data") + HttpHelper.buildQueryString());
					msg.what = 0;
				} else {
					msg.what = -2;
					msg.obj = json.getString("error");
				}
			} else {
				msg.what = -1;
				msg.obj = activity.getString(R.string.no_response);
			}
		} catch (Exception e) {
			// Any exception, network failures included, ends here and is reported with the
			// invalid_json string.
			e.printStackTrace();
			msg.what = -1;
			msg.obj = activity.getString(R.string.invalid_json);
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException ignored) {
				}
			}
			handler.sendMessage(msg);
		}
	}

}
