/*
 * Starts BBsUserInfoActivity for the tapped rank row, passing the bean's nickname, avatar path and
 * person id as the extras username, user_img and personId.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.view.View;

import zaldero.cn.bbs.bean.HotBbsBean;

class UserClickListener implements View.OnClickListener {
                final PopularPeopleAdapter adapter;
                private final HotBbsBean bean;

                UserClickListener(PopularPeopleAdapter adapter, HotBbsBean bean) {
                    this.adapter = adapter;
                    this.bean = bean;
                }

                @Override
                public void onClick(View v) {
                    // The Intent is built with the adapter's context but started through the
                    // activity, so no new-task flag is needed.
                    Intent intent = new Intent(adapter.context, BBsUserInfoActivity.class);// 跳出新的界面
                    intent.putExtra("username", bean.getNickName());
                    intent.putExtra("user_img", bean.getAttachPath());
                    intent.putExtra("personId", bean.getPersonId());
                    adapter.activity.startActivity(intent);
                }
            }
