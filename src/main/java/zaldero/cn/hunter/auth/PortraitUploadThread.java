/*
 * Uploads the cropped portrait as a multipart POST on a background thread and reports the outcome
 * to replyHandler. Before the request it loads a scaled copy of the crop into owner.bitmap, which
 * PortraitResultHandler shows when the code is 0. On success the returned image path is stored in
 * setting 13 for AvatarRefreshHandler. Code -2 carries the server's error text, and -1 covers a
 * missing file, a non-200 status or any exception.
 */
package zaldero.cn.hunter.auth;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import zaldero.cn.MyApplication;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.util.ImageUtil;
import zaldero.cn.util.PrefsHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class PortraitUploadThread extends Thread {
    final HunterInfoFragment owner;
    
    /**
     * Supplied by the caller; every reply, including the missing-file early return, is sent here.
     */
    private final Handler replyHandler;

    PortraitUploadThread(HunterInfoFragment owner, Handler handler) {
        this.owner = owner;
        this.replyHandler = handler;
    }

    @Override
    public void run() {

        // A blank path or absent file returns before any stream is opened, so nothing needs
        // closing on this path.
        if (owner.isBlank(owner.cropPath) || !owner.cropFile.exists()) {
            replyHandler.obtainMessage(-1, "图片上传失败").sendToTarget();
            return;
        }

        InputStream respIs;
        String response;

        Message msg = replyHandler.obtainMessage();
        FileInputStream fis = null;

        try {
            // PortraitResultHandler sets this bitmap on success, so it is scaled to 120 by 160
            // before the request starts.
            owner.bitmap = ImageUtil.loadScaledBitmap(owner.cropPath, 120, 160);

            // post参数
            fis = new FileInputStream(owner.cropFile);
            HttpClient httpClient = MyApplication.getInstance().getHttpClient();
            HttpPost uploadPost = new HttpPost(HttpHelper.resolve(
                    "http://www.jobsite.example/mobile/hunter/upload/uploadImg.do"));

            // The part's file name is the text after the last separator; for example, a cropPath
            // of /a/b/crop.jpg sends crop.jpg.
            org.apache.http.entity.mime.content.InputStreamBody inputStreamBody = new org.apache.http.entity.mime.content.InputStreamBody(
                    fis,
                    owner.cropPath.substring(owner.cropPath
                            .lastIndexOf(File.separator) + 1));

            org.apache.http.entity.mime.MultipartEntity entry = new org.apache.http.entity.mime.MultipartEntity();
            entry.addPart("uploadFile", inputStreamBody);

            entry.addPart(
                    "userId",
                    new org.apache.http.entity.mime.content.StringBody(PrefsHelper.getSettingValue(
                            owner.getActivity(), 2)));

            entry.addPart("ps", new org.apache.http.entity.mime.content.StringBody(HttpHelper.buildPsValue()));

            uploadPost.setEntity(entry);
            HttpResponse resp = httpClient.execute(uploadPost);

            // Only status 200 is parsed; any other status becomes code -1 without reading the
            // body.
            if (resp.getStatusLine().getStatusCode() == 200) {
                respIs = resp.getEntity().getContent();
                response = owner.readStream(respIs);
                JSONObject results = new JSONObject(response);

                System.out.println("UPLOAD ==========: " + response
                        + " :=============== UPLOAD");

                if (results.getString("status").equals("0")) {
                    // The stored URL is the host prefix plus the returned path plus HttpHelper's
                    // query string, the same form that showUserInfo builds.
                    PrefsHelper.setSettingValue(owner.context,
                            13,
                            "http://www.jobsite.example" + results.getString("data")
                                    + HttpHelper.buildQueryString());
                    msg.what = 0;
                } else {
                    msg.what = -2;
                    msg.obj = results.getString("error");
                }
            } else {
                msg.what = -1;
                msg.obj = owner.getString(2131427434);
            }

        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = owner.getString(2131427421);
        } finally {
            // The stream is closed before the reply is sent, and a failing close is ignored so the
            // reply still goes out.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            replyHandler.sendMessage(msg);
        }
    }
}
