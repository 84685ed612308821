package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The replacement server's routes of what a job seeker edits about themselves: the password, the
 * portrait, the profile's parts (kept on the user's map under the params' names) and the resume's
 * work experiences, educations and projects (records with userId, listed in the order added).
 */
class ResumeRoutes {
	private static final String[] USER_EDITS = { "baseInfo/edit.do", "evaluate/edit.do", "private/save.do",
			"jobintension/edit.do", "currentstatus/edit.do" };

	static void register(final ReplacementServer server) {
		final Store store = server.store;

		server.route("/mobile/personal/modifypwd.json", r -> {
			Map<String, String> user = store.users.get(r.get("userId"));
			if (user == null || !r.get("oldPwd").equals(user.get("password"))) {
				return ReplacementServer.fail("1", "旧密码错误");
			}
			if (r.get("password").length() < 6 || !r.get("password").equals(r.get("confirmPwd"))) {
				return ReplacementServer.fail("1", "新密码无效");
			}
			user.put("password", r.get("password"));
			return ReplacementServer.ok(null);
		});
		server.route("/mobile/personal/resume/upload/uploadImg.do", r -> {
			Map<String, String> user = store.users.get(r.get("userId"));
			byte[] image = r.files.get("uploadFile");
			if (user == null || image == null || image.length == 0) {
				return ReplacementServer.fail("1", "头像上传失败");
			}
			String path = "/upload/portrait/" + user.get("userId") + "_" + store.newId() + ".png";
			store.files.put(path, image);
			user.put("imagePath", path);
			return ReplacementServer.ok(path);
		});
		for (String edit : USER_EDITS) {
			server.route("/mobile/personal/userInfo/" + edit, r -> {
				Map<String, String> user = store.users.get(r.get("userId"));
				if (user == null) {
					return ReplacementServer.fail("1", "用户不存在");
				}
				for (Map.Entry<String, String> param : r.params.entrySet()) {
					if (!param.getKey().equals("userId") && !param.getKey().equals("id")) {
						user.put(param.getKey(), param.getValue());
					}
				}
				user.put("updateDate", Store.now());
				return ReplacementServer.ok(null);
			});
		}

		records(server, "workExps", "/mobile/personal/workExps", "userId", "/mobile/personal/workexp/save.do",
				"/mobile/personal/workexp/edit.do", "/mobile/personal/workexp/del", work -> {
					Map<String, Object> row = row(work, new String[] { "companyName", "positionName", "workLocation",
							"responsabilities", "achievements" }, new String[] { "companyType", "companySize", "industry",
							"positionLevel", "salary", "salaryFlag", "beginWorkYear", "beginWorkMonth", "endWorkYear",
							"endWorkMonth" });
					row.put("companyTypeLabel", Codes.label(Codes.companyType, work.get("companyType")));
					row.put("companySizeLabel", Codes.label(Codes.companySize, work.get("companySize")));
					row.put("industryLabel", Codes.label(Codes.industry, work.get("industry")));
					row.put("positionLevelLabel", Codes.label(Codes.jobSort, padded(work.get("positionLevel"))));
					row.put("workLocationLabel", Codes.label(Codes.city, work.get("workLocation")));
					return row;
				});
		records(server, "educations", "/mobile/edu/list", "userInfoId", "/mobile/edu/save", "/mobile/edu/update",
				"/mobile/edu/delete", education -> {
					Map<String, Object> row = row(education, new String[] { "schoolName", "major" }, new String[] {
							"degree", "fullTimeFlag", "beginYear", "beginMonth", "endYear", "endMonth" });
					row.put("degreeStr", Codes.label(Codes.degree, education.get("degree")));
					return row;
				});
		records(server, "projects", "/mobile/personal/projects", "userId", "/mobile/personal/project/save.do",
				"/mobile/personal/project/edit.do", "/mobile/personal/project/del.do", project -> row(project,
						new String[] { "projectName", "companyName", "positionName", "projectDesc", "responsabilities",
								"achievements" }, new String[] { "beginYear", "beginMonth", "endYear", "endMonth" }));
	}

	/**
	 * The four routes of one kind of resume record: the user's list (by the list param, the user
	 * id), save (with userId), edit and delete (by id).
	 */
	private static void records(ReplacementServer server, final String kind, String listPath, final String listParam,
			String savePath, String editPath, String deletePath, final Function<Map<String, String>, Map<String, Object>> row) {
		final Store store = server.store;
		server.route(listPath, r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, String> record : store.records(kind)) {
				if (r.get(listParam).equals(record.get("userId"))) {
					rows.add(row.apply(record));
				}
			}
			return ReplacementServer.ok(rows);
		});
		server.route(savePath, r -> {
			if (!store.users.containsKey(r.get("userId"))) {
				return ReplacementServer.fail("1", "用户不存在");
			}
			store.add(kind, r.params);
			return ReplacementServer.ok(null);
		});
		server.route(editPath, r -> {
			Map<String, String> record = store.find(kind, r.get("id"));
			if (record == null) {
				return ReplacementServer.fail("1", "记录不存在");
			}
			for (Map.Entry<String, String> param : r.params.entrySet()) {
				if (!param.getKey().equals("userId")) {
					record.put(param.getKey(), param.getValue());
				}
			}
			return ReplacementServer.ok(null);
		});
		server.route(deletePath, r -> {
			for (Iterator<Map<String, String>> it = store.records(kind).iterator(); it.hasNext();) {
				if (it.next().get("id").equals(r.get("id"))) {
					it.remove();
					return ReplacementServer.ok(null);
				}
			}
			return ReplacementServer.fail("1", "记录不存在");
		});
	}

	/** A record as the list readers read it: "id" and the numbers as numbers, the texts as given. */
	private static Map<String, Object> row(Map<String, String> record, String[] texts, String[] numbers) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", number(record.get("id")));
		for (String key : texts) {
			row.put(key, record.get(key) == null ? "" : record.get(key));
		}
		for (String key : numbers) {
			row.put(key, number(record.get(key)));
		}
		return row;
	}

	private static int number(String value) {
		try {
			return value == null ? 0 : (int) Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A job-sort code that came back through a number ("101") as the dictionary writes it ("0101"). */
	private static String padded(String code) {
		return code != null && code.length() % 2 == 1 ? "0" + code : code;
	}
}
