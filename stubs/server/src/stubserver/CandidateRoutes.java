package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's routes of a hunter's work with candidates: the applications to the
 * hunter and his answers, the resumes he recommended, collected or downloaded, the evaluations,
 * and his points. A hunter's points are his user's "score", 10 to start with; each change is a
 * record of kind "scores" (userId, score as a signed number, reason, createDate). A download costs
 * 3 points, an evaluation of a candidate earns 1. The resume id (userInfoId) is the seeker's user id.
 */
class CandidateRoutes {
	static final int START_SCORE = 10;
	static final int DOWNLOAD_COST = 3;

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		server.route("/mobile/hunter/applyInfo/resumeApplyList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, String> a : newestFirst(store, "applications", "hunterId", r.get("userId"))) {
				Map<String, Object> row = candidateRow(store, a.get("userId"), a.get("positionId"));
				row.put("id", a.get("id"));
				row.put("viewContactFlag", unlocked(store, r.get("userId"), a.get("userId")) ? 1 : 0);
				row.put("replyState", number(a.get("replyState"), 0));
				row.put("createDate", date(a.get("createDate")));
				rows.add(row);
			}
			return page(rows, r);
		});
		server.route("/mobile/hunter/applyInfo/reply.json", r -> {
			Map<String, String> application = store.find("applications", r.get("id"));
			if (application == null) {
				return ReplacementServer.fail("1", "该应聘记录不存在");
			}
			if (number(application.get("replyState"), 0) != 0) {
				return ReplacementServer.fail("1", "该应聘已回复");
			}
			if (r.get("replyState").equals("2") && r.get("replyInfo").trim().isEmpty()) {
				return ReplacementServer.fail("1", "拒绝原因不可以为空");
			}
			application.put("replyState", r.get("replyState"));
			application.put("replyInfo", r.get("replyInfo"));
			application.put("replyDate", Store.now());
			if (r.get("replyState").equals("1")) {
				store.newComment(application.get("userId"), application.get("hunterId"), application.get("positionId"));
			}
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/recommendPos.ajax", r -> {
			String hunterId = r.get("hunterId");
			String userId = candidate(r);
			Map<String, String> hunter = store.users.get(hunterId);
			if (hunter == null || store.users.get(userId) == null) {
				return ReplacementServer.fail("1", "简历不存在");
			}
			String action = r.get("action");
			String positionId = r.get("positionId").equals("null") ? "" : r.get("positionId");
			for (Map<String, String> v : store.records("resumeViews")) {
				if (hunterId.equals(v.get("hunterId")) && userId.equals(v.get("userId")) && action.equals(v.get("action"))
						&& (action.equals("3") || positionId.equals(v.get("positionId")))) {
					return action.equals("1") ? ReplacementServer.fail("1", "已向该候选人推荐过此职位")
							: ReplacementServer.ok(null);
				}
			}
			if (action.equals("3")) {
				if (score(store, hunter) < DOWNLOAD_COST) {
					return ReplacementServer.fail("1", "您的积分不足，请先购买积分");
				}
				changeScore(store, hunter, -DOWNLOAD_COST, "下载简历");
			}
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("userId", userId);
			fields.put("hunterId", hunterId);
			fields.put("positionId", positionId);
			fields.put("createDate", Store.now());
			if (action.equals("1")) {
				fields.put("replyState", "0");
				fields.put("replyInfo", "");
				fields.put("publicFlag", "0");
				store.add("recommendations", fields);
				fields.remove("replyState");
				fields.remove("replyInfo");
				fields.remove("publicFlag");
			}
			fields.put("action", action);
			store.add("resumeViews", fields);
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/checkIsDown", r -> ReplacementServer.ok(unlocked(store, r.get("userId"),
				r.get("userInfoId"))));
		server.route("/mobile/hunter/loadHunterScore.do", r -> {
			Map<String, String> hunter = store.users.get(r.get("userId"));
			if (hunter == null) {
				return ReplacementServer.fail("1", "用户不存在");
			}
			Map<String, String> data = new HashMap<String, String>();
			data.put("score", String.valueOf(score(store, hunter)));
			return ReplacementServer.ok(data);
		});
		server.route("/mobile/hunter/score/list", r -> {
			Map<String, String> hunter = store.users.get(r.get("userId"));
			if (hunter == null) {
				return ReplacementServer.fail("1", "用户不存在");
			}
			score(store, hunter);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, String> s : newestFirst(store, "scores", "userId", r.get("userId"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("score", s.get("score"));
				row.put("reason", s.get("reason"));
				row.put("createDate", date(s.get("createDate")));
				rows.add(row);
			}
			return page(rows, r);
		});
		server.route("/mobile/hunter/resume/resumeList", r -> {
			String action = r.get("action");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, String> v : newestFirst(store, "resumeViews", "hunterId", r.get("hunterId"))) {
				if (!action.equals(v.get("action"))) {
					continue;
				}
				Map<String, Object> row = candidateRow(store, v.get("userId"), v.get("positionId"));
				row.put("userInfoId", v.get("userId"));
				row.put("createDate", date(v.get("createDate")));
				row.put("stateLabel", action.equals("1") ? replyLabel(store, v) : "");
				rows.add(row);
			}
			return page(rows, r);
		});
		server.route("/mobile/hunter/comment", r -> {
			String state = r.get("state");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, String> c : newestFirst(store, "comments", "hunterId", r.get("hunterId"))) {
				boolean evaluated = !c.get("hunterCommentInfo").isEmpty();
				boolean rated = !c.get("replyDate").isEmpty();
				if (state.equals("0") ? evaluated : state.equals("1") ? !evaluated : !rated) {
					continue;
				}
				Map<String, String> seeker = store.users.get(c.get("userId"));
				Map<String, String> position = store.find("positions", c.get("positionId"));
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", c.get("id"));
				row.put("userId", c.get("userId"));
				row.put("userName", name(seeker));
				row.put("posPosName", position == null ? "" : position.get("positionName"));
				if (state.equals("2")) {
					row.put("replyDateLabel", date(c.get("replyDate")));
					row.put("replyInfo", c.get("replyInfo"));
					row.put("professionalStars", stars(c.get("professionalStars")));
					row.put("attitudeStars", stars(c.get("attitudeStars")));
					row.put("hunterPublicFlag", Integer.parseInt(c.get("hunterPublicFlag")));
				} else {
					row.put("userSex", "1".equals(seeker.get("sex")) ? 1 : 0);
					row.put("userCreditSub", "已获评价" + evaluations(store, c.get("userId")) + "次");
					row.put("hunterCommentInfo", c.get("hunterCommentInfo"));
					row.put("replyDateLabel", evaluated ? date(c.get("hunterCommentDate")) : "");
				}
				rows.add(row);
			}
			return page(rows, r);
		});
		server.route("/mobile/hunter/comment/eval.json", r -> {
			Map<String, String> comment = store.find("comments", r.get("id"));
			if (comment == null) {
				return ReplacementServer.fail("1", "该评价记录不存在");
			}
			if (r.get("hunterCommentInfo").trim().isEmpty()) {
				return ReplacementServer.fail("1", "评价内容不能为空");
			}
			if (!comment.get("hunterCommentInfo").isEmpty()) {
				return ReplacementServer.fail("1", "您已评价过该候选人");
			}
			comment.put("hunterCommentInfo", r.get("hunterCommentInfo"));
			comment.put("hunterCommentDate", Store.now());
			Map<String, String> hunter = store.users.get(comment.get("hunterId"));
			if (hunter != null) {
				changeScore(store, hunter, 1, "评价候选人");
			}
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/comment/public.json", r -> {
			Map<String, String> comment = store.find("comments", r.get("id"));
			if (comment == null || !comment.get("hunterId").equals(r.get("userId"))) {
				return ReplacementServer.fail("1", "该评价记录不存在");
			}
			comment.put("hunterPublicFlag", r.get("hunterPublicFlag").equals("1") ? "1" : "0");
			return ReplacementServer.ok(null);
		});
	}

	/** The candidate of a recommendPos.ajax call: the resume id, else the user id. */
	private static String candidate(ReplacementServer.Request r) {
		String id = r.get("userInfoId");
		return id.isEmpty() || id.equals("null") ? r.get("userId") : id;
	}

	/** The hunter's points, starting him at START_SCORE on first use. */
	static int score(Store store, Map<String, String> hunter) {
		if (hunter.get("score") == null) {
			hunter.put("score", "0");
			changeScore(store, hunter, START_SCORE, "初始积分");
		}
		return Integer.parseInt(hunter.get("score"));
	}

	static void changeScore(Store store, Map<String, String> hunter, int change, String reason) {
		hunter.put("score", String.valueOf(score(store, hunter) + change));
		Map<String, String> record = new HashMap<String, String>();
		record.put("userId", hunter.get("userId"));
		record.put("score", (change > 0 ? "+" : "") + change);
		record.put("reason", reason);
		record.put("createDate", Store.now());
		store.add("scores", record);
	}

	private static boolean downloaded(Store store, String hunterId, String userId) {
		for (Map<String, String> v : store.records("resumeViews")) {
			if (hunterId.equals(v.get("hunterId")) && userId.equals(v.get("userId")) && "3".equals(v.get("action"))) {
				return true;
			}
		}
		return false;
	}

	/** The hunter sees the candidate's contacts once he downloaded the resume or they accepted each other. */
	private static boolean unlocked(Store store, String hunterId, String userId) {
		if (downloaded(store, hunterId, userId)) {
			return true;
		}
		for (String kind : new String[] { "applications", "recommendations" }) {
			for (Map<String, String> a : store.records(kind)) {
				if (hunterId.equals(a.get("hunterId")) && userId.equals(a.get("userId"))
						&& "1".equals(a.get("replyState"))) {
					return true;
				}
			}
		}
		return false;
	}

	private static String replyLabel(Store store, Map<String, String> view) {
		for (Map<String, String> rec : store.records("recommendations")) {
			if (rec.get("hunterId").equals(view.get("hunterId")) && rec.get("userId").equals(view.get("userId"))
					&& rec.get("positionId").equals(view.get("positionId"))) {
				return rec.get("replyState").equals("1") ? "已接受" : rec.get("replyState").equals("2") ? "已拒绝" : "未回复";
			}
		}
		return "";
	}

	/** The fields of a list row about a candidate: name, sex, age, current company, position. */
	private static Map<String, Object> candidateRow(Store store, String userId, String positionId) {
		Map<String, String> seeker = store.users.get(userId);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userInfoId", userId);
		row.put("userName", name(seeker));
		row.put("sex", seeker != null && seeker.get("sex") != null ? seeker.get("sex") : "null");
		row.put("age", age(seeker));
		row.put("companyName", currentCompany(store, userId));
		Map<String, String> position = store.find("positions", positionId);
		row.put("positionName", position == null ? "null" : position.get("positionName"));
		return row;
	}

	private static String name(Map<String, String> seeker) {
		if (seeker == null) {
			return "";
		}
		String name = seeker.get("userName");
		return name == null || name.isEmpty() ? seeker.get("nickname") : name;
	}

	private static int age(Map<String, String> seeker) {
		try {
			return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(seeker.get("birthYear"));
		} catch (Exception e) {
			return 0;
		}
	}

	/** The company of the seeker's latest work experience, or "null". */
	private static String currentCompany(Store store, String userId) {
		String company = "null";
		int latest = -1;
		for (Map<String, String> w : store.records("workExps")) {
			if (userId.equals(w.get("userId"))) {
				int begin;
				try {
					begin = Integer.parseInt(w.get("beginWorkYear")) * 100 + Integer.parseInt(w.get("beginWorkMonth"));
				} catch (Exception e) {
					begin = 0;
				}
				if (begin >= latest) {
					latest = begin;
					company = w.get("companyName");
				}
			}
		}
		return company;
	}

	private static int evaluations(Store store, String userId) {
		int count = 0;
		for (Map<String, String> c : store.records("comments")) {
			if (userId.equals(c.get("userId")) && !c.get("hunterCommentInfo").isEmpty()) {
				count++;
			}
		}
		return count;
	}

	private static int stars(String stars) {
		try {
			return (int) Float.parseFloat(stars);
		} catch (Exception e) {
			return 0;
		}
	}

	private static List<Map<String, String>> newestFirst(Store store, String kind, String field, String value) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : store.records(kind)) {
			if (value.equals(record.get(field))) {
				list.add(record);
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** A page of rows: status, totalSize and data (empty when there are none). */
	private static Map<String, Object> page(List<Map<String, Object>> rows, ReplacementServer.Request r) {
		int pageSize = number(r.get("pageSize"), 10);
		int from = (number(r.get("pageNo"), 1) - 1) * pageSize;
		Map<String, Object> reply = ReplacementServer.ok(null);
		reply.put("totalSize", rows.size());
		reply.put("data", rows.subList(Math.min(Math.max(from, 0), rows.size()),
				Math.min(rows.size(), Math.max(from, 0) + pageSize)));
		return reply;
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String date(String millis) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis)));
		} catch (Exception e) {
			return "";
		}
	}
}
