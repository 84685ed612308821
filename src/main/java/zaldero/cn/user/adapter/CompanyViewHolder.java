/*
 * Holds the logo image and the name and info text views of one list row, tied to the
 * ImageListAdapter passed in.
 */
package zaldero.cn.user.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CompanyViewHolder
{
  ImageView logo;
  TextView name;
  TextView info;
  final ImageListAdapter adapter;

  CompanyViewHolder(ImageListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
