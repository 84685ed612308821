/*
 * Keeps positions, customers and cooperating customers as records in the shared store. Only the
 * list route marks a lapsed live position as expired, and it does so while reading, so a
 * position's stored state changes only when a hunter lists positions.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's routes of a hunter's positions, client companies and cooperating
 * customers. Positions (kind "positions") are live at once: the server stands for the staff who
 * review them; a live one whose endDate has passed is expired (state 3). Cooperating customers are
 * kind "ltCompanies": userId (the hunter) and company, listed newest first.
 */
class PositionRoutes {

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		server.route("/mobile/hunter/position/list", r -> {
			String today = date(0);
			List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
			for (Map<String, String> position : store.records("positions")) {
				if ("0".equals(position.get("state")) && position.get("endDate") != null
						&& today.compareTo(position.get("endDate")) > 0) {
					position.put("state", "3");
				}
				if (r.get("userId").equals(position.get("userId")) && r.get("state").equals(position.get("state"))) {
					mine.add(position);
				}
			}
			mine.sort(Comparator.comparing((Map<String, String> p) -> Long.valueOf(p.get("updateDate"))).reversed());
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> position : page(mine, r)) {
				Map<String, String> row = new HashMap<String, String>();
				for (String key : new String[] { "id", "positionName", "updateDate", "state" }) {
					row.put(key, position.get(key));
				}
				row.put("jobPlaceName", Codes.label(Codes.city, position.get("jobPlaceId")));
				rows.add(row);
			}
			Map<String, Object> reply = ReplacementServer.ok(rows);
			reply.put("totalSize", mine.size());
			return reply;
		});
		server.route("/mobile/hunter/position/save", r -> {
			Map<String, String> customer = store.find("customers", r.get("customerId"));
			if (customer == null || !r.get("userId").equals(customer.get("userId"))) {
				return ReplacementServer.fail("1", "客户公司不存在");
			}
			Map<String, String> position = new HashMap<String, String>(r.params);
			position.put("state", "0");
			position.put("createDate", Store.now());
			position.put("updateDate", Store.now());
			position.put("hits", "0");
			store.add("positions", position);
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/position/update", r -> {
			Map<String, String> position = store.find("positions", r.get("id"));
			if (position == null || !r.get("userId").equals(position.get("userId"))) {
				return ReplacementServer.fail("1", "职位不存在");
			}
			position.putAll(r.params);
			position.put("updateDate", Store.now());
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/position/updatePushPos", r -> {
			List<Map<String, String>> positions = find(store, "positions", r.get("posIds"));
			if (positions == null) {
				return ReplacementServer.fail("1", "职位不存在");
			}
			for (Map<String, String> position : positions) {
				position.put("updateDate", Store.now());
			}
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/position/rePos", r -> {
			List<Map<String, String>> positions = find(store, "positions", r.get("posIds"));
			if (positions == null) {
				return ReplacementServer.fail("1", "职位不存在");
			}
			for (Map<String, String> position : positions) {
				position.put("state", "0");
				position.put("begDate", date(0));
				position.put("endDate", date(3));
				position.put("updateDate", Store.now());
			}
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/customer/selectCustomeByUserId", r -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> customer : store.records("customers")) {
				if (r.get("userId").equals(customer.get("userId"))) {
					Map<String, String> row = new HashMap<String, String>(customer);
					row.put("industryName", Codes.label(Codes.industry, customer.get("industry")));
					row.put("companyTypeName", Codes.label(Codes.companyType, customer.get("companyType")));
					row.put("companySizeName", Codes.label(Codes.companySize, customer.get("companySize")));
					rows.add(row);
				}
			}
			return ReplacementServer.ok(rows);
		});
		server.route("/mobile/hunter/customer/save.do", r -> {
			for (Map<String, String> customer : store.records("customers")) {
				if (r.get("userId").equals(customer.get("userId"))
						&& r.get("companyName").equals(customer.get("companyName"))) {
					return ReplacementServer.fail("1", "该公司已存在");
				}
			}
			store.add("customers", r.params);
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/customer/update", r -> {
			Map<String, String> customer = store.find("customers", r.get("id"));
			if (customer == null) {
				return ReplacementServer.fail("1", "客户公司不存在");
			}
			customer.putAll(r.params);
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/resume/loadPosByCusId.do", r -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> position : store.records("positions")) {
				if (r.get("cusId").equals(position.get("customerId"))) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("id", position.get("id"));
					row.put("positionName", position.get("positionName"));
					rows.add(row);
				}
			}
			return ReplacementServer.ok(rows);
		});
		server.route("/mobile/hunter/lTCompany/list", r -> {
			List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
			for (Map<String, String> customer : store.records("ltCompanies")) {
				if (r.get("userId").equals(customer.get("userId"))) {
					mine.add(0, customer);
				}
			}
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> customer : page(mine, r)) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("id", customer.get("id"));
				row.put("company", customer.get("company"));
				row.put("hunterId", customer.get("userId"));
				rows.add(row);
			}
			return ReplacementServer.ok(rows);
		});
		server.route("/mobile/hunter/lTCompany/save", r -> {
			for (Map<String, String> customer : store.records("ltCompanies")) {
				if (r.get("userId").equals(customer.get("userId")) && r.get("company").equals(customer.get("company"))) {
					return ReplacementServer.fail("1", "该合作客户已存在");
				}
			}
			store.add("ltCompanies", r.params);
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/lTCompany/update", r -> {
			Map<String, String> customer = store.find("ltCompanies", r.get("id"));
			if (customer == null) {
				return ReplacementServer.fail("1", "合作客户不存在");
			}
			customer.put("company", r.get("company"));
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/hunter/lTCompany/delete", r -> {
			Map<String, String> customer = store.find("ltCompanies", r.get("id"));
			if (customer == null) {
				return ReplacementServer.fail("1", "合作客户不存在");
			}
			store.records("ltCompanies").remove(customer);
			return ReplacementServer.ok(null);
		});
	}

	/** The page that pageNo and pageSize name (all rows without them). */
	private static List<Map<String, String>> page(List<Map<String, String>> all, ReplacementServer.Request r) {
		if (r.get("pageSize").isEmpty()) {
			return all;
		}
		int size = Integer.parseInt(r.get("pageSize"));
		int from = Math.min(all.size(), (Integer.parseInt(r.get("pageNo")) - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	/** The records of a comma list of ids, or null when one of them is not there. */
	private static List<Map<String, String>> find(Store store, String kind, String ids) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (String id : ids.split(",")) {
			Map<String, String> record = store.find(kind, id.trim());
			if (record == null) {
				return null;
			}
			found.add(record);
		}
		return found;
	}

	/** Today plus the given months, as the app writes dates (yyyy-MM-dd). */
	private static String date(int months) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
