/*
 * Stand-in for the Baidu search SDK's SuggestionSearch: suggests the places of the stand-ins'
 * place list (PlaceList) in the given city whose name contains the keyword. Like the SDK, the
 * result comes after the call has returned, on the main looper; after destroy() none is given.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public void requestSuggestion(final SuggestionSearchOption option) {
		handler.post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
				for (PlaceList.Place place : PlaceList.suggest(option.city, option.keyword)) {
					SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
					info.key = place.name;
					info.city = place.city;
					info.district = place.district;
					list.add(info);
				}
				listener.onGetSuggestionResult(new SuggestionResult(list));
			}
		});
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
