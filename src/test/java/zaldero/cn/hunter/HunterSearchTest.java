/*
 * Tests the talent search on the hunter home's second tab, against job seekers seeded through
 * talent. The filters are set through the popups and option pickers, the search is run, and the
 * results activity is built from the intent it starts. The results are read once the list footer
 * reports the end. The first test also checks the search history: its one entry reruns the search
 * and updates its count, and the reset clears it for good. The second test shows the footer's
 * message when a search finds nothing.
 */
package zaldero.cn.hunter;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import zaldero.cn.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HunterSearchTest extends HunterTestSupport {

	/** A talent of the search: 上海, 产品经理, six years of work, a 本科 degree. */
	private Map<String, String> talent(String name, String location, String degree) {
		// The begin year is six years back, so the experience falls in the 5-10 year option picked
		// in the search.
		Map<String, String> user = seeker(name, location, "0102",
				String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 6));
		resumeRecord("educations", user, new String[][] { { "schoolName", "复旦大学" }, { "degree", degree } });
		// The work experience's position name contains the keyword typed in the search.
		resumeRecord("workExps", user, new String[][] { { "positionName", "量子计算产品经理" }, { "companyName", "某科技公司" } });
		return user;
	}

	/**
	 * Checks that the started intent targets the results list, then builds that activity from it.
	 */
	private NotableSearchListActivity results(Intent search) {
		assertEquals(NotableSearchListActivity.class.getName(), search.getComponent().getClassName());
		return Robolectric.buildActivity(NotableSearchListActivity.class, search).setup().get();
	}

	/**
	 * The footer text shows the load state: all loaded, or no results.
	 */
	private static String footer(NotableSearchListActivity results) {
		return ((TextView) results.findViewById(R.id.listview_foot_more_text)).getText().toString();
	}

	@Test
	public void searchTalentKeepsHistoryRerunsAndClearsIt() throws Exception {
		// Three seekers, and only the first matches both the picked city and the picked degree.
		talent("沈一", "0201", "4");
		talent("沈二", "0101", "4"); // another city
		talent("沈三", "0201", "5"); // another degree
		hunter();
		ActivityController<HeadHunterFragmentActivity> controller = home();
		HeadHunterFragmentActivity home = controller.get();
		home.findViewById(R.id.tab_two).performClick();
		((EditText) home.findViewById(R.id.searchEdit)).setText("量子");
		home.findViewById(R.id.rowCity).performClick();
		pickInPopup("上海", "上海");
		home.findViewById(R.id.rowCategory).performClick();
		pickInPopup("计算机/互联网", "产品经理");
		home.findViewById(R.id.rowExperience).performClick();
		pickOption("5-10年");
		home.findViewById(R.id.rowEducation).performClick();
		pickOption("本科");
		home.findViewById(R.id.searchButton).performClick();

		NotableSearchListActivity results = results(waitForStartedActivity());
		ListView list = (ListView) results.findViewById(R.id.pullToRefreshListView);
		waitFor(() -> "已全部加载".equals(footer(results)));
		// One hit plus two rows the adapter adds around the items; itemText index 0 still reaches
		// the hit.
		assertEquals(1 + 2, list.getAdapter().getCount());
		assertEquals("沈一", itemText(list, 0, R.id.title));

		// Pausing and resuming the home reloads the history list.
		controller.pause().resume(); // back on the search tab
		LinearLayout history = (LinearLayout) home.findViewById(R.id.historyContainer);
		assertEquals(1, history.getChildCount());
		// The history label joins the quoted keyword and each chosen filter label with "+".
		assertEquals("\"量子\"+上海+产品经理+5-10年+本科",
				((TextView) history.getChildAt(0).findViewById(R.id.textSearchDesc)).getText().toString());
		assertEquals("1个牛人",
				((TextView) history.getChildAt(0).findViewById(R.id.textSearchCount)).getText().toString());

		// A new matching seeker added before the rerun shows that tapping the history entry
		// searches again and does not replay stored results.
		talent("沈四", "0201", "4");
		history.getChildAt(0).performClick();
		NotableSearchListActivity again = results(waitForStartedActivity());
		ListView againList = (ListView) again.findViewById(R.id.pullToRefreshListView);
		waitFor(() -> "已全部加载".equals(footer(again)));
		// The newer seeker comes first in the results.
		assertEquals("沈四", itemText(againList, 0, R.id.title));
		assertEquals("沈一", itemText(againList, 1, R.id.title));
		controller.pause().resume();
		// The rerun updates the count of the existing entry and adds no second entry.
		assertEquals(1, history.getChildCount());
		assertEquals("2个牛人",
				((TextView) history.getChildAt(0).findViewById(R.id.textSearchCount)).getText().toString());

		// Reset empties the history, and it stays empty after a resume, so the clearing is saved
		// and not only shown.
		home.findViewById(R.id.resetText).performClick();
		assertEquals(0, history.getChildCount());
		controller.pause().resume();
		assertEquals(0, history.getChildCount());
	}

	@Test
	public void searchWithoutHitsSaysSo() throws Exception {
		hunter();
		HeadHunterFragmentActivity home = home().get();
		home.findViewById(R.id.tab_two).performClick();
		((EditText) home.findViewById(R.id.searchEdit)).setText("没有这个人");
		home.findViewById(R.id.searchButton).performClick();
		NotableSearchListActivity results = results(waitForStartedActivity());
		waitFor(() -> "暂无搜索结果".equals(footer(results)));
	}
}
