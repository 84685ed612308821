/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener: receives the status of an update
 * check (0 update, 1 no update, 2 no network, 3 time out) and the update found, if any.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
