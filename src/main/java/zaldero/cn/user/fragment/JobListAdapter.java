/*
 * List adapter that renders the owner fragment's posts list, reading it afresh on every call. Rows
 * are inflated once and then reused. The JobViewHolder stored in a row's tag keeps its three
 * TextViews, so findViewById runs only for new rows. Each item is cast to PersonalInfo, and its
 * hometown, religion and language fill the title, subtitle and detail lines.
 */
package zaldero.cn.user.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.common.model.PersonalInfo;

class JobListAdapter extends BaseAdapter
{
  final PostListFragment owner;
  private LayoutInflater inflater;

  public JobListAdapter(PostListFragment owner, Context context)
  {
    this.owner = owner;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    return this.owner.posts.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.owner.posts.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The position doubles as the id, so ids shift when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    JobViewHolder holder;
    if (convertView == null)
    {
      holder = new JobViewHolder(this);
      // Inflated without a parent, so the layout params of the row layout's root are not applied.
      convertView = this.inflater.inflate(2130903160, null);
      holder.title = ((TextView)convertView.findViewById(2131165366));
      holder.subtitle = ((TextView)convertView.findViewById(2131165752));
      holder.detail = ((TextView)convertView.findViewById(2131165751));
      convertView.setTag(holder);
    }
    else
    {
      holder = (JobViewHolder)convertView.getTag();
    }
    // An item that is not a PersonalInfo throws ClassCastException here.
    holder.title.setText(((PersonalInfo)this.owner.posts.get(position)).getHometown());
    holder.subtitle.setText(((PersonalInfo)this.owner.posts.get(position)).getReligion());
    holder.detail.setText(((PersonalInfo)this.owner.posts.get(position)).getLanguage());
    return convertView;
  }
}
