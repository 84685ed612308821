package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's routes of the job seeker's home: the live positions in four orders, the
 * search, applying for a position, and refreshing the resume.
 */
class SeekerRoutes {

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		server.route("/jobs/selectPosByCreDate", r -> ReplacementServer.ok(rows(store,
				live(store, Comparator.comparing((Map<String, String> p) -> number(p.get("createDate"))).reversed()))));
		server.route("/jobs/selectPosBySalary2", r -> ReplacementServer.ok(rows(store,
				live(store, Comparator.comparing((Map<String, String> p) -> number(p.get("salary2"))).reversed()))));
		server.route("/jobs/selectPosByHot", r -> ReplacementServer.ok(rows(store,
				live(store, Comparator.comparing((Map<String, String> p) -> number(p.get("hits"))).reversed()))));
		server.route("/jobs/selectPosByCredit", r -> ReplacementServer.ok(rows(store,
				live(store, Comparator.comparing((Map<String, String> p) -> credit(store, p.get("userId"))).reversed()))));

		server.route("/jobs/selectPosBySearch", r -> {
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			for (Map<String, String> position : live(store,
					Comparator.comparing((Map<String, String> p) -> number(p.get("updateDate"))).reversed())) {
				if (matches(store, position, r)) {
					found.add(position);
				}
			}
			int size = Math.max(1, (int) number(r.get("pageSize")));
			int from = Math.max(0, ((int) number(r.get("pageNo")) - 1) * size);
			Map<String, Object> reply = ReplacementServer.ok(
					rows(store, found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
			reply.put("totalSize", found.size());
			return reply;
		});

		server.route("/mobile/personal/job/apply/save.do", r -> {
			Map<String, String> position = store.find("positions", r.get("positionId"));
			if (position == null || !"0".equals(position.get("state"))) {
				return ReplacementServer.fail("1", "该职位已不在招聘中");
			}
			for (Map<String, String> application : store.records("applications")) {
				if (r.get("userId").equals(application.get("userId"))
						&& r.get("positionId").equals(application.get("positionId"))) {
					return ReplacementServer.fail("1", "您已经申请过该职位");
				}
			}
			Map<String, String> application = new HashMap<String, String>();
			application.put("userId", r.get("userId"));
			application.put("positionId", r.get("positionId"));
			application.put("hunterId", position.get("userId"));
			application.put("createDate", Store.now());
			application.put("replyState", "0");
			application.put("replyInfo", "");
			store.add("applications", application);
			return ReplacementServer.ok(null);
		});

		server.route("/moblie/personal/resume/refresh", r -> {
			Map<String, String> user = store.users.get(r.get("userId"));
			if (user == null) {
				return ReplacementServer.fail("1", "用户不存在");
			}
			user.put("updateDate", Store.now());
			return ReplacementServer.ok(SharedRoutes.dateTime(user.get("updateDate")));
		});
	}

	/** The live positions (state "0") in the given order. */
	private static List<Map<String, String>> live(Store store, Comparator<Map<String, String>> order) {
		List<Map<String, String>> positions = new ArrayList<Map<String, String>>();
		for (Map<String, String> position : store.records("positions")) {
			if ("0".equals(position.get("state"))) {
				positions.add(position);
			}
		}
		positions.sort(order);
		return positions;
	}

	/** The list rows the home and the search read. */
	private static List<Map<String, Object>> rows(Store store, List<Map<String, String>> positions) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> position : positions) {
			Map<String, String> customer = store.find("customers", position.get("customerId"));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", number(position.get("id")));
			row.put("positionName", position.get("positionName"));
			row.put("updateDate", SharedRoutes.dateTime(position.get("updateDate")));
			row.put("jobPlaceName", Codes.label(Codes.city, position.get("jobPlaceId")));
			row.put("salary1", number(position.get("salary1")));
			row.put("salary2", number(position.get("salary2")));
			row.put("companyName", customer == null ? null : customer.get("companyName"));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * The search's filters, each left out when empty or "0": keyword in the position's or its
	 * company's name; industry and company type of the company; job sort and place (a code or one
	 * under it); lowest salary wanted (the position pays up to it at least), highest salary wanted
	 * (the position starts at most there); updated within the last updateTime days.
	 */
	private static boolean matches(Store store, Map<String, String> position, ReplacementServer.Request r) {
		Map<String, String> customer = store.find("customers", position.get("customerId"));
		if (customer == null) {
			customer = new HashMap<String, String>();
		}
		String keyword = r.get("keyword").trim();
		if (!keyword.isEmpty() && !contains(position.get("positionName"), keyword)
				&& !contains(customer.get("companyName"), keyword)) {
			return false;
		}
		return (!given(r.get("industry")) || r.get("industry").equals(customer.get("industry")))
				&& (!given(r.get("companyType")) || r.get("companyType").equals(customer.get("companyType")))
				&& (!given(r.get("function")) || under(position.get("functionId"), r.get("function")))
				&& (!given(r.get("location")) || under(position.get("jobPlaceId"), r.get("location")))
				&& (!given(r.get("salary1")) || number(position.get("salary2")) >= number(r.get("salary1")))
				&& (!given(r.get("salary2")) || number(position.get("salary1")) <= number(r.get("salary2")))
				&& (!given(r.get("updateTime")) || number(position.get("updateDate")) >= System.currentTimeMillis()
						- number(r.get("updateTime")) * 24 * 3600 * 1000);
	}

	private static boolean given(String filter) {
		return !filter.isEmpty() && !filter.equals("0");
	}

	private static boolean contains(String text, String part) {
		return text != null && text.contains(part);
	}

	/** Whether one of the codes (a comma list) is the code or lies under it ("0300" holds "0301"). */
	private static boolean under(String codes, String code) {
		String prefix = code.replaceAll("(00)+$", "");
		for (String one : (codes == null ? "" : codes).split(",")) {
			if (one.trim().equals(code) || (!prefix.isEmpty() && one.trim().startsWith(prefix))) {
				return true;
			}
		}
		return false;
	}

	/** A hunter's credit, as his page (SharedRoutes.hunter) gives it; 0 for none. */
	private static long credit(Store store, String hunterId) {
		Map<String, String> hunter = store.users.get(hunterId);
		return hunter == null ? 0 : ((Number) SharedRoutes.hunter(store, hunter).get("credit")).longValue();
	}

	private static long number(String text) {
		try {
			return text == null || text.isEmpty() ? 0 : Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
