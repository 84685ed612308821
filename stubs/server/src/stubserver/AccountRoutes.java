package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** The replacement server's account routes: SMS code, register, login, reset password, feedback, push token, and the static pages. */
class AccountRoutes {
	private static final Random random = new Random();

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		server.route("/getMobileInfo", r -> {
			String mobile = r.get("mobile");
			if (store.findAccount(mobile) != null) {
				return ReplacementServer.fail("1", "该手机号已注册");
			}
			store.codes.put(mobile, newCode());
			return ReplacementServer.ok(null);
		});
		server.route("/registerByMobile", r -> {
			String mobile = r.get("mobile");
			if (store.findAccount(mobile) != null) {
				return ReplacementServer.fail("1", "该手机号已注册");
			}
			if (!r.get("code").equals(store.codes.get(mobile))) {
				return ReplacementServer.fail("1", "验证码错误");
			}
			store.codes.remove(mobile);
			newAccount(store, "mobile", mobile, r);
			return ReplacementServer.ok(null);
		});
		server.route("/registerByEmail", r -> {
			String email = r.get("email");
			if (store.findAccount(email) != null) {
				return ReplacementServer.fail("1", "该邮箱已注册");
			}
			newAccount(store, "email", email, r);
			return ReplacementServer.ok(null);
		});
		server.route("/login", r -> {
			Map<String, String> user = store.findAccount(r.get("account"));
			if (user == null || !user.get("password").equals(r.get("password"))) {
				return ReplacementServer.fail("1", "账号或密码错误");
			}
			Map<String, String> data = new HashMap<String, String>();
			for (String key : new String[] { "userId", "userType", "forumUserId", "nickname" }) {
				data.put(key, user.get(key));
			}
			return ReplacementServer.ok(data);
		});
		server.route("/checkAccount", r -> {
			String account = r.get("account");
			Map<String, String> user = store.findAccount(account);
			if (user == null || !account.equals(user.get(r.get("type").equals("1") ? "email" : "mobile"))) {
				return ReplacementServer.fail("1", "该账号未注册");
			}
			store.codes.put(account, newCode());
			return ReplacementServer.ok(null);
		});
		server.route("/resetPassword", r -> {
			String account = r.get("account");
			Map<String, String> user = store.findAccount(account);
			if (user == null || !r.get("captcha").equals(store.codes.get(account))) {
				return ReplacementServer.fail("1", "验证码错误");
			}
			store.codes.remove(account);
			user.put("password", r.get("password"));
			return ReplacementServer.ok(null);
		});
		server.route("/addAdvice", r -> {
			if (r.get("content").trim().isEmpty()) {
				return ReplacementServer.fail("1", "反馈内容不能为空");
			}
			store.records("advice").add(new HashMap<String, String>(r.params));
			return ReplacementServer.ok(null);
		});
		server.route("/setTok.do", r -> {
			store.records("deviceTokens").add(new HashMap<String, String>(r.params));
			return ReplacementServer.ok(null);
		});
		server.route("/userExit.do", r -> {
			store.records("deviceTokens").removeIf(t -> t.get("forumUserId").equals(r.get("forumUserId")));
			return ReplacementServer.ok(null);
		});
		@SuppressWarnings("unchecked")
		Map<String, String> pages = (Map<String, String>) store.seed.get("pages");
		for (final Map.Entry<String, String> page : pages.entrySet()) {
			server.route(page.getKey(), r -> page.getValue());
		}
	}

	private static String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	/** modeFlag "1" registers a job seeker (userType "0"), "0" a head-hunter (userType "1"). */
	private static void newAccount(Store store, String field, String account, ReplacementServer.Request r) {
		Map<String, String> user = new HashMap<String, String>();
		String userId = store.newId();
		user.put("userId", userId);
		user.put(field, account);
		user.put("password", r.get("password"));
		user.put("userType", r.get("modeFlag").equals("0") ? "1" : "0");
		user.put("forumUserId", store.newId());
		user.put("nickname", account);
		store.users.put(userId, user);
	}
}
