/*
 * Drives the hunter's client-company screens under Robolectric against the test server's record
 * store, which each test seeds through the inherited helpers before building any activity. A test
 * clicks real views, reads toasts and view text, and then checks the records the server kept. When
 * an activity starts another for a result, the test builds the child from the captured intent and
 * hands its result back with receiveResult. Server replies are asynchronous, so every step that
 * waits on one goes through waitFor rather than a plain assert.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.http.HttpHelper;
import zaldero.cn.user.adapter.MultiSelectAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hunter's client companies: list, add, modify, publish a position for one; the one-field editor. */
@RunWith(RobolectricTestRunner.class)
public class ClientCompanyTest extends AppTestSupport {

	/**
	 * Shared with CooperateCustomerTest, so any list read through it must lay out its rows with a
	 * title_text view.
	 */
	static String rowText(ListView list, int row) {
		return ((TextView) PositionTest.row(list, row).findViewById(R.id.title_text)).getText().toString();
	}

	/** Ticks the label in the list picker that is open and confirms it. */
	void choose(String label) {
		// The picker is taken as the newest popup the app opened, so choose has to follow directly
		// after the click that opens it.
		View picker = shadowOf(app).getLatestPopupWindow().getContentView();
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.area_list_view);
		MultiSelectAdapter adapter = (MultiSelectAdapter) list.getExpandableListAdapter();
		// Every group and child is walked without stopping at the first hit, so a label found
		// under several groups gets ticked in each.
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if (label.equals(adapter.getChild(g, c))) {
					adapter.getChildView(g, c, false, null, list).findViewById(0x7f07023e).performClick();
				}
			}
		}
		// Confirm runs after the loop, closing the picker and writing the ticked labels into the
		// form row that opened it.
		picker.findViewById(R.id.confirm_button).performClick();
	}

	@Test
	public void listAddAndModifyClientCompanies() throws Exception {
		Map<String, String> hunter = verifiedHunter("co@example.com");
		// The seeded company is named 星辰科技, which makes the list start at one row and makes the
		// later save under that name a duplicate.
		clientCompany(hunter, "星辰科技", "1", "5");
		CompanyListActivity companies = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
		// The swipe guide is dismissed before waiting on the list.
		closeSwipeGuide();
		waitFor(() -> companies.listView.getCount() == 1);
		assertEquals("星辰科技", rowText(companies.listView, 0));

		companies.findViewById(R.id.add_button).performClick();
		ShadowActivity.IntentForResult add = shadowOf(companies).getNextStartedActivityForResult();
		CompanyEditActivity edit = Robolectric.buildActivity(CompanyEditActivity.class, add.intent).setup().get();
		// With an empty form the first message is about the name, so the name is checked before
		// any other field.
		edit.findViewById(R.id.save_button).performClick();
		assertEquals("请输入公司名称", latestToast());
		type(edit, R.id.etName, "星辰科技");
		type(edit, R.id.etRealName, "星辰科技股份有限公司");
		edit.findViewById(R.id.layIndustry).performClick();
		pickRow(0);
		edit.findViewById(R.id.layNature).performClick();
		pickRow(5);
		// Name, industry and nature are filled but scale is not, so this save must stop with the
		// scale message.
		edit.findViewById(R.id.save_button).performClick();
		assertEquals("请选择公司规模", latestToast());
		edit.findViewById(R.id.layScale).performClick();
		// Scale row 2 reads 100-499人 and is stored as companySize 3, as the saved record shows
		// later.
		pickRow(2);
		assertEquals("100-499人", text(edit, R.id.tvScale));
		edit.findViewById(R.id.layIntro).performClick();
		ShadowActivity.IntentForResult intro = shadowOf(edit).getNextStartedActivityForResult();
		// The intro editor is opened with type 7, the same type the last test shows titled 公司介绍.
		assertEquals(7, intro.intent.getIntExtra("type", 0));
		CommEditActivity introEdit = Robolectric.buildActivity(CommEditActivity.class, intro.intent).setup().get();
		type(introEdit, R.id.etContent, "  专注云计算  ");
		introEdit.findViewById(R.id.header_btn_confirm).performClick();
		// The editor's result code and intent are handed back to the form by hand, and the form
		// must show the text with its spaces trimmed.
		shadowOf(edit).receiveResult(intro.intent, shadowOf(introEdit).getResultCode(), shadowOf(introEdit).getResultIntent());
		assertEquals("专注云计算", text(edit, R.id.tvIntro));

		// the same name twice: the server refuses it
		edit.findViewById(R.id.header_btn_confirm).performClick();
		// The toast comes from the server's reply, not from local checks, so the test waits for it
		// and the form stays open.
		waitFor(() -> "该公司已存在".equals(latestToast()));
		assertFalse(edit.isFinishing());
		type(edit, R.id.etName, "星辰云");
		edit.findViewById(R.id.header_btn_confirm).performClick();
		waitFor(edit::isFinishing);
		// 101 is the result code the list later receives for this add.
		assertEquals(101, shadowOf(edit).getResultCode());
		// The newest customer record is the last one in the store's list.
		Map<String, String> saved = server.store.records("customers").get(server.store.records("customers").size() - 1);
		assertEquals(hunter.get("userId"), saved.get("userId"));
		assertEquals("星辰科技股份有限公司", saved.get("companyLabel"));
		assertEquals("1", saved.get("industry"));
		assertEquals("5", saved.get("companyType"));
		assertEquals("3", saved.get("companySize"));
		assertEquals("专注云计算", saved.get("companyDesc"));
		// The result goes back with no data intent, so the list must reload from the server to
		// reach two rows.
		shadowOf(companies).receiveResult(add.intent, 101, null);
		waitFor(() -> companies.listView.getCount() == 2);
		assertEquals("星辰云", rowText(companies.listView, 1));

		// modify: the form comes filled, no field is checked
		clickSwipeMenuItem(PositionTest.row(companies.listView, 1), 0);
		ShadowActivity.IntentForResult modify = shadowOf(companies).getNextStartedActivityForResult();
		CompanyEditActivity change = Robolectric.buildActivity(CompanyEditActivity.class, modify.intent).setup().get();
		assertEquals("星辰云", text(change, R.id.etName));
		assertEquals("计算机/互联网", text(change, R.id.tvIndustry));
		assertEquals("民营", text(change, R.id.tvNature));
		assertEquals("100-499人", text(change, R.id.tvScale));
		type(change, R.id.etName, "星辰云计算");
		change.findViewById(R.id.layScale).performClick();
		pickRow(4);
		type(change, R.id.etRealName, "");
		change.findViewById(R.id.save_button).performClick();
		waitFor(change::isFinishing);
		// saved still points at the record created by the add, and the modify changes that record
		// in place, so the old reference shows the new name, the new scale and the emptied real
		// name.
		assertEquals("星辰云计算", saved.get("companyName"));
		assertEquals("5", saved.get("companySize"));
		// Clearing the real name is accepted and stored as an empty string.
		assertEquals("", saved.get("companyLabel"));
		assertEquals("1", saved.get("industry"));
		shadowOf(companies).receiveResult(modify.intent, 101, null);
		// The count is already 2 before the reload, so the test also waits for the new name.
		waitFor(() -> companies.listView.getCount() == 2 && "星辰云计算".equals(rowText(companies.listView, 1)));
	}

	@Test
	public void publishAPositionForAClientCompany() throws Exception {
		Map<String, String> hunter = verifiedHunter("pub@example.com");
		// The company map is kept so it can be taken out of the store and put back.
		Map<String, String> company = clientCompany(hunter, "青松医疗", "1", "5");
		copyDictionary();
		CompanyListActivity companies = Robolectric.buildActivity(CompanyListActivity.class).setup().get();
		closeSwipeGuide();
		waitFor(() -> companies.listView.getCount() == 1);
		// Tapping a company row starts the publishing screen with that company's id.
		companies.listView.performItemClick(companies.listView.getChildAt(0), 0, 0);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(company.get("id"), started.getStringExtra("companyId"));

		PublishPosActivity publish = Robolectric.buildActivity(PublishPosActivity.class, started).setup().get();
		assertEquals("发布职位-基本信息", text(publish, R.id.title_text));
		publish.findViewById(R.id.next_btn_one).performClick();
		// Step one checks the position name first.
		assertEquals("请输入职位名", latestToast());
		type(publish, R.id.position_input, "医药代表");
		publish.findViewById(R.id.function_row).performClick();
		// The function and place pickers are filled by label through choose, and the saved record
		// later holds codes 0201 and 0302 for them.
		choose("销售代表");
		assertEquals("销售代表", text(publish, R.id.function_input));
		type(publish, R.id.dept_input, "销售部");
		type(publish, R.id.reportto_input, "大区经理");
		type(publish, R.id.subordinates_input, "0");
		publish.findViewById(R.id.jobplace_row).performClick();
		choose("深圳");
		assertEquals("深圳", text(publish, R.id.jobplace_input));
		type(publish, R.id.headcount_input, "5");
		publish.findViewById(R.id.next_btn_one).performClick();
		// The title shows which step the form has reached.
		assertEquals("发布职位-职位描述", text(publish, R.id.title_text));
		type(publish, R.id.responsibi_input, "拜访医院");
		publish.findViewById(R.id.next_btn_two).performClick();
		assertEquals("请填写任职资格！", latestToast());
		// The full-width semicolon typed here is saved as a comma, giving 大专,两年经验.
		type(publish, R.id.qualifications_input, "大专；两年经验");
		publish.findViewById(R.id.next_btn_two).performClick();
		// An empty minimum salary is saved as salary1 0.
		type(publish, R.id.minsalary_input, "");
		type(publish, R.id.maxsalary_input, "18");
		publish.findViewById(R.id.otherholiday_row).performClick();
		publish.findViewById(R.id.next_btn_three).performClick();
		assertEquals("发布职位-任职要求", text(publish, R.id.title_text));
		publish.findViewById(R.id.degree_row).performClick();
		pickRow(3);
		publish.findViewById(R.id.min_year_row).performClick();
		pickRow(2);
		publish.findViewById(R.id.parttime_row).performClick();

		// the company gone from the server: the publishing fails
		server.store.records("customers").remove(company);
		publish.findViewById(R.id.pub_pos_commit).performClick();
		waitFor(() -> "客户公司不存在".equals(latestToast()));
		assertFalse(publish.isFinishing());
		server.store.records("customers").add(company);
		publish.findViewById(R.id.pub_pos_commit).performClick();
		waitFor(publish::isFinishing);
		assertEquals("发布职位成功", latestToast());

		Map<String, String> saved = server.store.records("positions").get(server.store.records("positions").size() - 1);
		assertEquals(hunter.get("userId"), saved.get("userId"));
		assertEquals(company.get("id"), saved.get("customerId"));
		assertEquals("0", saved.get("state"));
		assertEquals("0201", saved.get("functionId"));
		assertEquals("0302", saved.get("jobPlaceId"));
		assertEquals("0", saved.get("salary1"));
		assertEquals("大专,两年经验", saved.get("qualifications"));
		assertEquals("其他", saved.get("holiday"));
		assertEquals("3", saved.get("degreeId"));
		assertEquals("2", saved.get("workYear1"));
		assertEquals("1", saved.get("fullTimeFlag"));
		assertEquals(PositionTest.date(3), saved.get("endDate"));

		// listed under my live positions, found by a job seeker's search
		HHPostManageActivity manage = Robolectric.buildActivity(HHPostManageActivity.class).setup().get();
		// The new position is the only live position listed on the manage screen.
		waitFor(() -> manage.postAdapter.getCount() == 1);
		assertEquals("医药代表", PositionTest.title(manage.listView, 0));
		Map<String, String> search = new HashMap<String, String>();
		search.put("keyword", "医药");
		// The search uses area 0300, while the position was saved with place 0302.
		search.put("location", "0300");
		search.put("pageNo", "1");
		search.put("pageSize", "10");
		String found = HttpHelper.get("http://www.jobsite.example/jobs/selectPosBySearch", search, app);
		// The whole response is the failure message, so a failing search prints what came back.
		assertTrue(found, found.contains("\"positionName\":\"医药代表\"") && found.contains("\"totalSize\":1"));
	}

	@Test
	public void editOneFieldWithVoiceInputAndClear() throws Exception {
		// The editor is built straight from an intent carrying type 7 and existing content, and it
		// opens prefilled.
		Intent intent = new Intent(app, CommEditActivity.class).putExtra("type", 7).putExtra("content", "老字号");
		CommEditActivity edit = Robolectric.buildActivity(CommEditActivity.class, intent).setup().get();
		assertEquals("公司介绍", text(edit, R.id.header_text_title));
		EditText content = (EditText) edit.findViewById(R.id.etContent);
		assertEquals("老字号", content.getText().toString());

		// With this property set, the first toggle press must append its value to the existing
		// text. The property is cleared before the second press, which leaves the text as it was.
		System.setProperty("iflytek.text", "，百年传承");
		try {
			edit.findViewById(R.id.toggleButton).performClick();
			waitFor(() -> "老字号，百年传承".equals(content.getText().toString()));
			System.clearProperty("iflytek.text");
			edit.findViewById(R.id.toggleButton).performClick();
			idle();
			assertEquals("老字号，百年传承", content.getText().toString());
		} finally {
			// The property is cleared again in finally so that a failure here cannot carry it into
			// other tests.
			System.clearProperty("iflytek.text");
		}

		edit.findViewById(R.id.clear).performClick();
		assertEquals("", content.getText().toString());
		edit.findViewById(R.id.header_btn_confirm).performClick();
		// An emptied field is refused with the intro message and the editor stays open.
		assertEquals("请输入公司介绍", latestToast());
		assertFalse(edit.isFinishing());
		type(edit, R.id.etContent, " 新简介 ");
		edit.findViewById(R.id.header_btn_confirm).performClick();
		assertTrue(edit.isFinishing());
		// Confirming trims the text and returns it under company_intro with result code 107.
		assertEquals(107, shadowOf(edit).getResultCode());
		assertEquals("新简介", shadowOf(edit).getResultIntent().getStringExtra("company_intro"));
	}
}
