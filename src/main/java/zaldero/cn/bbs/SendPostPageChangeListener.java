package zaldero.cn.bbs;

class SendPostPageChangeListener implements android.support.v4.view.br
{

    final SendPostActivity activity;
    
    SendPostPageChangeListener(SendPostActivity sendpostactivity)
    {
        activity = sendpostactivity;
    }

    public void b(int i)
    {
    }

    public void a(int i, float f, int j)
    {
    }

    /**
     * Records the current page index in activity.currentPage. The other two callbacks do nothing.
     */
    public void a(int i)
    {
        activity.currentPage = i;
    }
}
