/*
 * Routes clicks from the popup's menu views by id. The add, post, reply and collect items each
 * check the login setting first; when the user is logged out they show a toast and destroy the
 * popup instead of opening their screen. Any other id, including the exit view, is ignored.
 */
package zaldero.cn.bbs.emoticon;

import android.view.View;

import zaldero.cn.R;

class PopupClickListener implements android.view.View.OnClickListener
{

    final DynamicCountPopup popup;

    PopupClickListener(DynamicCountPopup pop)
    {
        popup = pop;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId()){
        default:
            break;

        case R.id.my_dynamic_add:
            if(!popup.isLoggedIn())
            {
                popup.showToast(popup.activity.getString(2131427432));
                // Destroying rather than dismissing nulls the window, so this popup instance
                // cannot be shown again.
                popup.destroyPopup();
                break;
            }
            popup.startAddBlock();
            break;

        case R.id.my_dynamic_post:
            if(!popup.isLoggedIn())
            {
                popup.showToast(popup.activity.getString(2131427432));
                popup.destroyPopup();
                break;
            }
            popup.startMyPosts();
            break;

        case R.id.my_dynamic_reply:
            if(!popup.isLoggedIn())
            {
                popup.showToast(popup.activity.getString(2131427432));
                popup.destroyPopup();
                break;
            }
            popup.startMyReplies();
            break;

        case R.id.my_dynamic_collect:
            if(!popup.isLoggedIn())
            {
                popup.showToast(popup.activity.getString(2131427432));
                popup.destroyPopup();
                break;
            }
            popup.startMyCollects();
            break;
        }
    }
}
