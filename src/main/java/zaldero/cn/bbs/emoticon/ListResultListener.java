/*
 * Single-method listener handed a raw, untyped List through onList.
 */
package zaldero.cn.bbs.emoticon;

import java.util.List;

public interface ListResultListener {

	public void onList(List list);
	
}
