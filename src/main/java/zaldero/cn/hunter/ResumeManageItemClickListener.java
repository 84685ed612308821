/*
 * Responds to a tap in the resume type popup by recording the chosen index, updating the title and
 * list highlight, closing the popup and switching to the fragment for that index.
 */
package zaldero.cn.hunter;

import android.view.View;
import android.widget.AdapterView;

//切换简历类型
class ResumeManageItemClickListener implements AdapterView.OnItemClickListener
{
    final ResumeManageActivity activity;

    ResumeManageItemClickListener(ResumeManageActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        //更新当前选择项
        activity.selectedIndex = position;
        //更新标题显示
        activity.titleView.setText((CharSequence)activity.titles.get(position));
        //刷新列表显示
        activity.typeAdapter.setSelectedPosition(position);
        // Invalidating after setSelectedPosition makes the list redraw, so the highlight moves to
        // the new row.
        activity.typeAdapter.notifyDataSetInvalidated();
        //关闭Popup
        activity.typePopup.dismiss();

        switch(position)
        {
            case 0:
                //显示推荐简历模块
                activity.showRecommendedFragment();
                break;
            case 1:
                //显示Active和Passive简历模块
                activity.showActiveFragment();
                break;
            case 2:
                //显示下载简历模块
                activity.showDownloadedFragment();
                break;
            case 3:
                //显示收藏简历模块
                activity.showCollectedFragment();
                break;
            case 4:
                activity.showNotedFragment();
                break;
            // Indices beyond 4 still update the title and highlight but switch no fragment.
            default:
                break;
        }
    }
}
