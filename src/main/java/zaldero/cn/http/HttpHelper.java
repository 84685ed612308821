/*
 * Runs every request through one client taken from MyApplication and turns each reply into a
 * string, so callers test for "0" or "" instead of catching exceptions. get builds a query string
 * and the post variants build a form body; all of them pass the url through resolve and then send
 * it with execute. resolve lets one system property redirect every request to another server.
 */
package zaldero.cn.http;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zaldero.cn.MyApplication;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具：所有请求都经过MyApplication的同一个HttpClient，共用一个cookie（会话）。
 * 每个请求方法都返回响应内容，请求失败时返回"0"，从不返回null。在后台线程中调用。
 */
public class HttpHelper {

	/**
	 * Used both to decode reply bodies and to encode query keys and values.
	 */
	private static final String CHARSET = "UTF-8";

	/** 失败时返回的内容 */
	private static final String FAILED = "0";

	/**
	 * 系统属性zaldero.server设置时（如"http://127.0.0.1:8765"），用它替换url的协议和主机[:端口]，
	 * 路径和参数不变；未设置时url不变。
	 */
	public static String resolve(String url) {
		String server = System.getProperty("zaldero.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		int pathStart = url.indexOf('/', url.indexOf("://") + 3);
		return pathStart < 0 ? server : server + url.substring(pathStart);
	}

	/**
	 * GET请求，参数以UTF-8编码拼接到url后
	 */
	public static String get(String url, Map<String, ?> params, Context context) {
		// An empty map gives "", and then no '?' is added.
		String query = encodeParams(params);
		if (query.length() > 0) {
			// A url that already has a query gets '&'; e.g. "a?x=1" with {b: "c d"} becomes
			// "a?x=1&b=c+d".
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		return execute(new HttpGet(resolve(url)));
	}

	/**
	 * 带会话的GET请求：所有请求共用一个cookie，随后的请求（如注册）保持同一会话
	 */
	public static String getWithSession(String url, Map<String, Object> params, Context context) {
		// Only delegates to get; the session comes from the shared client's cookies, not from
		// anything done here.
		return get(url, params, context);
	}

	/**
	 * 以表单方式提交Map中的参数
	 */
	public static String request(String url, Map<String, ?> params, Context context) {
		return post(url, params, context);
	}

	/**
	 * POST表单，参数为Map
	 */
	public static String post(String url, Map<String, ?> params, Context context) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// Values go through String.valueOf, so null becomes the text "null" and numbers their
			// decimal form.
			pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		return postForm(url, pairs, context);
	}

	/**
	 * POST表单，参数为NameValuePair列表
	 */
	public static String post(String url, List<? extends NameValuePair> params, Context context) {
		return postForm(url, params, context);
	}

	/**
	 * POST表单（application/x-www-form-urlencoded，UTF-8）
	 */
	public static String postForm(String url, List<? extends NameValuePair> params, Context context) {
		HttpPost httpPost = new HttpPost(resolve(url));
		// Names and values are form-encoded as UTF-8.
		httpPost.setEntity(new UrlEncodedFormEntity(params, Consts.UTF_8));
		return execute(httpPost);
	}

	/** Whether the body is a JSON object with a top-level "result" field, the form of an error reply. */
	public static boolean hasResultField(String body) {
		try {
			// A body that is not a JSON object, "" and "0" included, gives false instead of
			// throwing.
			return new JSONObject(body).has("result");
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * 客户端由MyApplication创建并共用，这里无需重新创建
	 */
	public static void createHttpClient() {
	}

	/**
	 * 上传头像时ps字段的值
	 */
	public static String buildPsValue() {
		return "";
	}

	/**
	 * 图片地址后附加的参数，为空
	 */
	public static String buildQueryString() {
		return "";
	}

	/**
	 * 用共用的客户端执行请求：状态码200时返回响应内容，否则返回"0"
	 */
	public static String execute(HttpUriRequest request) {
		HttpClient client = MyApplication.getInstance().getHttpClient();
		try {
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			// Any status other than 200, other 2xx codes included, yields "0"; the body is
			// consumed first so the shared client's connection can be reused.
			if (response.getStatusLine().getStatusCode() != 200) {
				EntityUtils.consume(entity);
				return FAILED;
			}
			// A 200 reply without an entity gives "", and a 200 body that is exactly "0" looks the
			// same to callers as a failure.
			return entity == null ? "" : EntityUtils.toString(entity, CHARSET);
		} catch (Exception e) {
			e.printStackTrace();
			// Aborting releases the connection of a request that failed partway.
			request.abort();
			return FAILED;
		}
	}

	private static String encodeParams(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// '&' goes before every pair except the first.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
