/*
 * On pull-to-refresh, paging is reset to the first page and reloaded with type 2. The handler
 * treats type 2 as a replacing load that also closes the refresh header.
 */
package zaldero.cn.bbs;

import zaldero.cn.widget.OnRefreshListener;

class HotBbsRefreshListener implements OnRefreshListener {
        final HotBBSRecommendActivity activity;

        HotBbsRefreshListener(HotBBSRecommendActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.page = 1;
            activity.loadPage(activity.page, activity.handler, 2);
        }


}
