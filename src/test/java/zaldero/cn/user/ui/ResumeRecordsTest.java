package zaldero.cn.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zaldero.cn.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resume's lists (work experience, education, projects) and the self-assessment. */
@RunWith(RobolectricTestRunner.class)
public class ResumeRecordsTest extends ResumeScreens {

	private static List<Map<String, String>> records(String kind) {
		return server.store.records(kind);
	}

	/** Checks "至今" in the end-date dialog by a tap on its row, then confirms. */
	private static void untilNow(int rowId, int confirmId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(rowId).performClick();
		dialog.findViewById(confirmId).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Hands the form's result back to the list screen, which reloads. */
	private static void returnTo(Activity list, ShadowActivity.IntentForResult started, Activity form) throws Exception {
		waitFor(form::isFinishing);
		shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitFor(() -> !loadingShown());
	}

	@Test
	public void workExperienceIsAddedEditedAndDeleted() throws Exception {
		Map<String, String> user = seeker("13900000201");
		WorkExperienceActivity list = openList(WorkExperienceActivity.class);
		assertTrue(shows(list, "暂无工作经验"));
		ListView rows = (ListView) list.findViewById(R.id.lv_work_exp);
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

		click(list, R.id.btn_add_education);
		WEEditActivity form = openStarted(list, WEEditActivity.class, started);
		click(form, R.id.btn_post_submit);
		assertEquals("请输入公司名称", latestToast());
		type(form, R.id.et_cpn_name, "星辰科技");
		click(form, R.id.view_work_start_date);
		pickDate(2015, 3, R.id.btn_confirm);
		click(form, R.id.view_work_end_date);
		pickDate(2018, 6, R.id.btn_confirm);
		assertEquals("2018-06", text(form, R.id.tv_work_end_date));
		click(form, R.id.view_hunter_nature);
		pickOption("民营");
		click(form, R.id.view_hunter_scale);
		pickOption("100-499人");
		click(form, R.id.view_hunter_industry);
		pickOption("计算机/互联网");
		click(form, R.id.view_hunt_position_cat);
		pickInPopup("计算机/互联网", "软件工程师");
		type(form, R.id.et_hunt_position_name, "高级工程师");
		click(form, R.id.view_hunt_position_salary);
		commEdit(form, R.id.etSalary, "15000", R.id.header_btn_confirm);
		assertEquals("15000元/月", text(form, R.id.tv_hunt_position_salary));
		click(form, R.id.btn_post_submit);
		assertEquals("请选择工作地点", latestToast());
		click(form, R.id.view_hunt_position_loc);
		pickInPopup("江苏", "南京");
		click(form, R.id.view_hunt_position_desc);
		commEdit(form, R.id.etContent, "负责 后台开发", R.id.header_btn_confirm);
		click(form, R.id.view_work_perform);
		commEdit(form, R.id.etContent, "按时交付", R.id.header_btn_confirm);
		click(form, R.id.btn_functional);
		returnTo(list, started[0], form);

		Map<String, String> saved = records("workExps").get(0);
		String[][] fields = { { "userId", user.get("userId") }, { "companyName", "星辰科技" }, { "beginWorkYear", "2015" },
				{ "beginWorkMonth", "03" }, { "endWorkYear", "2018" }, { "companyType", "5" }, { "companySize", "3" },
				{ "industry", "1" }, { "positionLevel", "0101" }, { "positionName", "高级工程师" }, { "salary", "15000" },
				{ "workLocation", "0401" }, { "responsabilities", "负责,后台开发" }, { "achievements", "按时交付" } };
		for (String[] field : fields) {
			assertEquals(field[0], field[1], saved.get(field[0]));
		}
		assertEquals("星辰科技 高级工程师 2015-3—2018-6", row(rows, 0));

		rows.performItemClick(null, 0, 0);
		WEEditActivity edit = openStarted(list, WEEditActivity.class, started);
		assertEquals("软件工程师", text(edit, R.id.tv_hunt_position_cat));
		assertEquals("南京", text(edit, R.id.tv_hunt_position_loc));
		type(edit, R.id.et_cpn_name, "星辰网络");
		click(edit, R.id.view_work_end_date);
		untilNow(R.id.rl_work_current, R.id.btn_confirm);
		assertEquals("至今", text(edit, R.id.tv_work_end_date));
		click(edit, R.id.btn_functional);
		returnTo(list, started[0], edit);
		assertEquals(1, records("workExps").size());
		assertEquals("0", saved.get("endWorkYear"));
		assertEquals("星辰网络 高级工程师 2015-3—至今", row(rows, 0));
		rows.performItemClick(null, 0, 0);
		assertEquals("软件工程师", text(openStarted(list, WEEditActivity.class, started), R.id.tv_hunt_position_cat));

		swipeDelete(rows, 0);
		waitFor(() -> records("workExps").isEmpty() && !loadingShown());
		assertEquals(0, rows.getAdapter().getCount());
		assertTrue(barShows(list, "删除成功"));
	}
}
