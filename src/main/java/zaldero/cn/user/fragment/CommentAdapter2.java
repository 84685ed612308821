/*
 * Binds the fragment's items list, which holds Candidate objects, to comment rows, choosing which
 * action button each row shows and wiring each button to its listener. Rows are recycled through a
 * CommentViewHolder2 stored as the view tag. The count and the items come straight from
 * fragment.items, so the adapter must be notified whenever that list changes.
 */
package zaldero.cn.user.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import zaldero.cn.R;
import zaldero.cn.common.model.Candidate;

class CommentAdapter2 extends BaseAdapter {
    final RepliedEvaluateFragment fragment;

    CommentAdapter2(RepliedEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return fragment.items.size();
    }

    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CommentViewHolder2 holder;
        if (convertView == null) {
            holder = new CommentViewHolder2(this);
            view = LayoutInflater.from(fragment.context).inflate(R.layout.item_comment, null);
            holder.titleView = ((TextView) view.findViewById(R.id.et2_title));
            holder.nameView = ((TextView) view.findViewById(R.id.et1_title));
            holder.replyButton = ((Button) view.findViewById(R.id.btn_reply));
            holder.statusView = ((TextView) view.findViewById(R.id.tv_status));
            holder.dateView = ((TextView) view.findViewById(R.id.tv_date));
            holder.publicButton = ((Button) view.findViewById(R.id.btn_public));
            holder.hideButton = ((Button) view.findViewById(R.id.btn_hide));
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder2) convertView.getTag();
            view = convertView;
        }
        // In items built by ReviewedCommentLoader, education carries replyFlag and experience
        // carries publicFlag. Education 0 shows only the hide button. Otherwise experience 0 shows
        // the public button and any other value shows the reply button, so exactly one of the
        // three is visible.
        Candidate item = (Candidate) fragment.items.get(position);
        if (item.getEducation() == 0) {
            holder.hideButton.setVisibility(View.VISIBLE);
            holder.publicButton.setVisibility(View.GONE);
            holder.replyButton.setVisibility(View.GONE);
        }
        else {
            holder.hideButton.setVisibility(View.GONE);
            if (item.getExperience() == 0) {
                holder.publicButton.setVisibility(View.VISIBLE);
                holder.replyButton.setVisibility(View.GONE);
            } else {
                holder.publicButton.setVisibility(View.GONE);
                holder.replyButton.setVisibility(View.VISIBLE);
            }
        }
        // New listeners are attached on every bind because a recycled row may now show a different
        // position. The reply and public buttons share CommentActionListener, which tells them
        // apart by view id.
        holder.replyButton.setOnClickListener(new CommentActionListener(this, position));
        holder.publicButton.setOnClickListener(new CommentActionListener(this, position));
        holder.hideButton.setOnClickListener(new EvaluateClickListener(this, position));
        holder.titleView.setText(item.getPhone());
        holder.nameView.setText(item.getIndustry());
        // Only experience 1 gets the first status label; 0 and any other value get the second.
        if (item.getExperience() == 1) {
            holder.statusView.setText("公开");
        } else {
            holder.statusView.setText("隐藏");
        }
        holder.dateView.setText(item.getSalary());
        return view;
    }
}
