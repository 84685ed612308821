/*
 * Tests the hunter's position list and the position editor, against positions placed directly in
 * the server store. position builds a full record with a chosen age and end date, and row scrolls
 * the list before it returns an item's row. The list test covers paging by ten, pull to refresh,
 * refresh moving a position to the top, a failed refresh, reposting an expired position, and an
 * empty state tab. The edit test opens a position from the list, checks the filled form and the
 * validation order, saves the changes, watches the list reload, shares, fails a save, and hides
 * share for a position that is not live.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hunter's positions: the list by state, refresh and repost, edit, publish. */
@RunWith(RobolectricTestRunner.class)
public class PositionTest extends AppTestSupport {

	/**
	 * Shifts today by the given months and formats it as yyyy-MM-dd; date(-1) gives an end date
	 * already past, date(1) one still ahead.
	 */
	static String date(int months) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** A position as position/save leaves it, last updated `age` minutes ago. */
	static Map<String, String> position(Map<String, String> customer, String name, int age, String endDate) {
		// The fields array is a flat list of key then value, read two at a time below, so it must
		// have an even length.
		Map<String, String> p = new HashMap<String, String>();
		String[] fields = { "userId", customer.get("userId"), "customerId", customer.get("id"), "positionName", name,
				"functionId", "0101", "dept", "研发部", "report", "总监", "subordinates", "3", "jobPlaceId", "0301",
				"num", "2", "begDate", date(0), "endDate", endDate, "responsabilities", "开发", "qualifications",
				"本科", "salary1", "20", "salary2", "30", "salaryInfo", "基本工资", "socialSecurity", "国家标准",
				"liveInfo", "公积金", "holiday", "国家标准", "workYear1", "3", "workYear2", "0", "age1", "0", "age2",
				"35", "degreeId", "4", "fullTimeFlag", "0", "major", "计算机", "language", "3", "others", "",
				"state", "0", "hits", "0" };
		for (int i = 0; i < fields.length; i += 2) {
			p.put(fields[i], fields[i + 1]);
		}
		// Created and updated age minutes ago, so a smaller age is more recent; with ages 1 to 12,
		// 职位1 is the newest and comes first.
		String millis = String.valueOf(System.currentTimeMillis() - age * 60000L);
		p.put("createDate", millis);
		p.put("updateDate", millis);
		// The store's add returns the record it keeps, and the tests later read its id and check
		// the server's edits on it.
		return server.store.add("positions", p);
	}

	/** The row of the adapter's item at the index, as the list shows it (scrolled into view). */
	static View row(ListView list, int item) {
		// Idling first lets pending loads and layout finish, so the visible range is current.
		idle();
		// Adds the header rows: item 0 with one header is list position 1, and its child index is
		// that minus the first visible position.
		int position = item + list.getHeaderViewsCount();
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			idle();
		}
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String title(ListView list, int item) {
		return ((TextView) row(list, item).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void myPositionsByStatePagedRefreshedAndReposted() throws Exception {
		// Twelve live positions of this hunter, one expired one, and one owned by another account,
		// which must not show.
		Map<String, String> hunter = verifiedHunter("hu@example.com");
		Map<String, String> company = clientCompany(hunter, "星辰科技", "1", "5");
		for (int i = 1; i <= 12; i++) {
			position(company, "职位" + i, i, date(1));
		}
		Map<String, String> expired = position(company, "过期职位", 100, date(-1));
		position(clientCompany(account("email", "other@example.com", "x", "1"), "别家", "1", "5"), "别人的职位", 0, date(1));

		HHPostManageActivity manage = Robolectric.buildActivity(HHPostManageActivity.class).setup().get();
		ListView list = manage.listView;
		// The first page holds 10 of the 12 live positions.
		waitFor(() -> manage.postAdapter.getCount() == 10);
		assertEquals("职位1", title(list, 0));
		assertEquals("广州", ((TextView) row(list, 0).findViewById(R.id.subtitle)).getText().toString());
		assertEquals("刷新", ((TextView) row(list, 0).findViewById(R.id.status)).getText().toString());
		assertEquals("加载更多", manage.footerText.getText().toString());

		// the footer scrolled into view loads page 2
		list.setSelection(list.getCount() - 1);
		idle();
		// Calls the scroll callback with state 0, the idle state, which loads the next page once
		// the footer is in view.
		manage.onScrollStateChanged(list, 0);
		waitFor(() -> manage.postAdapter.getCount() == 12);
		assertEquals("已全部加载", manage.footerText.getText().toString());

		// pull to refresh starts again from page 1
		list.setSelection(0);
		idle();
		// Reports the list as scrolled to the top, so the drag of 900 pixels counts as a pull to
		// refresh.
		manage.onScroll(list, 0, 5, list.getCount());
		pullDown(list, 900);
		waitFor(() -> manage.postAdapter.getCount() == 10);

		// refresh the second position: it moves to the top
		assertEquals("职位2", title(list, 1));
		// Keeps the stored updateDate, to show the refresh changes it on the server.
		String before = server.store.find("positions", findId("职位2")).get("updateDate");
		row(list, 1).findViewById(R.id.action).performClick();
		waitFor(() -> shows(manage, "刷新成功"));
		waitFor(() -> "职位2".equals(title(list, 0)));
		assertNotEquals(before, server.store.find("positions", findId("职位2")).get("updateDate"));

		// a position gone from the server: the refresh fails
		server.store.records("positions").remove(server.store.find("positions", findId("职位3")));
		row(list, 2).findViewById(R.id.action).performClick();
		waitFor(() -> "刷新失败".equals(latestToast()));

		// 已过期: the position past its end date, reposted live with new dates
		switchState(manage, 3);
		waitFor(() -> manage.postAdapter.getCount() == 1 && "过期职位".equals(title(list, 0)));
		assertEquals("已过期", manage.filterText.getText().toString());
		assertEquals("重新发布", ((TextView) row(list, 0).findViewById(R.id.status)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the message bar goes
		// Reposting sets state "0", begins today and ends three months on, and the position leaves
		// the expired list.
		row(list, 0).findViewById(R.id.action).performClick();
		waitFor(() -> shows(manage, "重新发布成功"));
		assertEquals(0, manage.postAdapter.getCount());
		assertEquals("0", expired.get("state"));
		assertEquals(date(0), expired.get("begDate"));
		assertEquals(date(3), expired.get("endDate"));

		// 待审核: none
		switchState(manage, 1);
		// The pending tab has no positions, so only the footer's empty message shows.
		waitFor(() -> "暂无相关职位记录".equals(manage.footerText.getText().toString()));
		assertEquals(0, manage.postAdapter.getCount());
	}

	@Test
	public void editAndSaveAPositionFromTheListThenShareIt() throws Exception {
		Map<String, String> hunter = verifiedHunter("hu2@example.com");
		Map<String, String> stored = position(clientCompany(hunter, "远航物流", "1", "5"), "仓储经理", 5, date(1));
		HHPostManageActivity manage = Robolectric.buildActivity(HHPostManageActivity.class).setup().get();
		waitFor(() -> manage.postAdapter.getCount() == 1);
		// The item click is made at position 1 so it reaches the first item past the header; the
		// intent carries the position's id and its status.
		manage.listView.performItemClick(row(manage.listView, 0), 1, 1);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(stored.get("id"), started.getStringExtra("id"));
		assertEquals("0", started.getStringExtra("status"));

		PosEditActivity edit = Robolectric.buildActivity(PosEditActivity.class, started).setup().get();
		// The editor loads the position from the server and fills the form; the first check waits
		// for that load.
		waitFor(() -> "仓储经理".equals(text(edit, R.id.position_input)));
		assertEquals("远航物流有限公司", text(edit, R.id.company_input));
		assertEquals("软件工程师", text(edit, R.id.function_input));
		assertEquals("广州", text(edit, R.id.jobplace_input));
		assertEquals("3年", text(edit, R.id.min_year_input));
		assertEquals("35岁", text(edit, R.id.max_age_input));
		assertEquals("本科", text(edit, R.id.degree_input));
		assertEquals("英语", text(edit, R.id.language_input));
		assertTrue(((CheckBox) edit.findViewById(R.id.standardholiday_input)).isChecked());
		assertFalse(((CheckBox) edit.findViewById(R.id.otherholiday_input)).isChecked());

		// the checks stop at the first empty required field
		type(edit, R.id.dept_input, " ");
		// Validation stops at the first failing field, and a department of only a space counts as
		// empty.
		edit.findViewById(R.id.valid_btn).performClick();
		assertEquals("请填写所属部门！", latestToast());
		type(edit, R.id.dept_input, "运营部");
		type(edit, R.id.maxsalary_input, "0");
		edit.findViewById(R.id.valid_btn).performClick();
		// A maximum salary of 0 is refused even with every other field filled.
		assertEquals("最高年薪不能为0", latestToast());

		type(edit, R.id.position_input, "物流总监");
		type(edit, R.id.maxsalary_input, "50");
		// The semicolon typed here is saved as a comma.
		type(edit, R.id.qualifications_input, "本科;五年经验");
		Map<String, String> other = clientCompany(hunter, "蓝海贸易", "1", "5");
		edit.findViewById(R.id.company_row).performClick();
		// The company list loads asynchronously, so the pick waits until companyNames is set.
		waitFor(() -> edit.companyNames != null);
		pickRow(1);
		assertEquals("蓝海贸易", text(edit, R.id.company_input));
		edit.findViewById(R.id.degree_row).performClick();
		pickRow(5);
		assertEquals("硕士", text(edit, R.id.degree_input));
		edit.findViewById(R.id.date_row).performClick();
		// The date picker's first three children are read as year, month and day wheels, as the
		// year-06-15 result shows.
		ViewGroup wheels = (ViewGroup) edit.pickerDialog.getContentView().findViewById(R.id.datePicker);
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		((NumberPicker) wheels.getChildAt(0)).setValue(year);
		((NumberPicker) wheels.getChildAt(1)).setValue(6);
		((NumberPicker) wheels.getChildAt(2)).setValue(15);
		edit.pickerDialog.getContentView().findViewById(R.id.datepickerok).performClick();
		assertEquals(year + "-06-15", text(edit, R.id.date_input));
		// standard holiday off, then on again, and the other one on: each named once
		edit.findViewById(R.id.standardholiday_row).performClick();
		edit.findViewById(R.id.otherholiday_row).performClick();
		edit.findViewById(R.id.standardholiday_row).performClick();
		// Checking part time saves fullTimeFlag "1".
		edit.findViewById(R.id.parttime_row).performClick();

		edit.findViewById(R.id.valid_btn).performClick();
		// A successful save finishes the editor, and only then is the toast checked.
		waitFor(edit::isFinishing);
		assertEquals("修改职位成功", latestToast());
		assertEquals("物流总监", stored.get("positionName"));
		assertEquals("运营部", stored.get("dept"));
		assertEquals("5", stored.get("degreeId"));
		assertEquals(other.get("id"), stored.get("customerId"));
		assertEquals(year + "-06-15", stored.get("endDate"));
		assertEquals("本科,五年经验", stored.get("qualifications"));
		assertEquals("国家标准,其他", stored.get("holiday"));
		assertEquals("1", stored.get("fullTimeFlag"));
		// The edit keeps the position live, with state "0".
		assertEquals("0", stored.get("state"));
		// the broadcast reloads the list
		waitFor(() -> "物流总监".equals(title(manage.listView, 0)));

		// a live position can be shared; the apps are not installed, the forum takes it
		PosEditActivity again = Robolectric.buildActivity(PosEditActivity.class, started).setup().get();
		waitFor(() -> "物流总监".equals(text(again, R.id.position_input)));
		again.findViewById(R.id.share_btn).performClick();
		View shareDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		button(shareDialog, "微信").performClick();
		assertEquals("请安装微信", latestToast());
		again.findViewById(R.id.share_btn).performClick();
		// The forum share starts an activity with the position id and a text that holds the
		// position's public link ending in its id.
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "职友圈").performClick();
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(stored.get("id"), share.getStringExtra("posId"));
		assertTrue(share.getStringExtra("shareContent").contains("http://www.jobsite.example/jobs/" + stored.get("id")));

		// the position gone from the server: the save fails and the screen stays
		server.store.records("positions").remove(stored);
		// With the position removed from the store, the save fails with a toast and the editor
		// stays open.
		again.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> "职位不存在".equals(latestToast()));
		assertFalse(again.isFinishing());

		// no share for a position that is not live
		started.putExtra("status", "3");
		// Status "3" hides the share button when the editor is built.
		PosEditActivity expired = Robolectric.buildActivity(PosEditActivity.class, started).setup().get();
		assertEquals(View.GONE, expired.findViewById(R.id.share_btn).getVisibility());
	}

	/**
	 * Returns the id of the first stored position with that name, or an empty string when none
	 * matches.
	 */
	static String findId(String positionName) {
		for (Map<String, String> p : server.store.records("positions")) {
			if (positionName.equals(p.get("positionName"))) {
				return p.get("id");
			}
		}
		return "";
	}

	/**
	 * Opens the filter dialog and clicks a tab without a view, using state as both the position
	 * and the id.
	 */
	static void switchState(HHPostManageActivity manage, int state) {
		manage.filterText.performClick();
		ListView tabs = (ListView) manage.filterDialog.getContentView().findViewById(R.id.tab_list_view);
		tabs.performItemClick(null, state, state);
	}
}
