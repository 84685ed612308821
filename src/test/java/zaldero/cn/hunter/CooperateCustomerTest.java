/*
 * Tests the cooperating-customer screen against the server store. It seeds eleven customers for
 * the logged-in hunter and one for another hunter. It then checks paging ten at a time, the
 * required and unique name on add, renaming by a row tap, and deleting by the swipe menu. Child
 * editors are built from captured intents and their results handed back with receiveResult.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zaldero.cn.AppTestSupport;
import zaldero.cn.R;
import zaldero.cn.common.model.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The hunter's cooperating customers: the paged list, add, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class CooperateCustomerTest extends AppTestSupport {

	/** A cooperating customer as lTCompany/save leaves it. */
	static Map<String, String> cooperator(Map<String, String> hunter, String company) {
		// Holds only the owner and the name. The method returns whatever server.store.add returns
		// for the record.
		Map<String, String> c = new HashMap<String, String>();
		c.put("userId", hunter.get("userId"));
		c.put("company", company);
		return server.store.add("ltCompanies", c);
	}

	@Test
	public void listAddRenameAndDeleteCooperatingCustomers() throws Exception {
		Map<String, String> hunter = account("email", "cc@example.com", "secret1", "1");
		logIn(hunter);
		// Eleven records fill a first page of ten and leave one for the second page.
		for (int i = 1; i <= 11; i++) {
			cooperator(hunter, "客户" + i);
		}
		// Another hunter's customer must never appear, so the list stops at eleven.
		cooperator(account("email", "cc2@example.com", "x", "1"), "别人的客户");

		CooperateCustomerActivity customers = Robolectric.buildActivity(CooperateCustomerActivity.class).setup().get();
		closeSwipeGuide();
		ListView list = customers.listView;
		waitFor(() -> customers.customers.size() == 10);
		// Newest first: the last one seeded, 客户11, heads the list.
		assertEquals("客户11", ClientCompanyTest.rowText(list, 0));
		assertEquals("加载更多", customers.footerText.getText().toString());
		list.setSelection(list.getCount() - 1);
		idle();
		// Showing the footer and then reporting scroll state 0, Android's idle state, is what
		// loads the next page.
		customers.onScrollStateChanged(list, 0);
		waitFor(() -> "已全部加载".equals(customers.footerText.getText().toString()));
		assertEquals(11, customers.customers.size());
		list.setSelection(0);

		// add: a name is needed, and once only
		customers.findViewById(R.id.add_button).performClick();
		ShadowActivity.IntentForResult add = shadowOf(customers).getNextStartedActivityForResult();
		EditCCActivity edit = Robolectric.buildActivity(EditCCActivity.class, add.intent).setup().get();
		edit.findViewById(R.id.update_button).performClick();
		assertEquals("请输入公司名", latestToast());
		// 客户3 is already among the seeded names, so the server refuses it and the editor stays
		// open.
		type(edit, R.id.company_name, "客户3");
		edit.findViewById(R.id.update_button).performClick();
		waitFor(() -> "该合作客户已存在".equals(latestToast()));
		assertFalse(edit.isFinishing());
		// The surrounding spaces are trimmed, so the row reads 华夏银行.
		type(edit, R.id.company_name, " 华夏银行 ");
		edit.findViewById(R.id.update_button).performClick();
		waitFor(edit::isFinishing);
		shadowOf(customers).receiveResult(add.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		waitFor(() -> "华夏银行".equals(ClientCompanyTest.rowText(list, 0)));
		// The Contact model is reused here: getName carries the key passed to store.find, and
		// getPhone carries the company name, as the delete step checks.
		Map<String, String> added = server.store.find("ltCompanies",
				((Contact) customers.customers.get(0)).getName());
		assertEquals(hunter.get("userId"), added.get("userId"));
		// One added row does not change the footer.
		assertEquals("加载更多", customers.footerText.getText().toString());

		// rename by tapping the row
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult rename = shadowOf(customers).getNextStartedActivityForResult();
		EditCCActivity change = Robolectric.buildActivity(EditCCActivity.class, rename.intent).setup().get();
		assertEquals("华夏银行", text(change, R.id.company_name));
		type(change, R.id.company_name, "华夏银行深圳分行");
		change.findViewById(R.id.update_button).performClick();
		waitFor(change::isFinishing);
		// added is the stored record, changed in place by the rename.
		assertEquals("华夏银行深圳分行", added.get("company"));
		// An empty intent is handed back instead of the editor's own, and the list still shows the
		// new name.
		shadowOf(customers).receiveResult(rename.intent, shadowOf(change).getResultCode(), new Intent());
		waitFor(() -> "华夏银行深圳分行".equals(ClientCompanyTest.rowText(list, 0)));

		// delete by the swipe menu: the row goes at once, the server follows
		clickSwipeMenuItem(PositionTest.row(list, 0), 0);
		// The row leaves the local list at once, putting 客户11 back on top. The server delete is
		// only awaited afterwards.
		assertEquals("客户11", ((Contact) customers.customers.get(0)).getPhone());
		waitFor(() -> server.store.find("ltCompanies", added.get("id")) == null);
		assertNull(server.store.find("ltCompanies", added.get("id")));
	}
}
