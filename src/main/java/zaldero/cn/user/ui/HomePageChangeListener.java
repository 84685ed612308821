package zaldero.cn.user.ui;

// 切换时的事件处理
class HomePageChangeListener implements android.support.v4.view.br {
    final HomeActivity activity;

    HomePageChangeListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        // 动态修改底部选择
        activity.selectTab(position);
    }

    @Override
    public void b(int state) {

    }

    @Override
    public void a(int position, float positionOffset,
                          int positionOffsetPixels) {

    }
}
