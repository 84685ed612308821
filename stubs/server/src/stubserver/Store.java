package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The replacement server's data, in memory: the seed, then what the app sends. */
public class Store {
	final Map<String, Object> seed;
	/** Accounts by user id; each a map of the fields the app sends and reads. */
	public final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
	/** Verification codes sent, by mobile number or email. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** Everything else the app stores, by kind (e.g. "advice", "deviceTokens"). */
	public final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();
	private int nextId = 1000;

	Store(Map<String, Object> seed) {
		this.seed = seed;
	}

	String newId() {
		return String.valueOf(++nextId);
	}

	public synchronized List<Map<String, String>> records(String kind) {
		List<Map<String, String>> list = records.get(kind);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			records.put(kind, list);
		}
		return list;
	}

	/** The account whose email or mobile is the given account, or null. */
	public Map<String, String> findAccountForTest(String account) {
		synchronized (this) {
			return findAccount(account);
		}
	}

	Map<String, String> findAccount(String account) {
		for (Map<String, String> user : users.values()) {
			if (account.equals(user.get("email")) || account.equals(user.get("mobile"))) {
				return user;
			}
		}
		return null;
	}
}
