/*
 * Pages through a fixed list of ready-made views. The View-based instantiateItem adds the page's
 * view to the ViewPager and returns that same view as the page key, so isViewFromObject can
 * compare by identity; destroyItem removes it again. The ViewGroup overloads and the other
 * overrides only delegate to PagerAdapter. PagerAdapter's ViewGroup instantiateItem and
 * destroyItem forward to the View versions, so both paths reach the code here.
 */
package zaldero.cn.bbs.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情图vp适配器
 *
 */
public class ImagePagerAdapter extends PagerAdapter {
	private List pages;
	public ImagePagerAdapter(List pages) {
		this.pages=pages;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero pages.
		return pages!=null?pages.size():0;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View)pages.get(position), 0);
		// Each element must be a View with no other parent, because it is added to the pager
		// directly.
		return pages.get(position);
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)pages.get(position));
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// PagerAdapter's default result tells the pager that existing pages are unchanged, so
		// notifyDataSetChanged does not rebuild them.
		return super.getItemPosition(object);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public void startUpdate(View container) {
		super.startUpdate(container);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(View container) {
		super.finishUpdate(container);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
