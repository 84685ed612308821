package zaldero.cn.bbs;

class PagerPageChangeListener implements android.support.v4.view.br {

	PagerPageChangeListener(BBsSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		activity.currentPage = position;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b(int value) {
	}
	
	final BBsSendPostActivity activity;
}
