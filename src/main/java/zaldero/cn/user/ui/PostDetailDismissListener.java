package zaldero.cn.user.ui;

class PostDetailDismissListener implements android.support.v4.app.o {

    PostDetailDismissListener(PostDetailFragmentActivity activity) {
        this.activity = activity;
    }

    public void a() {
    }

    final PostDetailFragmentActivity activity;
}
