/*
 * Opens `PostDetailFragmentActivity` when the post row's content is tapped, putting the post id
 * and an empty "website" string in the intent bundle.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zaldero.cn.user.ui.PostDetailFragmentActivity;

class PostContentClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    private final String postId;

    PostContentClickListener(PostListAdapter adapter, String postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    public void onClick(View arg0) {
        // Null, "0" and empty ids all mean there is no post to open, so the tap does nothing. For
        // example, a `postId` of "0" starts no activity.
        if (this.postId != null && !"0".equals(this.postId) && !"".equals(this.postId)) {
            Intent intent = new Intent(this.adapter.context, PostDetailFragmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("postId", this.postId);
            bundle.putString("website", "");
            intent.putExtras(bundle);
            this.adapter.activity.startActivity(intent);
        }
    }
}
