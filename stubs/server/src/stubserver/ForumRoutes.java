package stubserver;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The replacement server's forum routes, for every forum host (forum.example, bbs.forum.example,
 * bbs.example, bbs.528.cn). A forum user is the account whose "forumUserId" the app sends; the
 * person ids the app passes around are forum user ids. The blocks are the seed's "forum" entry,
 * kept out of the store (forumId, forumName, description, attachPath, hostName, hostUserId = the
 * moderator's forum user id, recommend "1" = offered on the forum home; block "5" takes the
 * positions that job seekers share). The rest is stored as the app sends it, by kind:
 * blockFollows (forumUserId, forumId), posts (forumUserId, forumId, content, isContainsAttach,
 * locationName, locationCity, posId, createDate, lastUpdateDate = the latest reply, isTop, isBest,
 * isRecommend), postReplies (forumUserId, postsId, quoteApplyId "0" for a floor or the floor or reply
 * answered, applyContent, isContainImage, createDate, isShield), forumImages (orginId, orginType 0
 * reply / 1 post, forumUserId, path, size "W*H"), praises (forumUserId, objectType, objectId),
 * collections (forumUserId, posts_id), personFollows (forumUserId, personId), postViews (forumUserId,
 * postsId, createDate: when a person last read a post; later replies by others are "new activity").
 * Points: 2 a post, 1 a reply; the level is one more for every 10 points, up to 7.
 * Lists whose readers take any body holding "result" for an error go out with that word escaped.
 */
class ForumRoutes {
	private static final String[] RANKS = { "新手", "入门", "活跃", "中级", "高级", "资深", "元老" };

	static void register(final ReplacementServer server) {
		final Store store = server.store;
		final ForumRoutes forum = new ForumRoutes(store);

		// the forum home, the blocks, following them
		server.route("/showModules.do", r -> {
			String me = r.get("forumUserId");
			List<Object> followed = new ArrayList<Object>();
			List<Object> recommended = new ArrayList<Object>();
			for (Map<String, String> block : forum.blocks) {
				if (forum.follows(me, block.get("id"))) {
					followed.add(forum.block(block, me));
				} else if ("1".equals(block.get("recommend"))) {
					recommended.add(forum.block(block, me));
				}
			}
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("AttentionedModules", followed);
			reply.put("RecommendModules", recommended);
			reply.put("LatestTopic", forum.rows(forum.first(forum.latest(p -> true), 5), me));
			reply.put("HotRecom", forum.rows(forum.first(forum.hot(), 5), me));
			return reply;
		});
		server.route("/modulesCategories.do", r -> {
			List<Object> all = new ArrayList<Object>();
			for (Map<String, String> block : forum.blocks) {
				all.add(forum.block(block, r.get("forumUserId")));
			}
			return map("AllModules", all);
		});
		server.route("/operateMyModules.do", r -> {
			String me = r.get("forumUserId");
			if (forum.person(me) == null) {
				return result("-2");
			}
			if (forum.findBlock(r.get("forumId")) == null) {
				return result("0");
			}
			store.records("blockFollows").removeIf(
					f -> f.get("forumUserId").equals(me) && f.get("forumId").equals(r.get("forumId")));
			if ("0".equals(r.get("actionType"))) {
				store.add("blockFollows", fields(r, "forumUserId", "forumId"));
			}
			return result("1");
		});
		server.route("/showPersonAttentionBlock.do", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> block : forum.blocks) {
				if (forum.follows(r.get("personId"), block.get("id"))) {
					list.add(forum.block(block, r.get("forumUserId")));
				}
			}
			return safe(map("list", forum.page(list, r)));
		});

		// post lists
		server.route("/showAllContent.do", r -> {
			String me = r.get("forumUserId");
			final String forumId = r.get("forumId");
			Map<String, String> block = forum.findBlock(forumId);
			Predicate<Map<String, String>> inBlock = p -> p.get("forumId").equals(forumId);
			List<Map<String, String>> posts;
			if ("2".equals(r.get("queryType"))) {
				posts = forum.latest(inBlock.and(p -> "1".equals(p.get("isBest"))));
			} else if ("1".equals(r.get("queryType"))) {
				posts = forum.sorted(inBlock, "lastUpdateDate");
			} else {
				posts = forum.latest(inBlock);
			}
			int pageSize = number(r.get("pageSize"), 10);
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("dynamicCount", String.valueOf(forum.today(forumId)));
			reply.put("peopleCount", String.valueOf(forum.followers(forumId)));
			reply.put("hostName", block == null ? "" : block.get("hostName"));
			reply.put("postCount", String.valueOf(forum.latest(inBlock).size()));
			reply.put("totalPage", (posts.size() + pageSize - 1) / pageSize);
			reply.put("is_attentioned", forum.follows(me, forumId) ? "1" : "0");
			reply.put("topPosts", forum.rows(forum.latest(inBlock.and(p -> "1".equals(p.get("isTop")))), me));
			reply.put("posts", forum.rows(forum.page(posts, r), me));
			return reply;
		});
		server.route("/queryRecomHotPost.do", r -> map("postsList", forum.rows(forum.page(forum.hot(), r), "")));
		server.route("/queryLatestTopicPost.do",
				r -> map("postsList", forum.rows(forum.page(forum.latest(p -> true), r), "")));
		server.route("/queryPosts.do", r -> {
			final String forumId = r.get("forumId");
			final String keywords = r.get("keywords").toLowerCase();
			return map("postsList", forum.rows(forum.page(forum.latest(p -> ("0".equals(forumId)
					|| p.get("forumId").equals(forumId)) && p.get("content").toLowerCase().contains(keywords)), r), ""));
		});
		server.route("/queryPersonAllPosts.do", r -> map("postsList",
				forum.rows(forum.page(forum.latest(p -> p.get("forumUserId").equals(r.get("personId"))), r), "")));
		server.route("/queryAllPersonReplyPosts.do",
				r -> map("postsList", forum.rows(forum.page(forum.repliedBy(r.get("personId")), r), "")));
		server.route("/queryMyAllPosts.do", r -> map("postsList", forum.rows(forum.page(
				forum.latest(p -> p.get("forumUserId").equals(r.get("forumUserId"))), r), r.get("forumUserId"))));
		server.route("/queryAllMyReplyPosts.do", r -> map("postsList",
				forum.rows(forum.page(forum.repliedBy(r.get("forumUserId")), r), r.get("forumUserId"))));
		server.route("/allCollection.do", r -> {
			List<Map<String, String>> collected = new ArrayList<Map<String, String>>();
			List<Map<String, String>> collections = new ArrayList<Map<String, String>>(store.records("collections"));
			java.util.Collections.reverse(collections);
			for (Map<String, String> c : collections) {
				Map<String, String> post = store.find("posts", c.get("posts_id"));
				if (c.get("forumUserId").equals(r.get("forumUserId")) && post != null) {
					collected.add(post);
				}
			}
			return map("collections", forum.rows(forum.page(collected, r), ""));
		});
		server.route("/getDynamicPostsOrReplyCount.do", r -> {
			String me = r.get("forumUserId");
			List<Map<String, String>> mine = "1".equals(r.get("type")) ? forum.repliedBy(me)
					: forum.latest(p -> p.get("forumUserId").equals(me));
			int count = 0;
			for (Map<String, String> post : mine) {
				count += forum.hasNews(post, me) ? 1 : 0;
			}
			return map("dynamicCount", String.valueOf(count));
		});

		// a post and its floors
		server.route("/showApplyByPostsIdNew.do", r -> {
			String me = r.get("forumUserId");
			Map<String, String> post = store.find("posts", r.get("postsId"));
			if (post == null) {
				return result("0");
			}
			Map<String, String> view = new HashMap<String, String>();
			view.put("forumUserId", me);
			view.put("postsId", post.get("id"));
			view.put("createDate", Store.now());
			store.records("postViews").removeIf(v -> v.get("forumUserId").equals(me) && v.get("postsId").equals(post.get("id")));
			store.add("postViews", view);
			return safe(forum.detail(post, me, r));
		});
		server.route("/showReplyPersonMore.do", r -> {
			List<Map<String, String>> replies = forum.repliesUnder(r.get("quoteApplyId"));
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> reply : forum.page(replies, r)) {
				list.add(forum.reply(reply));
			}
			Map<String, Object> answer = map("replyList", list);
			answer.put("count", replies.size());
			return safe(answer);
		});
		server.route("/showPraisePerson.do", r -> {
			List<Object> people = new ArrayList<Object>();
			for (Map<String, String> praise : store.records("praises")) {
				if ("0".equals(praise.get("objectType")) && praise.get("objectId").equals(r.get("postId"))) {
					people.add(forum.personRow(praise.get("forumUserId")));
				}
			}
			return safe(map("rankInfo", map("list", forum.page(people, r))));
		});

		// writing
		server.route("/publishPost.do", r -> {
			if (forum.person(r.get("forumUserId")) == null) {
				return result("-2");
			}
			if (r.get("content").trim().isEmpty() || forum.findBlock(r.get("forumId")) == null) {
				return result("0");
			}
			Map<String, String> post = fields(r, "forumUserId", "forumId", "content", "isContainsAttach",
					"locationName", "locationCity", "posId");
			post.put("createDate", Store.now());
			post.put("lastUpdateDate", Store.now());
			for (String flag : new String[] { "isTop", "isBest", "isRecommend" }) {
				post.put(flag, "0");
			}
			Map<String, Object> reply = result("1");
			reply.put("postsID", store.add("posts", post).get("id"));
			return reply;
		});
		server.route("/replyPosts.do", r -> {
			if (forum.person(r.get("forumUserId")) == null) {
				return result("-2");
			}
			Map<String, String> post = store.find("posts", r.get("postsId"));
			String quote = r.get("quoteApplyId").isEmpty() ? "0" : r.get("quoteApplyId");
			if (post == null || r.get("applyContent").trim().isEmpty()
					|| (!"0".equals(quote) && store.find("postReplies", quote) == null)) {
				return result("0");
			}
			Map<String, String> reply = fields(r, "forumUserId", "postsId", "applyContent", "isContainImage");
			reply.put("quoteApplyId", quote);
			reply.put("createDate", Store.now());
			reply.put("isShield", "0");
			post.put("lastUpdateDate", reply.get("createDate"));
			Map<String, Object> answer = result("1");
			answer.put("replyID", store.add("postReplies", reply).get("id"));
			return answer;
		});
		server.route("/upload.do", r -> {
			Map<String, String> owner = store.find("0".equals(r.get("orginType")) ? "postReplies" : "posts",
					r.get("orginId"));
			if (owner == null || r.files.isEmpty()) {
				return result("0");
			}
			byte[] bytes = r.files.values().iterator().next();
			Map<String, String> image = fields(r, "orginId", "orginType", "forumUserId");
			String id = store.newId();
			image.put("path", "/forum/images/" + id + ".png");
			image.put("size", size(bytes));
			store.files.put(image.get("path"), bytes);
			store.add("forumImages", image);
			owner.put("0".equals(r.get("orginType")) ? "isContainImage" : "isContainsAttach", "1");
			return result("1");
		});
		server.route("/PraiseOrTread.do", r -> {
			if (forum.person(r.get("forumUserId")) == null) {
				return result("-2");
			}
			if (forum.praised(r.get("forumUserId"), r.get("objectType"), r.get("objectId"))) {
				return result("2");
			}
			store.add("praises", fields(r, "forumUserId", "objectType", "objectId", "actionType"));
			return result("1");
		});
		server.route("/cancelPraise.do", r -> {
			boolean removed = store.records("praises").removeIf(p -> p.get("forumUserId").equals(r.get("forumUserId"))
					&& p.get("objectType").equals(r.get("objectType")) && p.get("objectId").equals(r.get("objectId")));
			return result(removed ? "1" : "0");
		});
		server.route("/collectForumPost.do", r -> {
			if (forum.person(r.get("forumUserId")) == null) {
				return result("-2");
			}
			if (store.find("posts", r.get("posts_id")) == null) {
				return result("0");
			}
			if (forum.collected(r.get("forumUserId"), r.get("posts_id"))) {
				return result("2");
			}
			store.add("collections", fields(r, "forumUserId", "posts_id"));
			return result("1");
		});
		server.route("/removeForumPost.do", r -> {
			for (String id : r.get("posts_ids").split(",")) {
				store.records("collections").removeIf(
						c -> c.get("forumUserId").equals(r.get("forumUserId")) && c.get("posts_id").equals(id.trim()));
			}
			return result("1");
		});
		server.route("/operatePosts.do", r -> {
			String type = r.get("type");
			Map<String, String> reply = "8".equals(type) ? store.find("postReplies", r.get("id")) : null;
			Map<String, String> post = store.find("posts", reply == null ? r.get("id") : reply.get("postsId"));
			if (post == null || !forum.isHost(r.get("forumUserId"), post)) {
				return result("0");
			}
			int t = number(type, -1);
			if (t >= 0 && t <= 5) {
				post.put(new String[] { "isTop", "isBest", "isRecommend" }[t / 2], t % 2 == 0 ? "1" : "0");
			} else if (t == 6) {
				store.records("posts").remove(post);
				store.records("postReplies").removeIf(x -> x.get("postsId").equals(post.get("id")));
			} else if (t == 8 && reply != null) {
				reply.put("isShield", "1");
			} else {
				return result("0");
			}
			return result("1");
		});

		// people
		server.route("/rankInfo.do", r -> {
			String me = r.get("forumUserId");
			List<Map<String, String>> people = new ArrayList<Map<String, String>>();
			for (Map<String, String> user : store.users.values()) {
				if (user.get("forumUserId") != null) {
					people.add(user);
				}
			}
			people.sort(Comparator.comparingInt((Map<String, String> u) -> -forum.points(u.get("forumUserId")))
					.thenComparing(u -> u.get("forumUserId")));
			List<Object> rows = new ArrayList<Object>();
			int myRank = 0;
			for (int i = 0; i < people.size(); i++) {
				String id = people.get(i).get("forumUserId");
				myRank = id.equals(me) ? i + 1 : myRank;
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("RowNumber", String.valueOf(i + 1));
				row.put("personId", id);
				row.put("nickName", forum.name(id));
				row.put("attachPath", forum.head(id));
				row.put("userIntegral", String.valueOf(forum.points(id)));
				row.put("userPermitLevel", forum.level(id));
				row.put("rankName", RANKS[forum.level(id) - 1]);
				row.put("postsCount", String.valueOf(forum.postsOf(id)));
				row.put("replyCount", String.valueOf(forum.repliesOf(id)));
				rows.add(row);
			}
			int pageSize = number(r.get("pageSize"), 10);
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("myPostsCount", String.valueOf(forum.postsOf(me)));
			info.put("myIntegral", String.valueOf(forum.points(me)));
			info.put("myRank", String.valueOf(myRank));
			info.put("userPermitLevel", forum.level(me));
			info.put("userAttachPath", forum.head(me));
			info.put("myReplyCount", String.valueOf(forum.repliesOf(me)));
			info.put("userNickName", forum.name(me));
			info.put("totalPage", (rows.size() + pageSize - 1) / pageSize);
			info.put("rankList", forum.page(rows, r));
			return safe(map("rankInfo", info));
		});
		server.route("/showPraisePersonDetail.do", r -> {
			String person = r.get("personId");
			String me = r.get("forumUserId");
			List<Object> blockList = new ArrayList<Object>();
			for (Map<String, String> block : forum.blocks) {
				if (forum.follows(person, block.get("id"))) {
					blockList.add(map("blockName", block.get("forumName")));
				}
			}
			List<Object> postList = new ArrayList<Object>();
			for (Map<String, String> post : forum.latest(p -> p.get("forumUserId").equals(person))) {
				postList.add(map("postTitle", title(post)));
			}
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("attention", forum.followsPerson(me, person) ? "1" : "0");
			info.put("blockCount", String.valueOf(blockList.size()));
			info.put("postCount", String.valueOf(postList.size()));
			info.put("attentCount", String.valueOf(forum.personFollows(f -> f.get("forumUserId").equals(person)).size()));
			info.put("fansCount", String.valueOf(forum.personFollows(f -> f.get("personId").equals(person)).size()));
			info.put("isMe", person.equals(me) ? 1 : 0);
			info.put("gender", "");
			info.put("blockList", blockList);
			info.put("postList", postList);
			return safe(info);
		});
		server.route("/payAttention.do", r -> {
			String me = r.get("forumUserId");
			String person = r.get("personId");
			if (forum.person(me) == null || forum.person(person) == null) {
				return result("-2");
			}
			if (me.equals(person)) {
				return result("0");
			}
			store.records("personFollows").removeIf(f -> f.get("forumUserId").equals(me) && f.get("personId").equals(person));
			if ("0".equals(r.get("actionType"))) {
				store.add("personFollows", fields(r, "forumUserId", "personId"));
			}
			return result("1");
		});
		server.route("/showFans.do", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> f : forum.personFollows(f -> f.get("personId").equals(r.get("personId")))) {
				list.add(forum.personRow(f.get("forumUserId")));
			}
			return safe(map("list", forum.page(list, r)));
		});
		server.route("/showAttentionPerson.do", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, String> f : forum.personFollows(f -> f.get("forumUserId").equals(r.get("personId")))) {
				list.add(forum.personRow(f.get("personId")));
			}
			return safe(map("list", forum.page(list, r)));
		});
	}

	private final Store store;
	/** The blocks of the seed, each with "id" = its forumId. */
	private final List<Map<String, String>> blocks = new ArrayList<Map<String, String>>();

	@SuppressWarnings("unchecked")
	private ForumRoutes(Store store) {
		this.store = store;
		for (Map<String, String> block : (List<Map<String, String>>) store.seed.get("forum")) {
			Map<String, String> record = new HashMap<String, String>(block);
			record.put("id", block.get("forumId"));
			blocks.add(record);
		}
	}

	Map<String, String> findBlock(String forumId) {
		for (Map<String, String> block : blocks) {
			if (block.get("id").equals(forumId)) {
				return block;
			}
		}
		return null;
	}

	/** The account of a forum user, or null. */
	Map<String, String> person(String forumUserId) {
		for (Map<String, String> user : store.users.values()) {
			if (forumUserId != null && forumUserId.equals(user.get("forumUserId"))) {
				return user;
			}
		}
		return null;
	}

	String name(String forumUserId) {
		Map<String, String> user = person(forumUserId);
		return user == null ? "" : user.get("nickname");
	}

	String head(String forumUserId) {
		Map<String, String> user = person(forumUserId);
		return user == null || user.get("imagePath") == null ? "" : user.get("imagePath");
	}

	Map<String, Object> personRow(String forumUserId) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("personId", forumUserId);
		row.put("personName", name(forumUserId));
		row.put("personHead", head(forumUserId));
		row.put("gender", "");
		return row;
	}

	boolean follows(String forumUserId, String forumId) {
		for (Map<String, String> f : store.records("blockFollows")) {
			if (f.get("forumUserId").equals(forumUserId) && f.get("forumId").equals(forumId)) {
				return true;
			}
		}
		return false;
	}

	int followers(String forumId) {
		int n = 0;
		for (Map<String, String> f : store.records("blockFollows")) {
			n += f.get("forumId").equals(forumId) ? 1 : 0;
		}
		return n;
	}

	List<Map<String, String>> personFollows(Predicate<Map<String, String>> which) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> f : store.records("personFollows")) {
			if (which.test(f)) {
				list.add(f);
			}
		}
		return list;
	}

	boolean followsPerson(String forumUserId, String personId) {
		return !personFollows(f -> f.get("forumUserId").equals(forumUserId) && f.get("personId").equals(personId)).isEmpty();
	}

	boolean praised(String forumUserId, String objectType, String objectId) {
		for (Map<String, String> p : store.records("praises")) {
			if (p.get("forumUserId").equals(forumUserId) && p.get("objectType").equals(objectType)
					&& p.get("objectId").equals(objectId)) {
				return true;
			}
		}
		return false;
	}

	int praises(String objectType, String objectId) {
		int n = 0;
		for (Map<String, String> p : store.records("praises")) {
			n += p.get("objectType").equals(objectType) && p.get("objectId").equals(objectId) ? 1 : 0;
		}
		return n;
	}

	boolean collected(String forumUserId, String postsId) {
		for (Map<String, String> c : store.records("collections")) {
			if (c.get("forumUserId").equals(forumUserId) && c.get("posts_id").equals(postsId)) {
				return true;
			}
		}
		return false;
	}

	int collections(String postsId) {
		int n = 0;
		for (Map<String, String> c : store.records("collections")) {
			n += c.get("posts_id").equals(postsId) ? 1 : 0;
		}
		return n;
	}

	boolean isHost(String forumUserId, Map<String, String> post) {
		Map<String, String> block = findBlock(post.get("forumId"));
		return block != null && forumUserId.equals(block.get("hostUserId"));
	}

	/** The posts that pass, newest first. */
	List<Map<String, String>> latest(Predicate<Map<String, String>> which) {
		return sorted(which, "createDate");
	}

	/** The posts that pass, by the given date field, newest first. */
	List<Map<String, String>> sorted(Predicate<Map<String, String>> which, String dateField) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> post : store.records("posts")) {
			if (which.test(post)) {
				list.add(post);
			}
		}
		list.sort(Comparator.comparingLong((Map<String, String> p) -> -Long.parseLong(p.get(dateField)))
				.thenComparing(p -> -Long.parseLong(p.get("id"))));
		return list;
	}

	/** The posts by replies and praises, most first; recommended posts before the rest. */
	List<Map<String, String>> hot() {
		List<Map<String, String>> list = latest(p -> true);
		list.sort(Comparator.comparingInt((Map<String, String> p) -> "1".equals(p.get("isRecommend")) ? 0 : 1)
				.thenComparingInt(p -> -(replies(p.get("id")).size() + praises("0", p.get("id")))));
		return list;
	}

	/** The posts the person replied to, by their latest reply there, newest first. */
	List<Map<String, String>> repliedBy(String forumUserId) {
		List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
		List<Map<String, String>> replies = new ArrayList<Map<String, String>>(store.records("postReplies"));
		java.util.Collections.reverse(replies);
		for (Map<String, String> reply : replies) {
			Map<String, String> post = store.find("posts", reply.get("postsId"));
			if (reply.get("forumUserId").equals(forumUserId) && post != null && !posts.contains(post)) {
				posts.add(post);
			}
		}
		return posts;
	}

	List<Map<String, String>> replies(String postsId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> reply : store.records("postReplies")) {
			if (reply.get("postsId").equals(postsId)) {
				list.add(reply);
			}
		}
		return list;
	}

	/** The floor a reply stands under (itself for a floor). */
	Map<String, String> floorOf(Map<String, String> reply) {
		while (reply != null && !"0".equals(reply.get("quoteApplyId"))) {
			reply = store.find("postReplies", reply.get("quoteApplyId"));
		}
		return reply;
	}

	/** The replies under a floor, oldest first. */
	List<Map<String, String>> repliesUnder(String floorId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> reply : store.records("postReplies")) {
			Map<String, String> floor = "0".equals(reply.get("quoteApplyId")) ? null : floorOf(reply);
			if (floor != null && floor.get("id").equals(floorId)) {
				list.add(reply);
			}
		}
		return list;
	}

	/** Whether others replied to the post after the person last read it. */
	boolean hasNews(Map<String, String> post, String forumUserId) {
		long seen = 0;
		for (Map<String, String> view : store.records("postViews")) {
			if (view.get("forumUserId").equals(forumUserId) && view.get("postsId").equals(post.get("id"))) {
				seen = Long.parseLong(view.get("createDate"));
			}
		}
		for (Map<String, String> reply : replies(post.get("id"))) {
			if (!reply.get("forumUserId").equals(forumUserId) && Long.parseLong(reply.get("createDate")) > seen) {
				return true;
			}
		}
		return false;
	}

	int postsOf(String forumUserId) {
		return latest(p -> p.get("forumUserId").equals(forumUserId)).size();
	}

	int repliesOf(String forumUserId) {
		int n = 0;
		for (Map<String, String> reply : store.records("postReplies")) {
			n += reply.get("forumUserId").equals(forumUserId) ? 1 : 0;
		}
		return n;
	}

	int points(String forumUserId) {
		return 2 * postsOf(forumUserId) + repliesOf(forumUserId);
	}

	int level(String forumUserId) {
		return Math.min(7, 1 + points(forumUserId) / 10);
	}

	int today(String forumId) {
		long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % 86400000L;
		return latest(p -> p.get("forumId").equals(forumId) && Long.parseLong(p.get("createDate")) >= dayStart).size();
	}

	Map<String, Object> block(Map<String, String> block, String forumUserId) {
		String id = block.get("id");
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "forumId", "forumName", "attachPath", "description", "hostName" }) {
			row.put(key, block.get(key) == null ? "" : block.get(key));
		}
		row.put("attentCount", String.valueOf(followers(id)));
		row.put("Users", String.valueOf(followers(id)));
		row.put("is_attentioned", follows(forumUserId, id) ? "1" : "0");
		row.put("todayCount", String.valueOf(today(id)));
		row.put("postCount", String.valueOf(latest(p -> p.get("forumId").equals(id)).size()));
		return row;
	}

	/** Post rows as the lists read them; hasDynamic for the given reader's own lists. */
	List<Object> rows(List<Map<String, String>> posts, String reader) {
		List<Object> rows = new ArrayList<Object>();
		long now = System.currentTimeMillis();
		for (Map<String, String> post : posts) {
			String author = post.get("forumUserId");
			int replies = replies(post.get("id")).size();
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("postsId", post.get("id"));
			row.put("postTitle", title(post));
			row.put("postContent", post.get("content"));
			row.put("personId", author);
			for (String key : new String[] { "username", "nickName", "personName" }) {
				row.put(key, name(author));
			}
			row.put("headImage", head(author));
			row.put("personHead", head(author));
			row.put("lastUpdateDate", date(post.get("lastUpdateDate")));
			row.put("lastUpdateDateStr", date(post.get("lastUpdateDate")));
			row.put("commentCount", String.valueOf(replies));
			row.put("replyCount", String.valueOf(replies));
			row.put("praiseCount", String.valueOf(praises("0", post.get("id"))));
			row.put("collectCount", String.valueOf(collections(post.get("id"))));
			row.put("locationName", text(post.get("locationName")));
			row.put("locationCity", text(post.get("locationCity")));
			row.put("isContainsAttach", "1".equals(post.get("isContainsAttach")) ? "1" : "0");
			row.put("isBest", post.get("isBest"));
			row.put("isRecommend", post.get("isRecommend"));
			row.put("isHot", replies >= 10 ? "1" : "0");
			boolean fresh = now - Long.parseLong(post.get("createDate")) < 86400000L;
			row.put("isNewPosts", fresh ? "1" : "0");
			row.put("isNew", fresh ? "1" : "0");
			row.put("hasDynamic", reader.isEmpty() || !hasNews(post, reader) ? "0" : "1");
			rows.add(row);
		}
		return rows;
	}

	List<Object> images(String orginType, String orginId) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, String> image : store.records("forumImages")) {
			if (image.get("orginType").equals(orginType) && image.get("orginId").equals(orginId)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("samllPhoto", "http://forum.example" + image.get("path"));
				row.put("bigPhoto", "http://forum.example" + image.get("path"));
				row.put("size", image.get("size"));
				list.add(row);
			}
		}
		return list;
	}

	/** A nested reply as the floors and the "more" list read it. */
	Map<String, Object> reply(Map<String, String> reply) {
		Map<String, String> quoted = store.find("postReplies", reply.get("quoteApplyId"));
		boolean toReply = quoted != null && !"0".equals(quoted.get("quoteApplyId"));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("applyId", reply.get("id"));
		row.put("replyFromId", reply.get("forumUserId"));
		row.put("replyFromName", name(reply.get("forumUserId")));
		row.put("replyToId", toReply ? quoted.get("forumUserId") : "");
		row.put("replyToName", toReply ? name(quoted.get("forumUserId")) : "");
		row.put("replyContent", reply.get("applyContent"));
		row.put("replyTime", date(reply.get("createDate")));
		return row;
	}

	/** The post detail with one page of floors, for the reader. */
	Map<String, Object> detail(Map<String, String> post, String me, ReplacementServer.Request r) {
		String id = post.get("id");
		String author = post.get("forumUserId");
		Map<String, String> block = findBlock(post.get("forumId"));
		String lastPraiser = "";
		for (Map<String, String> p : store.records("praises")) {
			if ("0".equals(p.get("objectType")) && p.get("objectId").equals(id)) {
				lastPraiser = name(p.get("forumUserId"));
			}
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("forumName", block == null ? "" : block.get("forumName"));
		info.put("createTime", date(post.get("createDate")));
		info.put("isContainsAttach", "1".equals(post.get("isContainsAttach")) ? "1" : "0");
		info.put("images", images("1", id));
		info.put("postContent", post.get("content"));
		info.put("postsNickName", name(author));
		info.put("postsHeadImage", head(author));
		info.put("personId", author);
		info.put("userPermitLevel", level(author));
		info.put("posId", post.get("posId") == null || post.get("posId").isEmpty() ? "0" : post.get("posId"));
		info.put("postsPraiseCount", String.valueOf(praises("0", id)));
		info.put("postsIsPraised", praised(me, "0", id) ? "1" : "0");
		info.put("praisePersonName", lastPraiser);
		info.put("collectCount", String.valueOf(collections(id)));
		info.put("postsIsCollected", collected(me, id) ? "1" : "0");
		info.put("dynamicCount", String.valueOf(replies(id).size()));
		info.put("isAdmin", isHost(me, post) ? "1" : "0");
		for (String flag : new String[] { "isTop", "isBest", "isRecommend" }) {
			info.put(flag, post.get(flag));
		}
		List<Map<String, String>> floors = new ArrayList<Map<String, String>>();
		for (Map<String, String> reply : replies(id)) {
			if ("0".equals(reply.get("quoteApplyId"))) {
				floors.add(reply);
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, String> floor : page(floors, r)) {
			String person = floor.get("forumUserId");
			List<Map<String, String>> under = repliesUnder(floor.get("id"));
			List<Object> nested = new ArrayList<Object>();
			for (Map<String, String> reply : first(under, 3)) {
				nested.add(reply(reply));
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("applyId", floor.get("id"));
			row.put("floor", String.valueOf(floors.indexOf(floor) + 1));
			row.put("personId", person);
			row.put("personName", name(person));
			row.put("personHead", head(person));
			row.put("personContent", floor.get("applyContent"));
			row.put("personTime", date(floor.get("createDate")));
			row.put("isContainImage", "1".equals(floor.get("isContainImage")) ? "1" : "0");
			row.put("images", images("0", floor.get("id")));
			row.put("isShield", floor.get("isShield"));
			row.put("replyPraisedCount", String.valueOf(praises("1", floor.get("id"))));
			row.put("userPermitLevel", level(person));
			row.put("replyListCount", under.size());
			row.put("replyList", nested);
			rows.add(row);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("postsInfo", info);
		answer.put("applyInfo", rows);
		return answer;
	}

	/**
	 * One page: after the row whose postsId is the "postsId" param when one is sent, else page
	 * "pageNo" (from 1); "pageSize" rows (10 unless sent).
	 */
	<T> List<T> page(List<T> list, ReplacementServer.Request r) {
		int from = (number(r.get("pageNo"), 1) - 1) * number(r.get("pageSize"), 10);
		if (!r.get("postsId").isEmpty() && !r.path.equals("/showApplyByPostsIdNew.do")
				&& !r.path.equals("/showReplyPersonMore.do")) {
			from = 0;
			for (int i = 0; i < list.size(); i++) {
				Object item = list.get(i);
				Object id = item instanceof Map ? ((Map<?, ?>) item).get(((Map<?, ?>) item).containsKey("postsId") ? "postsId" : "id") : null;
				if (r.get("postsId").equals(id)) {
					from = i + 1;
				}
			}
		}
		return first(list.subList(Math.min(Math.max(from, 0), list.size()), list.size()), number(r.get("pageSize"), 10));
	}

	<T> List<T> first(List<T> list, int n) {
		return new ArrayList<T>(list.subList(0, Math.min(n, list.size())));
	}

	static String title(Map<String, String> post) {
		String content = post.get("content");
		return content.length() > 30 ? content.substring(0, 30) : content;
	}

	static String size(byte[] bytes) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
			return image == null ? "" : image.getWidth() + "*" + image.getHeight();
		} catch (Exception e) {
			return "";
		}
	}

	static String date(String millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
	}

	static String text(String value) {
		return value == null ? "" : value;
	}

	static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static Map<String, String> fields(ReplacementServer.Request r, String... names) {
		Map<String, String> record = new HashMap<String, String>();
		for (String name : names) {
			record.put(name, r.get(name));
		}
		record.put("createDate", Store.now());
		return record;
	}

	static Map<String, Object> map(String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	static Map<String, Object> result(String code) {
		return map("result", code);
	}

	/** The answer as JSON text with the word "result" in user text escaped, for readers that take it for an error. */
	static String safe(Object answer) {
		return new Gson().toJson(answer).replace("result", "\\u0072esult");
	}
}
