/*
 * Applies ReviewedCommentLoader results to RepliedEvaluateFragment in the same way
 * CommentListHandler does for its list. A positive what replaces the items (arg1 1 or 2) or
 * appends them (3), a what of -1 lowers pageNo after a failed next-page load, and 0 clears the
 * list. Unlike CommentListHandler, an error always shows a fixed footer text instead of the
 * message's text.
 */
package zaldero.cn.user.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ReviewedCommentHandler extends Handler {
    final RepliedEvaluateFragment fragment;

    ReviewedCommentHandler(RepliedEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        if (message.what > 0) {
            ArrayList loaded = (ArrayList) message.obj;
            switch (message.arg1) {
                case 1:
                case 2:
                    fragment.items.clear();
                    fragment.items.addAll(loaded);
                    break;
                case 3:
                    fragment.items.addAll(loaded);
                    break;
                default:
                    break;
            }
            if (fragment.pageCount == fragment.pageNo) {
                fragment.footerState = 4;
                fragment.adapter.notifyDataSetChanged();
                fragment.footerText.setText("已全部加载");
            } else {
                fragment.footerState = 5;
                fragment.adapter.notifyDataSetChanged();
                fragment.footerText.setText("加载更多");
            }
        } else if (message.what == -1) {
            if (message.arg1 == 3) {
                fragment.pageNo--;
            }
            fragment.footerState = 5;
            fragment.footerText.setText("载入错误...");
        } else if (message.what == 0) {
            fragment.items.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.footerState = 6;
            fragment.footerText.setText("暂无评价信息");
        }
        // Runs for every message, including unmatched what values, so the progress bar is hidden
        // and loading is cleared even then.
        fragment.footerProgress.setVisibility(8);
        // Type 2 is a pull refresh: the list's refresh state is closed and the list scrolls back
        // to the top.
        if (message.arg1 == 2) {
            fragment.listView.onRefreshComplete(true);
            fragment.listView.setSelection(0);
        }
        fragment.loading = false;
    }
}
