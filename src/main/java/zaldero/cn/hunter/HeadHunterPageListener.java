package zaldero.cn.hunter;

class HeadHunterPageListener implements android.support.v4.view.br {
    final HeadHunterFragmentActivity activity;

    HeadHunterPageListener(HeadHunterFragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position) {
        this.activity.selectTab(position);
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }
}
