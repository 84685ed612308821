/*
 * Adapts activity.items for the service list and tracks one selected position. The row at
 * selectedIndex gets a different icon background. ServiceSubmitClickListener reads
 * getSelectedIndex and passes it to PayOrderTask as the index of the service to order. Rows reuse
 * recycled views through ServiceOptionHolder.
 */
package zaldero.cn.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ServiceOptionAdapter extends BaseAdapter {
    private int selectedIndex;

    ServiceOptionAdapter(MyServiceActivity activity) {
        // Selection starts at index 1, the second item. With only one item loaded, no row is
        // highlighted, and submitting sends index 1. In PayOrderTask that throws, is caught and
        // ends as the order-failed message.
        selectedIndex = 1;
        this.activity = activity;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getCount() {
        return activity.items.size();
    }

    public Object getItem(int position) {
        // Always null, so callers get items from activity.items directly.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceOptionHolder holder;
        // A new row is inflated only when no recycled view is given; the holder stored as the tag
        // saves the findViewById lookups on reuse.
        if (convertView == null) {
            convertView = View.inflate(activity.context, 0x7f030077, null);
            holder = new ServiceOptionHolder(this);
            holder.icon = (ImageView) convertView.findViewById(0x7f070174);
            holder.title = (TextView) convertView.findViewById(0x7f070175);
            holder.check = (ImageView) convertView.findViewById(0x7f070236);
            convertView.setTag(holder);
        } else {
            holder = (ServiceOptionHolder) convertView.getTag();
        }
        ServiceItem item = (ServiceItem) activity.items.get(position);
        if (position == selectedIndex)
            holder.icon.setBackgroundResource(0x7f0200e0);
        else
            holder.icon.setBackgroundResource(0x7f0200df);
        // The check mark is shown (0 is View.VISIBLE) for position 1 and hidden (8 is View.GONE)
        // for every other row, whatever selectedIndex is.
        holder.check.setVisibility(position != 1 ? 8 : 0);
        holder.title.setText(item.name);
        return convertView;
    }

    final MyServiceActivity activity;
}
