/*
 * Caches the child views of one rank row so that PopularPeopleAdapter can rebind a recycled row
 * through its tag without looking the views up again.
 */
package zaldero.cn.bbs;

import android.widget.ImageView;
import android.widget.TextView;

class HotBbsViewHolder {
        public ImageView avatar;
        // 用户昵称
        public TextView nickName;
        public TextView integral;
        public TextView rankName;
        public ImageView levelIcon;
        public TextView rowNumber;
        final PopularPeopleAdapter adapter;

        HotBbsViewHolder(PopularPeopleAdapter adapter) {
            this.adapter = adapter;
        }
    }
