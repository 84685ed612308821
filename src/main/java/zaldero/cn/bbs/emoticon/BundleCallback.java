/*
 * Single-method callback that hands a Bundle to its implementer.
 */
package zaldero.cn.bbs.emoticon;

import android.os.Bundle;

public interface BundleCallback {
	
	public void onBundle(Bundle bundle);
}
