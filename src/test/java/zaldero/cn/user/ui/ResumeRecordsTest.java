/*
 * Covers the seeker's resume records through their real screens. Each list screen is opened, its
 * add button or a row tap starts a form for a result, the form is filled through dialogs, pickers
 * and a shared text editor, and the form's result is handed back so the list reloads. After each
 * save, the stored record's fields and the list row text are checked. An edit then switches the
 * end date to 至今, and a swipe deletes the record. The last test covers the self-assessment form,
 * which saves into the user record itself.
 */
package zaldero.cn.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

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

	/** Checks "至今" in the end-date dialog by a tap on its row, then confirms. */
	private static void untilNow(int rowId, int confirmId) {
		// Takes the newest dialog, which is the end-date picker the caller just opened. Each
		// form's picker has its own ids for the 至今 row and the confirm button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(rowId).performClick();
		dialog.findViewById(confirmId).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Hands the form's result back to the list screen, which reloads. */
	private static void returnTo(Activity list, ShadowActivity.IntentForResult started, Activity form) throws Exception {
		// A finished form's result is not passed on to its caller here, so the form must first
		// finish. Its result code and intent are then handed to the list together with the intent
		// it was started with, and waitForLoaded waits out the reload.
		waitFor(form::isFinishing);
		shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitForLoaded();
	}

	@Test
	public void workExperienceIsAddedEditedAndDeleted() throws Exception {
		Map<String, String> user = seeker("13900000201");
		WorkExperienceActivity list = openList(WorkExperienceActivity.class);
		assertTrue(shows(list, "暂无工作经验"));
		ListView rows = (ListView) list.findViewById(R.id.lv_work_exp);
		// A one-slot holder passed to openStarted. started[0] is the form's start-for-result
		// record, which returnTo later answers.
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

		click(list, R.id.btn_add_education);
		WEEditActivity form = openStarted(list, WEEditActivity.class, started);
		// An empty form is refused, and the company name is the first field checked.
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
		assertFalse(pickInPopup("计算机/互联网", "软件工程师").isShowing());
		type(form, R.id.et_hunt_position_name, "高级工程师");
		click(form, R.id.view_hunt_position_salary);
		commEdit(form, R.id.etSalary, "15000", R.id.header_btn_confirm);
		assertEquals("15000元/月", text(form, R.id.tv_hunt_position_salary));
		// With every field filled except the place, the form names the place as missing.
		click(form, R.id.btn_post_submit);
		assertEquals("请选择工作地点", latestToast());
		click(form, R.id.view_hunt_position_loc);
		assertFalse(pickInPopup("江苏", "南京").isShowing());
		click(form, R.id.view_hunt_position_desc);
		commEdit(form, R.id.etContent, "负责 后台开发", R.id.header_btn_confirm);
		click(form, R.id.view_work_perform);
		commEdit(form, R.id.etContent, "按时交付", R.id.header_btn_confirm);
		// The final save goes through btn_functional.
		click(form, R.id.btn_functional);
		returnTo(list, started[0], form);

		// The store zero-pads the month (03) while the row shows 2015-3. The space in the typed
		// duties is stored as a comma, and the area picked as 江苏 and 南京 is stored as 0401.
		Map<String, String> saved = recordsOf("workExps", user).get(0);
		String[][] fields = { { "userId", user.get("userId") }, { "companyName", "星辰科技" }, { "beginWorkYear", "2015" },
				{ "beginWorkMonth", "03" }, { "endWorkYear", "2018" }, { "companyType", "5" }, { "companySize", "3" },
				{ "industry", "1" }, { "positionLevel", "0101" }, { "positionName", "高级工程师" }, { "salary", "15000" },
				{ "workLocation", "0401" }, { "responsabilities", "负责,后台开发" }, { "achievements", "按时交付" } };
		for (String[] field : fields) {
			assertEquals(field[0], field[1], saved.get(field[0]));
		}
		assertEquals("星辰科技 高级工程师 2015-3—2018-6", row(rows, 0));

		// A row tap opens the same form as an edit, filled in from the record.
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
		assertEquals(1, recordsOf("workExps", user).size());
		// The edit updates the same stored record, which is the map read earlier. 至今 is stored as
		// endWorkYear 0.
		assertEquals("0", saved.get("endWorkYear"));
		assertEquals("星辰网络 高级工程师 2015-3—至今", row(rows, 0));
		rows.performItemClick(null, 0, 0);
		assertEquals("软件工程师", text(openStarted(list, WEEditActivity.class, started), R.id.tv_hunt_position_cat));

		swipeDelete(rows, 0);
		// The record must leave the store and the loading view must close before the row count is
		// checked.
		waitFor(() -> recordsOf("workExps", user).isEmpty() && !loadingShown());
		assertEquals(0, rows.getAdapter().getCount());
		waitForBar(list, "删除成功");
	}

	@Test
	public void educationIsAddedEditedAndDeleted() throws Exception {
		Map<String, String> user = seeker("13900000202");
		EduBackgroundActivity list = openList(EduBackgroundActivity.class);
		assertTrue(shows(list, "暂无教育背景"));
		ListView rows = (ListView) list.findViewById(R.id.edu_list);
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

		click(list, R.id.add_eduction_button);
		EduEditActivity form = openStarted(list, EduEditActivity.class, started);
		click(form, R.id.edu_submit_button);
		// An empty form names the school first. After the school, dates and major are filled in,
		// the degree is still required.
		assertEquals("请输入学习名称", latestToast());
		type(form, R.id.field_school_name, "北京大学");
		click(form, R.id.row_start_date);
		pickDate(2008, 9, R.id.button_picker_confirm);
		click(form, R.id.row_end_date);
		pickDate(2012, 7, R.id.button_picker_confirm);
		type(form, R.id.field_major, "计算机科学");
		click(form, R.id.edu_submit_button);
		assertEquals("请选择学历", latestToast());
		click(form, R.id.row_degree);
		pickOption("本科");
		// The part-time row stores fullTimeFlag 0. In the edit, the full-time row sets it to 1.
		click(form, R.id.part_time_row);
		click(form, R.id.header_control_button);
		returnTo(list, started[0], form);

		Map<String, String> saved = recordsOf("educations", user).get(0);
		String[][] fields = { { "userId", user.get("userId") }, { "schoolName", "北京大学" }, { "major", "计算机科学" },
				{ "degree", "4" }, { "fullTimeFlag", "0" }, { "beginYear", "2008" }, { "beginMonth", "09" },
				{ "endYear", "2012" }, { "endMonth", "07" } };
		for (String[] field : fields) {
			assertEquals(field[0], field[1], saved.get(field[0]));
		}
		assertEquals("北京大学 2008-9—2012-7 计算机科学 本科", row(rows, 0));

		rows.performItemClick(null, 0, 0);
		EduEditActivity edit = openStarted(list, EduEditActivity.class, started);
		assertEquals("本科", text(edit, R.id.text_degree));
		assertTrue(edit.findViewById(R.id.radio_part_time).isSelected());
		click(edit, R.id.row_end_date);
		untilNow(R.id.checkbox_container, R.id.button_picker_confirm);
		click(edit, R.id.full_time_row);
		click(edit, R.id.edu_submit_button);
		returnTo(list, started[0], edit);
		assertEquals("0", saved.get("endYear"));
		assertEquals("1", saved.get("fullTimeFlag"));
		assertEquals("北京大学 2008-9—至今 计算机科学 本科", row(rows, 0));

		swipeDelete(rows, 0);
		// Here the row is expected to be gone right after the swipe, before the store is checked.
		assertEquals(0, rows.getAdapter().getCount());
		waitFor(() -> recordsOf("educations", user).isEmpty());
		waitForBar(list, "删除成功");
	}

	@Test
	public void projectsAreAddedEditedAndDeleted() throws Exception {
		Map<String, String> user = seeker("13900000203");
		ProjectActivity list = openList(ProjectActivity.class);
		assertTrue(shows(list, "暂无项目经验"));
		ListView rows = (ListView) list.findViewById(R.id.projectListView);
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

		click(list, R.id.addButton);
		ProjectEditActivity form = openStarted(list, ProjectEditActivity.class, started);
		click(form, R.id.save_button);
		// An empty form names the project name first.
		assertEquals("项目名称不能为空", latestToast());
		type(form, R.id.projectNameText, "招聘应用");
		// Submitting with only the name asks for the start time. This form is submitted through
		// both save_button and save_btn.
		click(form, R.id.save_btn);
		assertEquals("请输入起始时间", latestToast());
		click(form, R.id.startTimeRow);
		pickDate(2016, 1, R.id.picker_confirm);
		click(form, R.id.endTimeRow);
		pickDate(2017, 6, R.id.picker_confirm);
		type(form, R.id.positionTextInput, "星辰科技");
		type(form, R.id.resultText, "组长");
		click(form, R.id.expDesRow);
		commEdit(form, R.id.etContent, "求职者与猎头的撮合", R.id.header_btn_confirm);
		click(form, R.id.responsibilityRow);
		commEdit(form, R.id.etContent, "带领五人团队", R.id.header_btn_confirm);
		click(form, R.id.performRow);
		commEdit(form, R.id.etContent, "按期上线", R.id.header_btn_confirm);
		click(form, R.id.save_btn);
		returnTo(list, started[0], form);

		Map<String, String> saved = recordsOf("projects", user).get(0);
		// positionTextInput is stored as companyName and resultText as positionName.
		String[][] fields = { { "userId", user.get("userId") }, { "projectName", "招聘应用" }, { "companyName", "星辰科技" },
				{ "positionName", "组长" }, { "projectDesc", "求职者与猎头的撮合" }, { "responsabilities", "带领五人团队" },
				{ "achievements", "按期上线" }, { "beginYear", "2016" }, { "endYear", "2017" }, { "endMonth", "06" } };
		for (String[] field : fields) {
			assertEquals(field[0], field[1], saved.get(field[0]));
		}
		assertEquals("招聘应用 2016-1—2017-6", row(rows, 0));

		rows.performItemClick(null, 0, 0);
		ProjectEditActivity edit = openStarted(list, ProjectEditActivity.class, started);
		assertEquals("星辰科技", text(edit, R.id.positionTextInput));
		assertEquals("按期上线", text(edit, R.id.performText));
		type(edit, R.id.projectNameText, "招聘应用二期");
		click(edit, R.id.endTimeRow);
		untilNow(R.id.end_now_toggle, R.id.picker_confirm);
		click(edit, R.id.save_button);
		returnTo(list, started[0], edit);
		assertEquals(1, recordsOf("projects", user).size());
		// The edit keeps the single record, and 至今 is stored as endYear 0.
		assertEquals("0", saved.get("endYear"));
		assertEquals("招聘应用二期 2016-1—至今", row(rows, 0));

		swipeDelete(rows, 0);
		waitFor(() -> recordsOf("projects", user).isEmpty() && !loadingShown());
		assertEquals(0, rows.getAdapter().getCount());
		waitForBar(list, "删除成功");
	}

	@Test
	public void selfAssessmentIsRequiredSavedAndShownAgain() throws Exception {
		Map<String, String> user = seeker("13900000204");
		EvaluateSelfActivity form = open(EvaluateSelfActivity.class);
		click(form, R.id.button_submit);
		// Empty text is refused with a toast.
		assertEquals("请输入自我评价", latestToast());
		type(form, R.id.edit_content, "踏实肯干，善于沟通");
		click(form, R.id.button_submit);
		waitFor(form::isFinishing);
		// The text is stored on the user record itself, and a freshly opened form shows it again.
		assertEquals("踏实肯干，善于沟通", user.get("selfAssessment"));
		assertEquals("踏实肯干，善于沟通", text(open(EvaluateSelfActivity.class), R.id.edit_content));
	}
}
