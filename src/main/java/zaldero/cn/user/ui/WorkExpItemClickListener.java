/*
 * Opens WEEditActivity for the tapped work-experience entry. It passes the entry itself as
 * "weEntity" and "edit" as "flag", and starts the activity for a result with request code 256.
 */
package zaldero.cn.user.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class WorkExpItemClickListener implements AdapterView.OnItemClickListener {
    final WorkExperienceActivity activity;

    WorkExpItemClickListener(WorkExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 转向 编辑工作经验 页面
        Intent intent = new Intent(activity.context, WEEditActivity.class);
        // The entry is cast to Serializable so it can travel in the intent; an entry that is not
        // serializable would fail the cast.
        intent.putExtra("weEntity", (Serializable) activity.items.get(position));
        intent.putExtra("flag", "edit");
        activity.startActivityForResult(intent, 256);
    }
}
