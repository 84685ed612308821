/*
 * Binds RecommendedResumeFragment's items list of JobPreference records to list rows, reusing
 * recycled rows through the HunterViewHolder kept in each row's tag. Count and items are read live
 * from the fragment, so changing that list and notifying the adapter refreshes the rows.
 */
package zaldero.cn.hunter.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zaldero.cn.common.model.JobPreference;

class HunterListAdapter extends BaseAdapter {
	final RecommendedResumeFragment fragment;
	
	HunterListAdapter(RecommendedResumeFragment paramRecommendedResumeFragment)
	  {
	    this.fragment = paramRecommendedResumeFragment;
	  }

	  public int getCount()
	  {
	    return this.fragment.items.size();
	  }

	  public Object getItem(int paramInt)
	  {
	    return this.fragment.items.get(paramInt);
	  }

	  public long getItemId(int paramInt)
	  {
	    return paramInt;
	  }

	  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	  {
	    HunterViewHolder localHunterViewHolder;
	    // A new row is inflated and its five text views are looked up once; a recycled row gets
	    // its holder back through the tag.
	    if (paramView == null)
	    {
	      localHunterViewHolder = new HunterViewHolder(this);
	      paramView = LayoutInflater.from(this.fragment.context).inflate(2130903157, null);
	      localHunterViewHolder.nameView = ((TextView)paramView.findViewById(2131165730));
	      localHunterViewHolder.detailView = ((TextView)paramView.findViewById(2131165741));
	      localHunterViewHolder.jobView = ((TextView)paramView.findViewById(2131165691));
	      localHunterViewHolder.incomeView = ((TextView)paramView.findViewById(2131165724));
	      localHunterViewHolder.extraView = ((TextView)paramView.findViewById(2131165748));
	      paramView.setTag(localHunterViewHolder);
	    }
	    else {
	    	
	      localHunterViewHolder = (HunterViewHolder)paramView.getTag();
	    }
	    // Every element must be a JobPreference, or the cast fails.
	    JobPreference localJobPreference = (JobPreference)this.fragment.items.get(paramInt);
	    localHunterViewHolder.nameView.setText(localJobPreference.getArea());
	    // With a remark the detail line has three parts, e.g. remark "A", minAge 30 and skill "B"
	    // give "(A | 30岁 | B)"; an empty remark gives just "(30岁)".
	    if (!localJobPreference.getRemark().equals(""))
	      localHunterViewHolder.detailView.setText("(" + localJobPreference.getRemark() + " | " + localJobPreference.getMinAge() + "岁 | " + localJobPreference.getSkill() + ")");
	    else {
	      localHunterViewHolder.detailView.setText("(" + localJobPreference.getMinAge() + "岁)");
	    }
	    localHunterViewHolder.jobView.setText(localJobPreference.getEdu());
	    localHunterViewHolder.incomeView.setText(localJobPreference.getExpected());
	    localHunterViewHolder.extraView.setText(localJobPreference.getWorkType());
	    return paramView;
	  }
}
