package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's routes that both sides read: a position's detail, a hunter's page, a
 * client company, the seeker's profile and resume preview, the VIP services and their orders.
 */
class SharedRoutes {
	private static final String[] POSITION_INTS = { "subordinates", "salary1", "salary2", "workYear1", "workYear2",
			"age1", "age2", "degreeId", "fullTimeFlag" };
	private static final String[] POSITION_TEXTS = { "customerId", "positionName", "functionId", "dept", "report",
			"jobPlaceId", "num", "begDate", "endDate", "responsabilities", "qualifications", "salaryInfo",
			"socialSecurity", "liveInfo", "holiday", "major", "language", "others", "userId", "state" };
	private static final String[] PROFILE_TEXTS = { "userName", "sex", "birthYear", "birthMonth", "marriage",
			"livingLocation", "beginWorkYear", "overseaExp", "mobile", "email", "selfAssessment", "ignoreCompany",
			"contactTime", "locationValue", "functionValue", "expectedSalary", "workState", "salary", "salaryMonth",
			"bonus" };

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		server.route("/mobile/hunter/position/detail", r -> {
			Map<String, String> position = store.find("positions", r.get("id"));
			if (position != null) {
				position.put("hits", String.valueOf(number(position.get("hits")) + 1));
			}
			return position == null ? ReplacementServer.fail("1", "职位不存在")
					: ReplacementServer.ok(position(store, position));
		});
		server.route("/hunter", r -> {
			Map<String, String> hunter = store.users.get(r.get("userId"));
			if (hunter == null) {
				return ReplacementServer.fail("1", "猎头不存在");
			}
			hunter.put("browseInt", String.valueOf(number(hunter.get("browseInt")) + 1));
			return ReplacementServer.ok(hunter(store, hunter));
		});
		server.route("/mobile/hunter/customer/selectCustomeById", r -> {
			Map<String, String> customer = store.find("customers", r.get("customerId"));
			return customer == null ? ReplacementServer.fail("1", "公司不存在")
					: ReplacementServer.ok(customer(customer));
		});
		server.route("/mobile/personal", r -> {
			Map<String, String> user = store.users.get(r.get("userId"));
			return user == null ? ReplacementServer.fail("1", "用户不存在") : ReplacementServer.ok(profile(store, user));
		});
		ReplacementServer.Route preview = r -> {
			Map<String, String> user = store.users.get(r.params.containsKey("userInfoId") ? r.get("userInfoId")
					: r.get("userId"));
			return user == null ? ReplacementServer.fail("1", "简历不存在") : ReplacementServer.ok(preview(store, user));
		};
		server.route("/resume/preview", preview);
		server.route("/moblie/personal/resume/preview", preview);
		server.route("/vipService/getList", r -> {
			List<Map<String, Object>> services = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> service : services(store)) {
				if (r.get("state").equals(service.get("state"))) {
					services.add(service);
				}
			}
			return ReplacementServer.ok(services);
		});
		server.route("/mobile/pay/readyPayNew", r -> {
			Map<String, Object> service = null;
			for (Map<String, Object> each : services(store)) {
				if (r.get("serviceId").equals(each.get("id"))) {
					service = each;
				}
			}
			if (service == null || !store.users.containsKey(r.get("userId"))) {
				return ReplacementServer.fail("1", "订单生成失败");
			}
			Map<String, String> order = new HashMap<String, String>(r.params);
			order.put("money", (String) service.get("money"));
			order.put("proName", (String) service.get("name"));
			order.put("createDate", Store.now());
			order.put("state", "0");
			order = store.add("orders", order);
			order.put("orderId", order.get("id"));
			Map<String, Object> reply = ReplacementServer.ok("<html><body><h3>订单" + order.get("orderId") + "</h3><p>"
					+ order.get("proName") + "：" + order.get("money") + "元</p><p>未支付</p></body></html>");
			Map<String, String> pojo = new LinkedHashMap<String, String>();
			for (String key : new String[] { "orderId", "money", "proName" }) {
				pojo.put(key, order.get(key));
			}
			reply.put("pojo", pojo);
			return reply;
		});
	}

	/** A position as the detail readers of both sides read it. */
	static Map<String, Object> position(Store store, Map<String, String> position) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", number(position.get("id")));
		for (String key : POSITION_TEXTS) {
			data.put(key, text(position.get(key)));
		}
		for (String key : POSITION_INTS) {
			data.put(key, number(position.get(key)));
		}
		Map<String, String> customer = store.find("customers", position.get("customerId"));
		data.put("companyLabel", customer == null ? "" : customer(customer).get("companyLabel"));
		data.put("companyName", customer == null ? null : customer.get("companyName"));
		data.put("functionName", Codes.label(Codes.jobSort, position.get("functionId")));
		data.put("jobPlaceName", Codes.label(Codes.city, position.get("jobPlaceId")));
		data.put("degreeName", Codes.label(Codes.degree, position.get("degreeId")));
		data.put("languageName", Codes.label(Codes.language, position.get("language")));
		Map<String, String> hunter = store.users.get(position.get("userId"));
		data.put("nickName", hunter == null ? "" : text(hunter.get("nickName")));
		data.put("createDate", dateTime(position.get("createDate")));
		data.put("updateDate", text(position.get("updateDate")));
		return data;
	}

	/** A client company as the company readers read it. */
	static Map<String, Object> customer(Map<String, String> customer) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", customer.get("id"));
		data.put("companyName", text(customer.get("companyName")));
		String label = text(customer.get("companyLabel"));
		data.put("companyLabel", label.isEmpty() ? text(customer.get("companyName")) : label);
		data.put("industry", text(customer.get("industry")));
		data.put("industryName", Codes.label(Codes.industry, customer.get("industry")));
		data.put("companyType", text(customer.get("companyType")));
		data.put("companyTypeName", Codes.label(Codes.companyType, customer.get("companyType")));
		data.put("companySize", text(customer.get("companySize")));
		data.put("companySizeName", Codes.label(Codes.companySize, customer.get("companySize")));
		data.put("companyDesc", text(customer.get("companyDesc")));
		data.put("createDate", dateTime(customer.get("createDate")));
		return data;
	}

	/** A hunter's page: the profile, the ratings of the seekers, and the live positions. */
	static Map<String, Object> hunter(Store store, Map<String, String> hunter) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		String hunterId = hunter.get("userId");
		data.put("id", hunterId);
		data.put("nickName", text(hunter.get("nickName")));
		data.put("nickNameDisplay", 0);
		int attitude = 0, professional = 0, rated = 0;
		for (Map<String, String> comment : store.records("comments")) {
			if (hunterId.equals(comment.get("hunterId")) && !text(comment.get("replyDate")).isEmpty()) {
				attitude += (int) Double.parseDouble(comment.get("attitudeStars"));
				professional += (int) Double.parseDouble(comment.get("professionalStars"));
				rated++;
			}
		}
		data.put("attitude", rated == 0 ? 0 : Math.round((float) attitude / rated));
		data.put("professional", rated == 0 ? 0 : Math.round((float) professional / rated));
		data.put("credit", rated == 0 ? 0 : Math.round((float) (attitude + professional) / (2 * rated)));
		data.put("imagePath", imagePath(hunter));
		data.put("jobBegindate", number(hunter.get("jobBegindate")));
		data.put("browseInt", number(hunter.get("browseInt")));
		String product = hunter.get("perfexProductName");
		data.put("perfexProductName", product != null ? product : nullIfEmpty(Codes.label(Codes.industry,
				hunter.get("perfexProduct"))));
		String job = hunter.get("perfexJobName");
		data.put("perfexJobName", job != null ? job : nullIfEmpty(Codes.label(Codes.jobSort, hunter.get("perfexJob"))));
		data.put("selfDescription", text(hunter.get("selfDescription")));
		List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
		for (Map<String, String> position : store.records("positions")) {
			if (hunterId.equals(position.get("userId")) && "0".equals(position.get("state"))) {
				Map<String, Object> post = new LinkedHashMap<String, Object>();
				post.put("id", number(position.get("id")));
				post.put("userId", number(hunterId));
				post.put("positionName", text(position.get("positionName")));
				post.put("jobPlaceName", Codes.label(Codes.city, position.get("jobPlaceId")));
				post.put("salary1", number(position.get("salary1")));
				post.put("salary2", number(position.get("salary2")));
				posts.add(post);
			}
		}
		data.put("postList", posts.isEmpty() ? null : posts);
		return data;
	}

	/** The seeker's profile record: the union of the fields its readers use; what is not given is null. */
	static Map<String, Object> profile(Store store, Map<String, String> user) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", user.get("userId"));
		data.put("userId", user.get("userId"));
		for (String key : PROFILE_TEXTS) {
			data.put(key, user.get(key));
		}
		data.put("marriageLabel", Codes.label(Codes.marital, user.get("marriage")));
		data.put("livingLocationLabel", Codes.label(Codes.city, user.get("livingLocation")));
		data.put("locationLabel", Codes.label(Codes.city, user.get("locationValue")));
		data.put("functionLabel", Codes.label(Codes.jobSort, user.get("functionValue")));
		data.put("industry", user.get("industry1"));
		data.put("industryLabel", Codes.label(Codes.industry, user.get("industry1")));
		data.put("workStateLabel", Codes.label(Codes.workState, user.get("workState")));
		for (String flag : new String[] { "defaultResumeFlag", "publicFlag", "nameFlag", "contactFlag", "salaryFlag" }) {
			data.put(flag, number(user.get(flag)));
		}
		data.put("imagePath", imagePath(user));
		data.put("updateDateLabel", dateTime(user.get("updateDate")));
		data.put("checkFlagLabel", "审核通过");
		String[] parts = { "userName", "workState", "locationValue", "selfAssessment" };
		int filled = 0;
		for (String part : parts) {
			filled += text(user.get(part)).isEmpty() ? 0 : 1;
		}
		for (String kind : new String[] { "workExps", "educations", "projects" }) {
			filled += records(store, kind, user.get("userId")).isEmpty() ? 0 : 1;
		}
		data.put("integrityPercent", filled * 100 / (parts.length + 3));
		return data;
	}

	/** The whole resume as the three preview screens read it: every key present, absent text "null". */
	static Map<String, Object> preview(Store store, Map<String, String> user) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		Map<String, Object> profile = profile(store, user);
		for (Map.Entry<String, Object> entry : profile.entrySet()) {
			data.put(entry.getKey(), entry.getValue() == null ? "null" : entry.getValue());
		}
		String name = text(user.get("userName"));
		data.put("userName", name.isEmpty() ? "null" : name);
		data.put("showUserName", name.isEmpty() ? "null" : name.substring(0, 1) + "**");
		int year = Calendar.getInstance().get(Calendar.YEAR);
		data.put("userAge", number(user.get("birthYear")) == 0 ? 0 : year - number(user.get("birthYear")));
		data.put("minusYear", number(user.get("beginWorkYear")) == 0 ? 0 : year - number(user.get("beginWorkYear")));
		int degree = 0;
		for (Map<String, String> education : records(store, "educations", user.get("userId"))) {
			degree = Math.max(degree, number(education.get("degree")));
		}
		data.put("degreeLabel", degree == 0 ? "null" : Codes.degree.get(String.valueOf(degree)));
		List<Map<String, Object>> workExps = new ArrayList<Map<String, Object>>();
		for (Map<String, String> work : records(store, "workExps", user.get("userId"))) {
			Map<String, Object> row = texts(work, "companyName", "beginWorkYear", "beginWorkMonth", "endWorkYear",
					"endWorkMonth", "positionName", "responsabilities");
			row.put("companySizeLabel", Codes.label(Codes.companySize, work.get("companySize")));
			row.put("industryLabel", Codes.label(Codes.industry, work.get("industry")));
			row.put("workLocationLabel", Codes.label(Codes.city, work.get("workLocation")));
			workExps.add(row);
		}
		data.put("workExps", workExps);
		List<Map<String, Object>> projects = new ArrayList<Map<String, Object>>();
		for (Map<String, String> project : records(store, "projects", user.get("userId"))) {
			Map<String, Object> row = texts(project, "projectName", "positionName", "companyName", "projectDesc",
					"responsabilities");
			for (String key : new String[] { "beginYear", "beginMonth", "endYear", "endMonth" }) {
				row.put(key, number(project.get(key)));
			}
			projects.add(row);
		}
		data.put("projects", projects);
		List<Map<String, Object>> educations = new ArrayList<Map<String, Object>>();
		for (Map<String, String> education : records(store, "educations", user.get("userId"))) {
			Map<String, Object> row = texts(education, "schoolName", "major");
			for (String key : new String[] { "beginYear", "beginMonth", "endYear", "endMonth", "fullTimeFlag" }) {
				row.put(key, number(education.get(key)));
			}
			row.put("degreeStr", Codes.label(Codes.degree, education.get("degree")));
			educations.add(row);
		}
		data.put("educations", educations);
		return data;
	}

	/** The user's records of a kind, oldest first. */
	static List<Map<String, String>> records(Store store, String kind, String userId) {
		List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
		for (Map<String, String> record : store.records(kind)) {
			if (userId.equals(record.get("userId"))) {
				mine.add(record);
			}
		}
		return mine;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> services(Store store) {
		return (List<Map<String, Object>>) store.seed.get("services");
	}

	private static Map<String, Object> texts(Map<String, String> record, String... keys) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			String value = text(record.get(key));
			row.put(key, value.isEmpty() ? "null" : value);
		}
		return row;
	}

	/** The host-relative path of the user's portrait; the default one ends with portrait.gif. */
	static String imagePath(Map<String, String> user) {
		String path = user.get("imagePath");
		return path == null || path.isEmpty() ? "/images/portrait.gif" : path;
	}

	/** A date kept as millis, as "yyyy-MM-dd HH:mm:ss" (DateUtils.formatDate's input); "" for none. */
	static String dateTime(String millis) {
		return millis == null || millis.isEmpty() ? ""
				: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis)));
	}

	static int number(String value) {
		try {
			return value == null ? 0 : (int) Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String text(String value) {
		return value == null ? "" : value;
	}

	private static String nullIfEmpty(String value) {
		return value.isEmpty() ? null : value;
	}
}
