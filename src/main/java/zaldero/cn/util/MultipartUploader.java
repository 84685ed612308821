/*
 * Sends one local file as a multipart POST: the URL goes through HttpHelper.resolve, and
 * HttpHelper.execute sends the request. The result string is whatever execute returns.
 */
package zaldero.cn.util;

import java.io.File;

import zaldero.cn.http.HttpHelper;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * 图片上传：以multipart/form-data方式上传一个本地文件（字段名uploadFile）。
 */
public class MultipartUploader {

	/**
	 * 上传文件到url（url中已带参数），返回响应内容，失败时返回"0"
	 */
	public static String postFile(String url, String localFilePath) {
		MultipartEntity entity = new MultipartEntity();
		// The server reads the file from the part named "uploadFile".
		entity.addPart("uploadFile", new FileBody(new File(localFilePath)));
		HttpPost httpPost = new HttpPost(HttpHelper.resolve(url));
		httpPost.setEntity(entity);
		return HttpHelper.execute(httpPost);
	}
}
