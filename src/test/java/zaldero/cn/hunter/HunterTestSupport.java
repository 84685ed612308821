package zaldero.cn.hunter;

import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import zaldero.cn.AppTestSupport;

/** What the hunter's tests share: job seekers' resumes in the store, a hunter's home. */
abstract class HunterTestSupport extends AppTestSupport {

	@Before
	public void emptyStore() {
		clearStore();
	}

	/** A job seeker's resume as the seeker's profile edits leave it on the user map. */
	Map<String, String> seeker(String name, String location, String function, String beginWorkYear) {
		Map<String, String> user = account("mobile", "137" + (10000000 + server.store.users.size()), "secret", "0");
		user.put("userName", name);
		user.put("locationValue", location);
		user.put("functionValue", function);
		user.put("industry1", "1");
		user.put("expectedSalary", "15000");
		user.put("workState", "1");
		user.put("beginWorkYear", beginWorkYear);
		return user;
	}

	/** A hunter with the settings of a logged-in user, with no profile yet. */
	Map<String, String> hunter() {
		Map<String, String> user = loggedInAccount("email", "hunter" + server.store.users.size() + "@example.com", "secret", "1");
		return user;
	}

	/** The hunter's home as login opens it, after the start's copy of the dictionary. */
	ActivityController<HeadHunterFragmentActivity> home() {
		copyDictionary();
		return Robolectric.buildActivity(HeadHunterFragmentActivity.class).setup();
	}
}
