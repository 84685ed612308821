/*
 * Builds the job search form and the list of saved searches. The search button reads each
 * criterion from its TextView as a text label plus a tag value, copies these pairs into a
 * SearchFilter and launches SearchPostListActivity through startSearchList. On every resume,
 * createHttpClient rebuilds the saved-search rows from SearchHistoryDao. Each row carries its
 * filter as tag so ItemClickListener can rerun it, and the clear button wipes both the store and
 * the rows.
 */
package zaldero.cn.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zaldero.cn.R;
import zaldero.cn.common.model.SearchFilter;
import zaldero.cn.database.SearchHistoryDao;
import zaldero.cn.user.ui.SearchPostListActivity;
import zaldero.cn.util.AreaPicker;
import zaldero.cn.util.PickerDialog;
import zaldero.cn.util.PositionPicker;

public class SearchFragment extends LoadingFragment implements
		android.view.View.OnClickListener {

	/** The search history store. */
	private SearchHistoryDao searchHistory;

	/** The area text. */
	private TextView areaText;

	/** The search button. */
	private Button searchButton;
	/** The search input. */
	EditText searchInput;

	/** The result container. */
	protected LinearLayout resultContainer;
	/**
	 * Set in onAttach and used to inflate views, build pickers and start activities.
	 */
	private Context context;

	/** The picker. */
	private PickerDialog picker;

	private TextView titleView;
	private TextView extraView;
	private View areaRow;
	private View industryRow;
	private View categoryRow;
	private View minSalaryRow;
	private View maxSalaryRow;
	private View companyTypeRow;
	private View updateTimeRow;
	private TextView industryText;
	private TextView categoryText;
	private TextView minSalaryText;
	private TextView maxSalaryText;
	private TextView companyTypeText;
	private TextView updateTimeText;
	private TextView clearButton;

	/**
	 * Bind views.
	 */
	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText("搜索职位");
		extraView = (TextView) view.findViewById(R.id.extraView);
		extraView.setVisibility(View.GONE);
		searchInput = (EditText) view.findViewById(R.id.search_input);
		areaRow = view.findViewById(R.id.area_row);
		areaText = (TextView) view.findViewById(R.id.area_text);
		areaRow.setOnClickListener(this);
		industryRow = view.findViewById(R.id.industry_row);
		industryText = (TextView) view.findViewById(R.id.industry_text);
		industryRow.setOnClickListener(this);
		categoryRow = view.findViewById(R.id.category_row);
		categoryRow.setOnClickListener(this);
		categoryText = (TextView) view.findViewById(R.id.category_text);
		minSalaryRow = view.findViewById(R.id.min_salary_row);
		minSalaryRow.setOnClickListener(this);
		minSalaryText = (TextView) view.findViewById(R.id.min_salary_text);
		maxSalaryRow = view.findViewById(R.id.max_salary_row);
		maxSalaryRow.setOnClickListener(this);
		maxSalaryText = (TextView) view.findViewById(R.id.max_salary_text);
		companyTypeRow = view.findViewById(R.id.company_type_row);
		companyTypeRow.setOnClickListener(this);
		companyTypeText = (TextView) view
				.findViewById(R.id.company_type_text);
		updateTimeRow = view.findViewById(R.id.update_time_row);
		updateTimeRow.setOnClickListener(this);
		updateTimeText = (TextView) view.findViewById(R.id.update_time_text);
		searchButton = (Button) view.findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		clearButton = (TextView) view.findViewById(R.id.clear);
		clearButton.setOnClickListener(this);
		resultContainer = (LinearLayout) view
				.findViewById(R.id.result_container);
		// Every criterion tag starts as an empty string, so the getTag().toString() calls in
		// onClick and the emptiness checks in buildConditionText work before any picker has set a
		// value.
		areaText.setTag("");
		categoryText.setTag("");
		industryText.setTag("");
		minSalaryText.setTag("");
		maxSalaryText.setTag("");
		updateTimeText.setTag("");
		companyTypeText.setTag("");
	}

	/**
	 * Start search list.
	 * 
	 * @param filter
	 *            the filter
	 */
	void startSearchList(SearchFilter filter) {
		// The filter travels as a Serializable under "search", and the activity is started from
		// the host context.
		Intent intent = new Intent(this.context,
				SearchPostListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("search", filter);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 获取查询条件文本.
	 * 
	 * @param filter
	 *            the filter
	 * @return the string
	 */
	public String buildConditionText(SearchFilter filter) {
		// Joins the chosen criteria with "+". Each label is added only when its paired value is
		// non-empty: gender/scope hold the industry, education/school the category,
		// salary/position the minimum pay, experience/industry the maximum, workType/remark the
		// company type and age/jobType the update time. The area label is always added.
		StringBuilder text = new StringBuilder();
		// 关键词
		if (!filter.getKeyword().equals("")) {
			text.append("\"").append(filter.getKeyword()).append("\"")
					.append("+");
		}
		if (!filter.getScope().equals("")) {
			text.append(filter.getGender()).append("+");
		}
		if (!filter.getSchool().equals("")) {
			text.append(filter.getEducation()).append("+");
		}
		// 工作地点
		text.append(filter.getArea()).append("+");
		if (!filter.getPosition().equals("")) {
			text.append(filter.getSalary()).append("+");
		}
		if (!filter.getIndustry().equals("")) {
			text.append(filter.getExperience()).append("+");
		}
		if (!filter.getRemark().equals("")) {
			text.append(filter.getWorkType()).append("+");
		}
		if (!filter.getJobType().equals("")) {
			text.append(filter.getAge());
		}
		// A trailing "+" is dropped; for example, keyword java and area 北京 with nothing else yield
		// "\"java\"+北京". The update-time label is added without a separator, so when it comes last
		// nothing is trimmed.
		String s = text.toString();
		if (s.endsWith("+")) {
			s = s.substring(0, s.length() - 1);
		} else {
			s = text.toString();
		}
		return s;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Shows the saved search history.
	 */
	public void createHttpClient() {
		// Clears the old rows first so repeated resumes do not stack duplicate rows.
		if (resultContainer != null)
			resultContainer.removeAllViews();
		List<SearchFilter> history = searchHistory.getAll();
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// A null or empty history leaves the container empty; otherwise one row is added per saved
		// filter, and the loop returns once every entry is shown.
		if ((history != null) && (history.size() > 0))
			for (int i = 0;; i++) {
				if (i >= history.size())
					return;
				SearchFilter filter = (SearchFilter) history
						.get(i);
				View itemView = inflater.inflate(
						R.layout.search_cache_items, null);
				TextView nameText = (TextView) itemView
						.findViewById(R.id.label_sc_name);
				TextView countText = (TextView) itemView
						.findViewById(R.id.label_sc_filter);
				nameText.setText(buildConditionText(filter));
				// The second line shows the filter's pageIndex as a job count.
				countText.setText(String.valueOf(
						filter.getPageIndex()).toString()
						+ "个职位");
				// The tag carries the filter so ItemClickListener can rerun the search from it.
				itemView.setTag(filter);
				itemView.setOnClickListener(new ItemClickListener(this));
				resultContainer.addView(itemView);
			}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.search_position, null);
		// Created before bindViews and before onResume calls createHttpClient, which reads from
		// it.
		searchHistory = new SearchHistoryDao(this.context);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding here refreshes the history each time the fragment comes back to the
		// foreground, for example after returning from a search.
		createHttpClient();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear:
			// Wipes the stored history and the visible rows together so the two stay in step.
			searchHistory.deleteAll();
			if (resultContainer != null)
				resultContainer.removeAllViews();
			break;

		case R.id.area_row:
			AreaPicker areaPicker = new AreaPicker(context, 2, false, true);
			areaPicker.show(areaText, R.layout.picker_area);
			break;
		case R.id.industry_row:
			String[] industryLabels = this.getResources().getStringArray(
					R.array.industrys);
			String[] industryValues = this.getResources().getStringArray(
					R.array.industry_values);
			// Each PickerDialog gets a label array, a value array, a title and the TextView whose
			// text and tag the search button later reads.
			picker = new PickerDialog(context, R.style.picker_animation,
					industryLabels, industryValues, "选择行业类别", industryText);
			picker.showCentered();
			break;
		case R.id.category_row: // 职位类别

			PositionPicker homePicker = new PositionPicker(getActivity(),
					categoryText, false, false);
			homePicker.show(categoryText, R.layout.picker_area, "选择职位类别",
					0, true);

			break;
		case R.id.min_salary_row:
			picker = new PickerDialog(context, R.style.picker_animation,
					PickerDialog.salaryLabels, PickerDialog.salaryValues,
					"最低年薪", minSalaryText);
			picker.showCentered();
			break;
		case R.id.max_salary_row:
			picker = new PickerDialog(context, R.style.picker_animation,
					PickerDialog.salaryRangeLabels,
					PickerDialog.salaryRangeValues, "最高年薪", maxSalaryText);
			picker.showCentered();
			break;
		case R.id.company_type_row:
			picker = new PickerDialog(context, R.style.picker_animation,
					PickerDialog.companyTypeLabels,
					PickerDialog.companyTypeValues, "选择企业性质",
					companyTypeText);
			picker.showCentered();
			break;
		case R.id.update_time_row:
			picker = new PickerDialog(context, R.style.picker_animation,
					PickerDialog.publishTimeLabels,
					PickerDialog.publishTimeValues, "选择更新时间", updateTimeText);
			picker.showCentered();
			break;
		case R.id.search_btn:
			// 验证最高年薪是否大于最低年薪
			if (!(minSalaryText.getTag().toString().equals("")
					|| maxSalaryText.getTag().toString().equals("") || maxSalaryText
					.getTag().toString().equals("0"))) {
				// The order check runs only when both bounds are set and the maximum tag is not
				// "0". For example, min 20 with max 10 shows a toast and stops, while min 20 with
				// max 0 passes.
				int minSalary = Integer.parseInt(minSalaryText.getTag()
						.toString());
				int maxSalary = Integer.parseInt(maxSalaryText.getTag()
						.toString());
				if (maxSalary < minSalary) {
					showToast("请重新选择最高年薪");
					return;
				}
			}
			// Each criterion is stored as a label/value pair under the field names that
			// buildConditionText pairs up; the current time is recorded as the update time.
			SearchFilter filter = new SearchFilter();
			filter.setKeyword(searchInput.getText().toString().trim());
			filter.setGender(industryText.getText().toString());
			filter.setScope(industryText.getTag().toString());
			filter.setEducation(categoryText.getText().toString());
			filter.setSchool(categoryText.getTag().toString());
			filter.setArea(areaText.getText().toString());
			filter.setCompany(areaText.getTag().toString());
			filter.setSalary(minSalaryText.getText().toString());
			filter.setPosition(minSalaryText.getTag().toString());
			filter.setExperience(maxSalaryText.getText().toString());
			filter.setIndustry(maxSalaryText.getTag().toString());
			filter.setWorkType(companyTypeText.getText().toString());
			filter.setRemark(companyTypeText.getTag().toString());
			filter.setAge(updateTimeText.getText().toString());
			filter.setJobType(updateTimeText.getTag().toString());
			filter.setUpdateTime(System.currentTimeMillis());
			startSearchList(filter);
			break;
		}
	}
}
