/*
 * Registers the hunter routes on the shared in-memory store: the profile read, save and
 * verification all work on the hunter's user map, and after each write `labels` refills the label
 * fields beside the codes. The talent list and the talent search both collect job seekers through
 * `talents`, with the search also filtering through `matches`, and both slice the result with
 * `page`.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's routes of the head-hunter's home and own data: the talent list and the
 * talent search over the job seekers' resumes, the hunter's profile, its verification, portrait,
 * score and free resume views of the day.
 */
class HunterRoutes {
	/** Resumes a hunter may view free each day (freeLookEx). */
	static final int FREE_LOOKS_A_DAY = 5;

	/** The params of the profile save, stored on the hunter's user map under these names. */
	private static final String[] PROFILE = { "mobile", "email", "nickName", "sex", "cardType", "identityCard",
			"companyName", "phoneZ", "phoneP", "phoneE", "nowJobid", "nowPlaceid", "jobBegindate", "perfexJob",
			"perfexProduct", "selfDescription", "qQ" };
	/** The params of the verification. */
	private static final String[] VERIFICATION = { "phoneZ", "phoneP", "phoneE", "companyName", "nowJobid" };

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		server.route("/mobile/hunter/auth", r -> {
			Map<String, String> user = store.users.get(r.get("userId"));
			if (user == null || !user.containsKey("nickName")) {
				return ReplacementServer.fail("1", "请先完善基本信息");
			}
			Map<String, Object> data = new HashMap<String, Object>();
			for (String key : PROFILE) {
				data.put(key, text(user, key));
			}
			for (String key : new String[] { "sexName", "nowJobName", "nowPlaceName", "perfexProductName",
					"perfexJobName", "imagePath" }) {
				data.put(key, text(user, key));
			}
			data.put("qq", text(user, "qQ"));
			data.put("id", user.get("userId"));
			data.put("state", Integer.parseInt(user.get("state")));
			data.put("freeLookEx", String.valueOf(FREE_LOOKS_A_DAY));
			return ReplacementServer.ok(data);
		});
		ReplacementServer.Route save = r -> {
			Map<String, String> user = store.users.get(r.get("userId"));
			if (user == null) {
				return ReplacementServer.fail("2", "用户不存在");
			}
			for (String key : PROFILE) {
				user.put(key, r.get(key));
			}
			if (!user.containsKey("state")) {
				user.put("state", "0");
			}
			labels(user);
			return ReplacementServer.ok(null);
		};
		server.route("/mobile/hunter/saveHunter", save);
		server.route("/mobile/hunter/updateHunter", save);
		server.route("/mobile/hunter/authunter", r -> {
			Map<String, String> user = store.users.get(r.get("userId"));
			if (user == null || !user.containsKey("nickName")) {
				return ReplacementServer.fail("1", "请先完善基本信息");
			}
			for (String key : VERIFICATION) {
				user.put(key, r.get(key));
			}
			labels(user);
			// the replacement server stands for the staff who check a verification: approved at once
			user.put("state", "1");
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/upload/uploadImg.do", r -> {
			Map<String, String> user = store.users.get(r.get("userId"));
			byte[] image = r.files.get("uploadFile");
			if (user == null || image == null || image.length == 0) {
				return ReplacementServer.fail("1", "图片上传失败");
			}
			String path = "/upload/portrait/" + store.newId() + ".png";
			store.files.put(path, image);
			user.put("imagePath", path);
			return ReplacementServer.ok(path);
		});
		server.route("/mobile/hunter/lookResumeLink", r -> {
			String hunterId = r.get("userId");
			Map<String, String> user = store.users.get(hunterId);
			if (user == null) {
				return ReplacementServer.fail("1", "用户不存在");
			}
			int viewed = 0;
			for (Map<String, String> view : store.records("resumeViews")) {
				if (hunterId.equals(view.get("hunterId")) && isToday(view.get("createDate"))) {
					viewed++;
				}
			}
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("score", String.valueOf(CandidateRoutes.score(store, user)));
			data.put("freeLook", String.valueOf(Math.max(0, FREE_LOOKS_A_DAY - viewed)));
			Map<String, Object> reply = ReplacementServer.ok(data);
			reply.put("error", "");
			return reply;
		});
		server.route("/mobile/index/nrList", r -> page(store, talents(store, null), r));
		server.route("/zaldero", r -> page(store, talents(store, r), r));
	}

	/** The labels of the profile's codes, kept beside them for the readers of the profile. */
	private static void labels(Map<String, String> user) {
		user.put("sexName", Codes.label(Codes.gender, user.get("sex")));
		user.put("nowJobName", Codes.label(Codes.hunterJob, user.get("nowJobid")));
		user.put("nowPlaceName", Codes.label(Codes.city, user.get("nowPlaceid")));
		user.put("perfexProductName", Codes.label(Codes.industry, user.get("perfexProduct")));
		user.put("perfexJobName", Codes.label(Codes.jobSort, user.get("perfexJob")));
	}

	/**
	 * The job seekers with a resume (a name given), newest first; with a search request, those that
	 * match its keyword, places, job sorts, degree and years of work.
	 */
	private static List<Map<String, String>> talents(Store store, ReplacementServer.Request search) {
		List<Map<String, String>> talents = new ArrayList<Map<String, String>>();
		for (Map<String, String> user : store.users.values()) {
			if ("0".equals(user.get("userType")) && !text(user, "userName").isEmpty()
					&& (search == null || matches(store, user, search))) {
				talents.add(user);
			}
		}
		talents.sort((a, b) -> Long.compare(Long.parseLong(b.get("userId")), Long.parseLong(a.get("userId"))));
		return talents;
	}

	private static boolean matches(Store store, Map<String, String> user, ReplacementServer.Request search) {
		String userId = user.get("userId");
		if (!covers(search.get("locations"), text(user, "locationValue"))
				|| !covers(search.get("functions"), text(user, "functionValue"))) {
			return false;
		}
		String degree = search.get("degree");
		if (!degree.isEmpty() && !degree.equals("0") && !has(store, "educations", userId, "degree", degree)) {
			return false;
		}
		int min = number(search.get("workYear1"));
		int max = number(search.get("workYear2"));
		if (min > 0 || max > 0) {
			int begin = number(text(user, "beginWorkYear"));
			int years = Calendar.getInstance().get(Calendar.YEAR) - begin;
			if (begin == 0 || years < min || years > max) {
				return false;
			}
		}
		String keyword = search.get("keyword").trim().toLowerCase();
		if (keyword.isEmpty()) {
			return true;
		}
		StringBuilder words = new StringBuilder();
		words.append(text(user, "userName")).append(' ').append(text(user, "selfAssessment")).append(' ')
				.append(Codes.label(Codes.city, places(user))).append(' ')
				.append(Codes.label(Codes.jobSort, text(user, "functionValue").replace(' ', ','))).append(' ')
				.append(Codes.label(Codes.industry, text(user, "industry1")));
		for (String kind : new String[] { "workExps", "educations", "projects" }) {
			for (Map<String, String> record : store.records(kind)) {
				if (userId.equals(record.get("userId"))) {
					for (String field : new String[] { "companyName", "positionName", "schoolName", "major",
							"projectName" }) {
						words.append(' ').append(text(record, field));
					}
				}
			}
		}
		return words.toString().toLowerCase().contains(keyword);
	}

	/** Whether one of the codes asked for (none: any) is one of the codes, or a group holding one. */
	private static boolean covers(String asked, String codes) {
		if (asked.trim().isEmpty()) {
			return true;
		}
		for (String a : asked.split("[, ]+")) {
			String group = a.replaceAll("0+$", "");
			if (group.isEmpty()) {
				return true;
			}
			for (String code : codes.split("[, ]+")) {
				if (!code.isEmpty() && code.startsWith(group)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean has(Store store, String kind, String userId, String field, String value) {
		for (Map<String, String> record : store.records(kind)) {
			if (userId.equals(record.get("userId")) && value.equals(record.get(field))) {
				return true;
			}
		}
		return false;
	}

	/** One page (pageNo, pageSize) of the talents as the list rows read them, with totalSize. */
	private static Map<String, Object> page(Store store, List<Map<String, String>> talents,
			ReplacementServer.Request r) {
		int size = Math.max(1, number(r.get("pageSize")));
		int from = (Math.max(1, number(r.get("pageNo"))) - 1) * size;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = from; i < Math.min(talents.size(), from + size); i++) {
			Map<String, String> user = talents.get(i);
			Map<String, String> row = new HashMap<String, String>();
			row.put("id", user.get("userId"));
			row.put("userName", user.get("userName"));
			row.put("locationLabel", Codes.label(Codes.city, places(user)));
			row.put("functionLabel", Codes.label(Codes.jobSort, text(user, "functionValue").replace(' ', ',')));
			row.put("industryLabel", Codes.label(Codes.industry, text(user, "industry1")));
			String salary = text(user, "expectedSalary");
			row.put("expectedSalary", salary.isEmpty() ? "0" : salary);
			row.put("expSalary", row.get("expectedSalary"));
			row.put("workStateLabel", Codes.label(Codes.workState, text(user, "workState")));
			row.put("imagePath", text(user, "imagePath"));
			rows.add(row);
		}
		Map<String, Object> reply = ReplacementServer.ok(rows);
		reply.put("totalSize", talents.size());
		return reply;
	}

	private static String places(Map<String, String> user) {
		return text(user, "locationValue").replace(' ', ',');
	}

	private static String text(Map<String, String> record, String key) {
		String value = record.get(key);
		return value == null ? "" : value;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean isToday(String millis) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(Long.parseLong(millis));
		return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
	}
}
