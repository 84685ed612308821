/*
 * Handles first-load results with RefreshHandler's code and adds nothing of its own.
 */
package zaldero.cn.common;

/**
 * 首次加载的结果，处理方式与刷新相同
 */
class LoadHandler extends RefreshHandler {

	LoadHandler(HistoryRecordActivity activity) {
		super(activity);
	}
}
