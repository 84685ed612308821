package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.SharedRoutes.dateTime;
import static stubserver.SharedRoutes.number;
import static stubserver.SharedRoutes.text;

/**
 * The replacement server's routes of the job seeker's dealings with hunters: the applications, the
 * hunters who viewed the resume, the hunters' recommendations and the seeker's reply to them (an
 * accepted one opens an evaluation pair, Store.newComment), and the evaluations (owed, given, and
 * those from hunters, with their public flag). Lists are newest first, ten a page (pageNo, pageSize).
 */
class SeekerDealRoutes {

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		server.route("/mobile/personal/job/apply", r -> page(store, "applications", r,
				a -> r.get("userId").equals(a.get("userId")), (a, row) -> {
					Map<String, String> position = position(store, a);
					row.put("positionName", text(position.get("positionName")));
					row.put("companyName", companyName(store, position));
					row.put("createDate", dateTime(a.get("createDate")));
					row.put("jobPlaceName", Codes.label(Codes.city, position.get("jobPlaceId")));
					row.put("positionId", number(a.get("positionId")));
					row.put("hunterId", number(a.get("hunterId")));
					row.put("replyState", number(a.get("replyState")));
				}));
		server.route("/moblie/personal/resume/viewed", r -> {
			// one row a hunter: the latest view
			final Set<String> hunters = new HashSet<String>();
			return page(store, "resumeViews", r,
					v -> r.get("userId").equals(v.get("userId")) && hunters.add(v.get("hunterId")), (v, row) -> {
						Map<String, String> hunter = user(store, v.get("hunterId"));
						row.put("hunterId", v.get("hunterId"));
						row.put("nickName", hunterName(hunter));
						row.put("imagePath", SharedRoutes.imagePath(hunter));
						row.put("createDateLabel", date(v.get("createDate")));
					});
		});
		server.route("/mobile/personal/job/list", r -> page(store, "recommendations", r,
				c -> r.get("userId").equals(c.get("userId")) && r.get("state").equals(c.get("replyState")), (c, row) -> {
					Map<String, String> position = position(store, c);
					row.put("id", number(c.get("id")));
					row.put("positionId", number(c.get("positionId")));
					row.put("hunterId", number(c.get("hunterId")));
					row.put("positionName", text(position.get("positionName")));
					row.put("companyName", companyName(store, position));
					row.put("createDate", dateTime(c.get("createDate")));
					row.put("jobPlaceIdLabel", Codes.label(Codes.city, position.get("jobPlaceId")));
					row.put("salary1", number(position.get("salary1")));
					row.put("salary2", number(position.get("salary2")));
					row.put("publicFlag", number(c.get("publicFlag")));
				}));
		server.route("/mobile/personal/applyInfo/reply.json", r -> {
			Map<String, String> recommendation = store.find("recommendations", r.get("id"));
			if (recommendation == null) {
				return ReplacementServer.fail("1", "推荐记录不存在");
			}
			if (!"0".equals(recommendation.get("replyState"))) {
				return ReplacementServer.fail("1", "已回复过该职位");
			}
			recommendation.put("replyState", r.get("replyState"));
			recommendation.put("replyInfo", r.get("replyInfo"));
			recommendation.put("publicFlag", r.get("userPublicFlag"));
			if (r.get("replyState").equals("1")) {
				store.newComment(recommendation.get("userId"), recommendation.get("hunterId"),
						recommendation.get("positionId"));
			}
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/personal/comment/list", r -> page(store, "comments", r, c -> {
			if (!r.get("userId").equals(c.get("userId"))) {
				return false;
			}
			boolean rated = !c.get("replyDate").isEmpty();
			// 0: the seeker's rating is owed, 1: given, 2: the hunter has evaluated the seeker
			return r.get("state").equals("0") ? !rated
					: r.get("state").equals("1") ? rated : !c.get("hunterCommentInfo").isEmpty();
		}, (c, row) -> {
			Map<String, String> position = position(store, c);
			row.put("id", c.get("id"));
			row.put("userId", c.get("hunterId"));
			row.put("userName", hunterName(user(store, c.get("hunterId"))));
			row.put("posPosName", text(position.get("positionName")));
			row.put("posSalary1", text(position.get("salary1")));
			row.put("posSalary2", text(position.get("salary2")));
			row.put("companyName", companyName(store, position));
			if (!c.get("replyDate").isEmpty()) {
				int attitude = number(c.get("attitudeStars"));
				int professional = number(c.get("professionalStars"));
				row.put("attitudeStars", attitude);
				row.put("professionalStars", professional);
				row.put("userCreditSub", Math.round((attitude + professional) / 2f) + "分");
			}
			row.put("replyInfo", c.get("replyInfo"));
			boolean fromHunter = r.get("state").equals("2");
			row.put("replyDateLabel", date(c.get(fromHunter ? "hunterCommentDate" : "replyDate")));
			row.put("hunterCommentInfo", c.get("hunterCommentInfo"));
			row.put("publicFlag", number(c.get("publicFlag")));
			row.put("replyFlag", c.get("replyDate").isEmpty() ? 0 : 1);
		}));
		server.route("/mobile/personal/comment/eval.json", r -> {
			Map<String, String> comment = store.find("comments", r.get("id"));
			if (comment == null || !r.get("userId").equals(comment.get("userId"))) {
				return ReplacementServer.fail("1", "评价记录不存在");
			}
			// the app sends the stars as "4.0"
			comment.put("professionalStars", String.valueOf(Math.round(Float.parseFloat(r.get("professionalStars")))));
			comment.put("attitudeStars", String.valueOf(Math.round(Float.parseFloat(r.get("attitudeStars")))));
			comment.put("replyInfo", r.get("replyInfo"));
			comment.put("replyDate", Store.now());
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/personal/comment/public.json", r -> {
			Map<String, String> comment = store.find("comments", r.get("id"));
			if (comment == null || !r.get("userId").equals(comment.get("userId"))) {
				return ReplacementServer.fail("1", "评价记录不存在");
			}
			comment.put("publicFlag", r.get("publicFlag"));
			return ReplacementServer.ok(null);
		});
	}

	/** Fills a list's row from a record. */
	interface RowMaker {
		void fill(Map<String, String> record, Map<String, Object> row);
	}

	/** The page (pageNo, pageSize) of the kind's records that match, newest first, with totalSize. */
	private static Map<String, Object> page(Store store, String kind, ReplacementServer.Request r,
			Predicate<Map<String, String>> match, RowMaker maker) {
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(store.records(kind));
		all.sort(Comparator.comparing((Map<String, String> m) -> Long.valueOf(m.get("createDate"))).reversed());
		List<Map<String, String>> matching = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : all) {
			if (match.test(record)) {
				matching.add(record);
			}
		}
		int size = r.get("pageSize").isEmpty() ? 10 : Integer.parseInt(r.get("pageSize"));
		int from = (r.get("pageNo").isEmpty() ? 0 : Integer.parseInt(r.get("pageNo")) - 1) * size;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> record : matching.subList(Math.min(from, matching.size()),
				Math.min(from + size, matching.size()))) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			maker.fill(record, row);
			rows.add(row);
		}
		Map<String, Object> reply = ReplacementServer.ok(rows);
		reply.put("totalSize", matching.size());
		return reply;
	}

	private static Map<String, String> position(Store store, Map<String, String> record) {
		Map<String, String> position = store.find("positions", record.get("positionId"));
		return position == null ? new LinkedHashMap<String, String>() : position;
	}

	private static String companyName(Store store, Map<String, String> position) {
		Map<String, String> customer = position.get("customerId") == null ? null
				: store.find("customers", position.get("customerId"));
		return customer == null ? "" : text(customer.get("companyName"));
	}

	private static Map<String, String> user(Store store, String userId) {
		Map<String, String> user = store.users.get(userId);
		return user == null ? new LinkedHashMap<String, String>() : user;
	}

	/** The hunter's name on the hunter's page. */
	private static String hunterName(Map<String, String> hunter) {
		return text(hunter.get("nickName"));
	}

	/** A date kept as millis, as "yyyy-MM-dd"; "" for none. */
	private static String date(String millis) {
		return SharedRoutes.dateTime(millis).replaceFirst(" .*", "");
	}
}
