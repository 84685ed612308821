/*
 * Handles taps on saved-search rows built by SearchFragment: it reads the SearchFilter from the
 * row's tag, makes the search input unfocusable and reruns that search.
 */
package zaldero.cn.user.fragment;

import android.view.View;

import zaldero.cn.common.model.SearchFilter;

class ItemClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	ItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		SearchFilter filter = (SearchFilter) v.getTag();
		this.fragment.searchInput.setFocusable(false);
		this.fragment.startSearchList(filter);
	}
}
