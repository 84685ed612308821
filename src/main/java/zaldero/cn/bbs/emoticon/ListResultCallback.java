/*
 * Callback that receives a raw, untyped List of items.
 */
package zaldero.cn.bbs.emoticon;

import java.util.List;

public interface ListResultCallback {

	public void onItems(List items);
}
