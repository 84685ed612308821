/*
 * On tap, stores the tapped LocalBean in the static LocationSearcher.lastBean, finishes the search
 * activity and opens SelectLocalActivity through NetworkUtil.
 */
package zaldero.cn.bbs;

import android.view.View;

import zaldero.cn.bbs.bean.LocalBean;
import zaldero.cn.util.LocationSearcher;
import zaldero.cn.NetworkUtil;

class LocalSearchItemClickListener implements android.view.View.OnClickListener
{
    private final int position;
    final LocalSearchAdapter adapter;
    
    LocalSearchItemClickListener(LocalSearchAdapter adapter,int i)
    {
        this.adapter = adapter;
        position = i;
    }
    
    public void onClick(View view)
    {
        LocationSearcher.lastBean = (LocalBean)adapter.items.get(position);
        adapter.activity.finish();
        NetworkUtil.getInstance().openActivity(SelectLocalActivity.class);
    }
}
