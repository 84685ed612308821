/*
 * Adapts the fragment's shared items list to its comment list view: count and items are read live
 * from that list, and each row shows the strings of one Candidate in six text views cached by a
 * CommentViewHolder.
 */
package zaldero.cn.hunter.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.common.model.Candidate;

class CommentListAdapter extends BaseAdapter {
	final CommentListFragment fragment;
	
	CommentListAdapter(CommentListFragment fragment) {
		this.fragment = fragment;
	}

	  public int getCount()
	  {
	    // The fragment's list is read on every call, so the handler only needs
	    // notifyDataSetChanged after it edits items.
	    return fragment.items.size();
	  }
	  public Object getItem(int paramInt)
	  {
	    return fragment.items.get(paramInt);
	  }

	  public long getItemId(int paramInt)
	  {
	    return paramInt;
	  }

	  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	  {
		  CommentViewHolder localHolder;
	    // A null convertView means a new row is inflated and its views are looked up once; a
	    // recycled row gets its holder back through the view tag.
	    if (paramView == null)
	    {
	      localHolder = new CommentViewHolder(this);
	      paramView = LayoutInflater.from(fragment.activity7).inflate(2130903155, null);
	      localHolder.positionView = ((TextView)paramView.findViewById(2131165730));
	      localHolder.dateView = ((TextView)paramView.findViewById(2131165741));
	      localHolder.nameView = ((TextView)paramView.findViewById(2131165743));
	      localHolder.companyView = ((TextView)paramView.findViewById(2131165691));
	      localHolder.statusView = ((TextView)paramView.findViewById(2131165738));
	      localHolder.contentView = ((TextView)paramView.findViewById(2131165737));
	      
	      paramView.setTag(localHolder);
	    }
	    else {
	    	
	      localHolder = (CommentViewHolder)paramView.getTag();
	    }
	    // Every element is cast to Candidate, so CommentLoadThread must fill the list only with
	    // Candidate objects.
	    Candidate localCandidate = (Candidate)fragment.items.get(paramInt);
	    // These getters mirror CommentLoadThread's setters, not their names: district holds
	    // userCreditSub, phone holds userName, industry holds posPosName.
	    localHolder.nameView.setText(localCandidate.getDistrict());
	    localHolder.positionView.setText(localCandidate.getPhone());
	    localHolder.companyView.setText(localCandidate.getIndustry());
	    // City carries the sex label, shown in parentheses, e.g. "(男)".
	    localHolder.dateView.setText("(" + localCandidate.getCity() + ")");
	    localHolder.statusView.setText(localCandidate.getPosition());
	    localHolder.contentView.setText(localCandidate.getSalary());
	    return paramView;
	  }
	}
