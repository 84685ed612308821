/*
 * Redraws SendPostActivity's image list by notifying its imageAdapter that the data has changed.
 * As a Runnable, it can be posted to the thread that owns the views.
 */
package zaldero.cn.bbs;

class SendPostRefreshRunnable implements Runnable
{

    final SendPostActivity activity;
    
    SendPostRefreshRunnable(SendPostActivity sendpostactivity)
    {
        activity = sendpostactivity;
    }
    
    public void run()
    {
        activity.imageAdapter.notifyDataSetChanged();
    }
}
