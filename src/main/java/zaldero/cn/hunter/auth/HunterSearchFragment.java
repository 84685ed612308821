/*
 * Builds a candidate search form (keyword, city, job category, experience, education) alongside a
 * list of past searches. Each condition row opens a picker that is handed the matching TextView.
 * The search button packs each view's text and tag into a SearchRecord and passes it to
 * NotableSearchListActivity as a serializable extra. History rows come from SearchHistoryDao,
 * created in onAttach, and are rebuilt in onResume; tapping one reopens that search, and the reset
 * link clears both the store and the shown rows.
 */
package zaldero.cn.hunter.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.hunter.NotableSearchListActivity;
import zaldero.cn.hunter.history.SearchHistoryDao;
import zaldero.cn.hunter.history.SearchRecord;
import zaldero.cn.user.fragment.LoadingFragment;
import zaldero.cn.util.AreaPicker;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PositionPicker;
import zaldero.cn.widget.AutoClearEditText;

public class HunterSearchFragment extends LoadingFragment implements
		View.OnClickListener {
	public static final String tag = HunterSearchFragment.class
			.getSimpleName();
	protected View rootView;
	protected TextView hintView;
	protected TextView titleView;
	protected AutoClearEditText searchEdit;
	protected View cityRow;
	protected View categoryRow;
	protected View experienceRow;
	protected View educationRow;
	protected TextView cityText;
	protected TextView categoryText;
	protected TextView experienceText;
	protected TextView educationText;
	protected Button submitButton;
	protected LinearLayout historyContainer;
	protected TextView resetText;

	/**
	 * Created in onAttach so it exists before onResume calls refreshHistory.
	 */
	private SearchHistoryDao historyStore;
	private PickerDialog pickerDialog;

	private void openSearchList(SearchRecord record) {
		Intent it = new Intent();
		it.setClass(getActivity(), NotableSearchListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("search", record);
		it.putExtras(bundle);
		startActivity(it);

	}

	/**
	 * Joins the chosen conditions with "+", quoting the keyword and always including the work
	 * area, then drops one trailing "+". For keyword java, area 上海, no category, experience 3-5年
	 * with work1 "3" and no education, the builder holds "java"+上海+3-5年+ and the result ends at
	 * 3-5年. The getters compared with equals must not return null.
	 */
	public String describeCondition(SearchRecord hsr) {
		StringBuilder sb = new StringBuilder();

		if (!hsr.getKeyword().equals("")) {
			sb.append("\"").append(hsr.getKeyword()).append("\"").append("+");
		}
		sb.append(hsr.getWorkArea()).append("+");

		// A category counts only when it has a value and its label is not "不限".
		if (!hsr.getPostKindValue().equals("")
				&& !hsr.getPostKind().equals("不限")) {
			sb.append(hsr.getPostKind()).append("+");
		}
		// Experience is shown whenever work1 is set, so choosing "不限" (code "0000", giving work1
		// "0") still adds its label.
		if (!hsr.getWork1().equals("")) {
			sb.append(hsr.getWorkYear()).append("+");
		}
		if (!hsr.getEduValue().equals("")) {
			sb.append(hsr.getEdu());
		}

		String result = sb.toString();
		if (result.endsWith("+")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * Rebuilds the history list from the store on every call, one row per record showing its
	 * description and result count.
	 */
	public void refreshHistory() {
		if (historyContainer != null) {
			historyContainer.removeAllViews();
		}
		List<SearchRecord> records = historyStore.loadHistory();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		if (records != null && records.size() > 0) {
			for (int i = 0; i < records.size(); i++) {
				SearchRecord hs = records.get(i);
				View row = inflater.inflate(R.layout.search_history_row, null);
				TextView descText = (TextView) row
						.findViewById(R.id.textSearchDesc);
				TextView countText = (TextView) row
						.findViewById(R.id.textSearchCount);
				descText.setText(describeCondition(hs));
				countText.setText(hs.getCount() + "个牛人");
				// The record rides on the row as its tag so the click handler reads it back from
				// the clicked view.
				row.setTag(hs);
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SearchRecord hsr = (SearchRecord) v.getTag();
						// Focus is switched off before leaving and restored in onResume.
						searchEdit.setFocusable(false);
						openSearchList(hsr);
					}
				});
				historyContainer.addView(row);
			}
		}
	}

	public void bindViews(View rootView) {
		hintView = (TextView) rootView.findViewById(R.id.text_hint);
		hintView.setVisibility(View.GONE);
		titleView = (TextView) rootView.findViewById(R.id.textHeaderTitle);
		titleView.setText("搜索牛人");

		searchEdit = (AutoClearEditText) rootView
				.findViewById(R.id.searchEdit);
		cityRow = rootView.findViewById(R.id.rowCity);
		categoryRow = rootView.findViewById(R.id.rowCategory);
		experienceRow = rootView.findViewById(R.id.rowExperience);
		educationRow = rootView.findViewById(R.id.rowEducation);
		cityRow.setOnClickListener(this);
		categoryRow.setOnClickListener(this);
		experienceRow.setOnClickListener(this);
		educationRow.setOnClickListener(this);

		cityText = (TextView) rootView.findViewById(R.id.textCity);
		categoryText = (TextView) rootView.findViewById(R.id.textCategory);
		experienceText = (TextView) rootView
				.findViewById(R.id.textExperience);
		educationText = (TextView) rootView.findViewById(R.id.textEducation);

		submitButton = (Button) rootView.findViewById(R.id.searchButton);
		submitButton.setOnClickListener(this);

		historyContainer = (LinearLayout) rootView
				.findViewById(R.id.historyContainer);

		resetText = (TextView) rootView.findViewById(R.id.resetText);
		resetText.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		historyStore = new SearchHistoryDao(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rowCity:
			AreaPicker ap = new AreaPicker(getActivity(), 2, false, true);
			ap.show(cityText, R.layout.area_picker);
			break;
		case R.id.rowCategory:
			PositionPicker pp = new PositionPicker(getActivity(),
					categoryText, false, false);
			pp.show(categoryText, R.layout.area_picker, "选择职位类别",
					8, true);
			break;
		case R.id.rowExperience:
			String[] items0 = { "不限", "3-5年", "5-10年", "10-15年", "15-20年",
					"20年以上" };
			String[] values0 = { "0000", "0305", "0510", "1015", "1520",
					"20100" };
			pickerDialog = new PickerDialog(getActivity(),
					R.style.wizardDialog, items0, values0, "选择工作经验",
					experienceText);
			pickerDialog.showCentered();
			break;
		case R.id.rowEducation:
			String[] items = getActivity().getResources().getStringArray(
					R.array.edu_array);
			String[] values = getActivity().getResources().getStringArray(
					R.array.edu_value_array);
			pickerDialog = new PickerDialog(getActivity(),
					R.style.wizardDialog, items, values, "选择学历",
					educationText);
			pickerDialog.showCentered();
			break;
		case R.id.searchButton:
			SearchRecord record = new SearchRecord();
			record.setKeyword(searchEdit.getText().toString().trim());
			record.setPostKind(categoryText.getText().toString());
			// A null tag means nothing was picked, and it is stored as an empty value.
			record.setPostKindValue(categoryText.getTag() == null ? ""
					: categoryText.getTag().toString());
			record.setWorkArea(cityText.getText().toString());
			record.setWorkAreaValue(cityText.getTag() == null ? "" : cityText
					.getTag().toString());
			record.setWorkYear(experienceText.getText().toString());
			// The experience tag is split into its first two digits as the lower bound and the
			// rest as the upper bound, with leading zeros dropped by the int round trip: "0510"
			// gives work1 "5" and work2 "10", "20100" gives "20" and "100". A tag shorter than two
			// characters or not numeric throws here.
			record.setWork1(experienceText.getTag() == null ? "" : String
					.valueOf(Integer.valueOf(experienceText.getTag().toString()
							.substring(0, 2))));
			record.setWork2(experienceText.getTag() == null ? "" : String
					.valueOf(Integer.valueOf(experienceText.getTag().toString()
							.substring(2))));
			record.setEdu(educationText.getText().toString());
			record.setEduValue(educationText.getTag() == null ? "" : educationText
					.getTag().toString());
			// The search time is stamped in epoch milliseconds at submission.
			record.setSearchTime(System.currentTimeMillis());
			openSearchList(record);
			break;
		case R.id.resetText:
			// Saved history and the shown rows are cleared together so the screen matches the
			// store.
			if (historyStore != null) {
				historyStore.clearAll();
			}
			if (historyContainer != null) {
				historyContainer.removeAllViews();
			}
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.notable_search, null);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus switched off when a history row was opened is restored here, and the history is
		// reloaded so it reflects the store's current contents.
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		refreshHistory();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
