/*
 * List adapter that shows the hunter's jobs straight from activity.items, reading the PersonalInfo
 * fields FetchWhoSeeMeThread filled: hometown as title, religion as location and language as
 * salary. Rows are recycled through a view holder stored in each row's tag.
 */
package zaldero.cn.user.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.R;

// 猎头职位列表适配器
class WhoSeeMeAdapter extends BaseAdapter {

    final WhoSeeMeDetailActivity activity;
    private LayoutInflater inflater;

    public WhoSeeMeAdapter(WhoSeeMeDetailActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read live from the activity list, so notifyDataSetChanged must follow any
        // change to items.
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WhoSeeMeViewHolder holder;
        // Only a fresh row is inflated and has its three text views looked up; a recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new WhoSeeMeViewHolder(this);
            convertView = inflater.inflate(R.layout.whoseeme_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.job_title);
            holder.location = (TextView) convertView.findViewById(R.id.job_company);
            holder.salary = (TextView) convertView.findViewById(R.id.job_salary);

            convertView.setTag(holder);
        } else {
            holder = (WhoSeeMeViewHolder) convertView.getTag();
        }
        
        holder.title.setText(activity.items.get(position).getHometown());
        holder.location.setText(activity.items.get(position).getReligion());
        holder.salary.setText(activity.items.get(position).getLanguage());
       
        return convertView;
    }
}
