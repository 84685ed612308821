package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's data, in memory: the seed, then what the app sends. Each record is a map
 * of text under the names of the params the app sends, plus what the server makes: "id" (newId()),
 * dates as milliseconds. The kinds, and the jobs that fill them:
 * users: the account, the seeker's profile (the params of the /mobile/personal/userInfo/* edits;
 * the resume id, setting 8, is the user id) or the hunter's profile and "score" (points), "imagePath".
 * positions: a hunter's /mobile/hunter/position/save params, with userId (the hunter), state,
 * createDate, updateDate, hits. customers: /mobile/hunter/customer/save.do params, with userId.
 * workExps, educations, projects: the seeker's resume records, with userId.
 * applications: userId (seeker), positionId, hunterId, createDate, replyState (0, 1 accepted, 2
 * refused), replyInfo. recommendations: userId, hunterId, positionId, createDate, replyState,
 * replyInfo, publicFlag. resumeViews: userId, hunterId, createDate. comments: see newComment.
 * orders: see SharedRoutes. scores: a hunter's points, each change with userId, score (signed), reason,
 * createDate. ltCompanies: a hunter's cooperating customers (userId, company).
 */
public class Store {
	final Map<String, Object> seed;
	/** Accounts by user id; each a map of the fields the app sends and reads. */
	public final Map<String, Map<String, String>> users = new HashMap<String, Map<String, String>>();
	/** Verification codes sent, by mobile number or email. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** Everything else the app stores, by kind (e.g. "advice", "deviceTokens"). */
	public final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();
	/** Uploaded files by the path they are served under. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 1000;

	Store(Map<String, Object> seed) {
		this.seed = seed;
	}

	synchronized String newId() {
		return String.valueOf(++nextId);
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis());
	}

	public synchronized List<Map<String, String>> records(String kind) {
		List<Map<String, String>> list = records.get(kind);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			records.put(kind, list);
		}
		return list;
	}

	/** The record of the kind with the given id, or null. */
	public synchronized Map<String, String> find(String kind, String id) {
		for (Map<String, String> record : records(kind)) {
			if (record.get("id").equals(id)) {
				return record;
			}
		}
		return null;
	}

	/** Adds a record of the kind with a new id and returns it. */
	public synchronized Map<String, String> add(String kind, Map<String, String> fields) {
		Map<String, String> record = new HashMap<String, String>(fields);
		record.put("id", newId());
		records(kind).add(record);
		return record;
	}

	/**
	 * The evaluation pair of a deal between a job seeker and a hunter over a position, made when a
	 * hunter accepts an application or a seeker accepts a recommendation. The seeker's rating of the
	 * hunter (professionalStars, attitudeStars, replyInfo, replyDate) and the hunter's evaluation of
	 * the seeker (hunterCommentInfo, hunterCommentDate) stay empty until given; publicFlag is the
	 * seeker's choice to show the hunter's evaluation, hunterPublicFlag the hunter's for the rating.
	 */
	public synchronized Map<String, String> newComment(String userId, String hunterId, String positionId) {
		Map<String, String> comment = new HashMap<String, String>();
		comment.put("userId", userId);
		comment.put("hunterId", hunterId);
		comment.put("positionId", positionId);
		comment.put("createDate", now());
		for (String empty : new String[] { "professionalStars", "attitudeStars", "replyInfo", "replyDate",
				"hunterCommentInfo", "hunterCommentDate" }) {
			comment.put(empty, "");
		}
		comment.put("publicFlag", "0");
		comment.put("hunterPublicFlag", "0");
		return add("comments", comment);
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
