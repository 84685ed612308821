package zaldero.cn.util;

import org.json.JSONObject;

import com.tencent.tauth.UiError;

/**
 * Listener of a QQ share: completed with the response, failed, or cancelled.
 */
public interface TencentListener {

	public void onComplete(JSONObject response);

	public void onError(UiError e);

	public void onCancel();
}
