/*
 * Caches one job row's three TextViews for JobListAdapter, which keeps it in the row's tag.
 */
package zaldero.cn.user.fragment;

import android.widget.TextView;

class JobViewHolder
{
  TextView detail;
  TextView subtitle;
  TextView title;
  final JobListAdapter adapter;

  JobViewHolder(JobListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
