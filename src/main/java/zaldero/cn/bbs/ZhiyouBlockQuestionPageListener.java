package zaldero.cn.bbs;

class ZhiyouBlockQuestionPageListener implements android.support.v4.view.br {

	final ZhiyouBlockQuestionDetail detail;
	
	ZhiyouBlockQuestionPageListener(ZhiyouBlockQuestionDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void a(int position) {
		detail.pagerIndex = position;
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void b(int arg0) {
		
	}

}
