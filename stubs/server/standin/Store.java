// Part of the stand-in for the app's web API (see StandInServer): the in-memory data and the rules
// of each call. Seeded from seed.json and the images beside it.
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

	static final int PAGE_SIZE = 10;
	static final int LIKERS_SHOWN = 10;

	static final int OK = 20000;
	static final int WRONG_PASSWORD = 20001;
	static final int NO_SUCH_USER = 20003;
	static final int NOT_SIGNED_IN = 20004;
	static final int BANNED = 20005;
	static final int BAD_REQUEST = 40000;
	static final int NOT_FOUND = 40400;
	static final int NICKNAME_TAKEN = 40302;
	static final int USERNAME_TAKEN = 40309;
	static final int TYPE_CLOSED = 40317;

	/** A refused call: its code and the HTTP status it is sent with. */
	static final class Refusal extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;
		final int status;

		Refusal(int code, int status, String message) {
			super(message);
			this.code = code;
			this.status = status;
		}

		Refusal(int code, String message) {
			this(code, 200, message);
		}
	}

	static final class User {
		String id, username, password, nickname, sex = "", signature = "", description = "", role = "user";
		/** Name of the avatar image this server holds, or null. */
		String avatar;
		/** Avatar of an outside account (headUrl), used when avatar is null. */
		String externalAvatar;
		String userCode;
		String outsideType, outsideUid;
		boolean banned;
		Map<String, String> vip;
		/** The personal-info form (name, phone, address, postcode), or null. */
		Map<String, String> person;
	}

	static final class Tag {
		int id, type, parent;
		String name, description = "", image;
	}

	static final class Label {
		int id;
		String name;
	}

	static final class Banner {
		int id;
		String title, image;
	}

	static final class Post {
		String id, authorId, title = "", description = "";
		long time;
		List<String> images = new ArrayList<String>();
		List<Integer> tags = new ArrayList<Integer>();
		List<Integer> labels = new ArrayList<Integer>();
		/** A video file name under videos/ (seed "video"), or "". */
		String video = "";
		/** The price (seed "price"); 0 for a post that is not for sale. */
		double price;
	}

	static final class Comment {
		String id, postId, userId, content, replyUserId, location = "", brand = "";
		long time;
	}

	/** One act of a user at a time: a like (target = post id) or a follow (target = user id). */
	static final class Act {
		final String userId, target;
		final long time;

		Act(String userId, String target, long time) {
			this.userId = userId;
			this.target = target;
			this.time = time;
		}
	}

	private final File dir;
	private final JSONObject app;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<Integer, Tag> tags = new LinkedHashMap<Integer, Tag>();
	final Map<Integer, Label> labels = new LinkedHashMap<Integer, Label>();
	final List<Banner> banners = new ArrayList<Banner>();
	final Map<String, Post> posts = new LinkedHashMap<String, Post>();
	final List<Comment> comments = new ArrayList<Comment>();
	/** Likes and follows, oldest first; a pair is held once. */
	final List<Act> likes = new ArrayList<Act>();
	final List<Act> follows = new ArrayList<Act>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Map<String, int[]> sizes = new HashMap<String, int[]>();
	private int lastId = 1000;

	Store(File dir) throws IOException, JSONException {
		this.dir = dir;
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
				StandardCharsets.UTF_8));
		long now = System.currentTimeMillis();
		app = seed.getJSONObject("app");
		JSONArray a = seed.getJSONArray("users");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			User u = new User();
			u.id = o.getString("id");
			u.username = o.getString("username");
			u.password = md5(o.getString("password"));
			u.nickname = o.getString("nickname");
			u.sex = o.optString("sex");
			u.signature = o.optString("signature");
			u.description = o.optString("description");
			u.role = o.optString("role", "user");
			u.avatar = o.optString("avatar", null);
			u.banned = o.optBoolean("banned");
			u.userCode = UUID.randomUUID().toString();
			users.put(u.id, u);
		}
		a = seed.getJSONArray("tags");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			Tag t = new Tag();
			t.id = o.getInt("id");
			t.name = o.getString("name");
			t.type = o.getInt("type");
			t.parent = o.optInt("parent");
			t.description = o.optString("description");
			t.image = o.optString("image", null);
			tags.put(t.id, t);
		}
		a = seed.getJSONArray("labels");
		for (int i = 0; i < a.length(); i++) {
			Label l = new Label();
			l.id = a.getJSONObject(i).getInt("id");
			l.name = a.getJSONObject(i).getString("name");
			labels.put(l.id, l);
		}
		a = seed.getJSONArray("banners");
		for (int i = 0; i < a.length(); i++) {
			Banner b = new Banner();
			b.id = a.getJSONObject(i).getInt("id");
			b.title = a.getJSONObject(i).getString("title");
			b.image = a.getJSONObject(i).getString("image");
			banners.add(b);
		}
		a = seed.getJSONArray("posts");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			Post p = new Post();
			p.id = o.getString("id");
			p.authorId = o.getString("author");
			p.title = o.optString("title");
			p.description = o.optString("description");
			p.video = o.optString("video");
			p.price = o.optDouble("price", 0);
			p.time = now - o.getLong("minutesAgo") * 60000L;
			for (int j = 0; j < o.getJSONArray("images").length(); j++) {
				p.images.add(o.getJSONArray("images").getString(j));
			}
			for (int j = 0; j < o.getJSONArray("tags").length(); j++) {
				p.tags.add(o.getJSONArray("tags").getInt(j));
			}
			for (int j = 0; j < o.getJSONArray("labels").length(); j++) {
				p.labels.add(o.getJSONArray("labels").getInt(j));
			}
			posts.put(p.id, p);
		}
		a = seed.getJSONArray("comments");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			Comment c = new Comment();
			c.id = o.getString("id");
			c.postId = o.getString("post");
			c.userId = o.getString("user");
			c.content = o.getString("content");
			Comment replied = comment(o.optString("reply", null));
			c.replyUserId = replied == null ? null : replied.userId;
			c.time = now - o.getLong("minutesAgo") * 60000L;
			comments.add(c);
		}
		a = seed.getJSONArray("likes");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			likes.add(new Act(o.getString("user"), o.getString("post"), now - o.getLong("minutesAgo") * 60000L));
		}
		a = seed.getJSONArray("follows");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			follows.add(new Act(o.getString("from"), o.getString("to"), now - o.getLong("minutesAgo") * 60000L));
		}
		Collections.sort(comments, (x, y) -> Long.compare(x.time, y.time));
		Collections.sort(likes, (x, y) -> Long.compare(x.time, y.time));
		Collections.sort(follows, (x, y) -> Long.compare(x.time, y.time));
	}

	// ---- helpers

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String newId() {
		return String.valueOf(++lastId);
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		int from = (Math.max(page, 1) - 1) * size;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static boolean has(String text, String keyword) {
		return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
	}

	User user(String id) throws Refusal {
		User u = id == null ? null : users.get(id);
		if (u == null) {
			throw new Refusal(NOT_FOUND, 404, "no user " + id);
		}
		return u;
	}

	Post post(String id) throws Refusal {
		Post p = id == null ? null : posts.get(id);
		if (p == null) {
			throw new Refusal(NOT_FOUND, 404, "no post " + id);
		}
		return p;
	}

	Comment comment(String id) {
		for (Comment c : comments) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The user the token stands for, or null for no or an unknown token. */
	User signedIn(String token) {
		String id = token == null ? null : tokens.get(token);
		return id == null ? null : users.get(id);
	}

	User requireUser(String token) throws Refusal {
		User u = signedIn(token);
		if (u == null) {
			throw new Refusal(NOT_SIGNED_IN, 401, token == null ? "no token" : "unknown token");
		}
		return u;
	}

	private String newToken(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u.id);
		return token;
	}

	boolean likes(String userId, String postId) {
		return find(likes, userId, postId) != null;
	}

	boolean follows(String userId, String targetId) {
		return find(follows, userId, targetId) != null;
	}

	private static Act find(List<Act> acts, String userId, String target) {
		for (Act a : acts) {
			if (a.userId.equals(userId) && a.target.equals(target)) {
				return a;
			}
		}
		return null;
	}

	/** Likers of a post, the latest first. */
	List<User> likers(String postId) {
		List<User> list = new ArrayList<User>();
		for (int i = likes.size() - 1; i >= 0; i--) {
			if (likes.get(i).target.equals(postId)) {
				list.add(users.get(likes.get(i).userId));
			}
		}
		return list;
	}

	int commentCount(String postId) {
		int n = 0;
		for (Comment c : comments) {
			if (c.postId.equals(postId)) {
				n++;
			}
		}
		return n;
	}

	/** Posts, newest first. */
	List<Post> postsNewestFirst() {
		List<Post> list = new ArrayList<Post>(posts.values());
		Collections.sort(list, (x, y) -> Long.compare(y.time, x.time));
		return list;
	}

	byte[] image(String name) throws IOException {
		byte[] data = uploads.get(name);
		if (data != null) {
			return data;
		}
		File f = new File(new File(dir, "images"), name);
		if (!name.contains("/") && !name.contains("..") && f.isFile()) {
			return Files.readAllBytes(f.toPath());
		}
		return null;
	}

	private int[] size(String name) {
		int[] s = sizes.get(name);
		if (s == null) {
			s = new int[] { 1, 1 };
			try {
				byte[] data = image(name);
				BufferedImage img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
				if (img != null) {
					s = new int[] { img.getWidth(), img.getHeight() };
				}
			} catch (IOException e) {
				// unreadable: keep 1x1
			}
			sizes.put(name, s);
		}
		return s;
	}

	/** Keeps an uploaded image under a new name and returns the name. */
	String keepImage(byte[] data, String fileName) throws Refusal {
		if (data == null || data.length == 0) {
			throw new Refusal(BAD_REQUEST, 400, "empty image");
		}
		String ext = fileName != null && fileName.lastIndexOf('.') > 0
				? fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
		String name = "up" + newId() + ext;
		uploads.put(name, data);
		return name;
	}

	// ---- JSON

	JSONObject userJson(User u, User viewer, String base) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("id", u.id);
		o.put("nickname", u.nickname);
		if (u.avatar != null) {
			o.put("avatarUrl", base + "images/" + u.avatar);
			o.put("avatarFile", u.avatar);
		} else if (u.externalAvatar != null) {
			o.put("avatarUrl", u.externalAvatar);
			o.put("avatarFile", "ext" + md5(u.externalAvatar) + ".jpg");
		} else {
			o.put("avatarUrl", "");
			o.put("avatarFile", "");
		}
		o.put("description", u.description);
		o.put("sex", u.sex);
		o.put("signature", u.signature);
		o.put("role", u.role);
		o.put("followed", viewer != null && follows(viewer.id, u.id));
		int attention = 0, fans = 0, liked = 0, products = 0;
		for (Act f : follows) {
			attention += f.userId.equals(u.id) ? 1 : 0;
			fans += f.target.equals(u.id) ? 1 : 0;
		}
		for (Act l : likes) {
			Post p = posts.get(l.target);
			liked += p != null && p.authorId.equals(u.id) ? 1 : 0;
		}
		for (Post p : posts.values()) {
			products += p.authorId.equals(u.id) ? 1 : 0;
		}
		o.put("attentionCount", attention);
		o.put("fansCount", fans);
		o.put("likeCount", liked);
		o.put("productCount", products);
		if (viewer == u) {
			o.put("userCode", u.userCode);
		}
		return o;
	}

	JSONObject imageJson(String name, String base) throws JSONException {
		int[] s = size(name);
		JSONObject thumb = new JSONObject();
		thumb.put("url", base + "images/thumb/" + name);
		thumb.put("fileName", "thumb_" + name);
		thumb.put("width", s[0]);
		thumb.put("height", s[1]);
		JSONObject o = new JSONObject();
		o.put("url", base + "images/" + name);
		o.put("fileName", name);
		o.put("width", s[0]);
		o.put("height", s[1]);
		o.put("thumbnail", thumb);
		return o;
	}

	JSONObject tagJson(Tag t, String base) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("id", t.id);
		o.put("name", t.name);
		o.put("type", t.type);
		o.put("title", t.name);
		o.put("description", t.description);
		if (t.image != null) {
			int[] s = size(t.image);
			o.put("imageName", t.image);
			o.put("imageUrl", base + "images/" + t.image);
			o.put("imageWidth", s[0]);
			o.put("imageHeight", s[1]);
		}
		return o;
	}

	JSONObject postJson(Post p, User viewer, String base) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("id", p.id);
		o.put("title", p.title);
		o.put("description", p.description);
		o.put("videoUrl", p.video.isEmpty() ? "" : base + "videos/" + p.video);
		o.put("price", p.price);
		o.put("createTime", p.time);
		o.put("author", userJson(users.get(p.authorId), viewer, base));
		JSONArray images = new JSONArray();
		for (String name : p.images) {
			images.put(imageJson(name, base));
		}
		o.put("images", images);
		JSONArray tagArray = new JSONArray();
		for (int id : p.tags) {
			tagArray.put(tagJson(tags.get(id), base));
		}
		o.put("tags", tagArray);
		JSONArray labelArray = new JSONArray();
		for (int id : p.labels) {
			JSONObject l = new JSONObject();
			l.put("name", labels.get(id).name);
			l.put("url", base + "web/label?id=" + id);
			labelArray.put(l);
		}
		o.put("labels", labelArray);
		List<User> likers = likers(p.id);
		JSONArray likedUsers = new JSONArray();
		for (User u : page(likers, 1, LIKERS_SHOWN)) {
			likedUsers.put(userJson(u, viewer, base));
		}
		o.put("likedUsers", likedUsers);
		o.put("likeCount", likers.size());
		o.put("commentCount", commentCount(p.id));
		o.put("liked", viewer != null && likes(viewer.id, p.id));
		return o;
	}

	JSONObject commentJson(Comment c, User viewer, String base) throws JSONException {
		User u = users.get(c.userId);
		JSONObject author = userJson(u, viewer, base);
		JSONObject o = new JSONObject();
		o.put("id", c.id);
		o.put("userId", u.id);
		o.put("nickname", u.nickname);
		o.put("avatarUrl", author.get("avatarUrl"));
		o.put("avatarFile", author.get("avatarFile"));
		o.put("content", c.content);
		o.put("location", c.location);
		o.put("brand", c.brand);
		o.put("createTime", c.time);
		if (c.replyUserId != null) {
			o.put("replyUser", userJson(users.get(c.replyUserId), viewer, base));
		}
		return o;
	}

	// ---- account calls

	JSONObject login(String username, String password, String base) throws Refusal, JSONException {
		if (username == null || password == null) {
			throw new Refusal(BAD_REQUEST, 400, "username and password are required");
		}
		User found = null;
		for (User u : users.values()) {
			if (username.equalsIgnoreCase(u.username)) {
				found = u;
			}
		}
		if (found == null) {
			throw new Refusal(NO_SUCH_USER, "no such user");
		}
		if (found.banned) {
			throw new Refusal(BANNED, "account closed");
		}
		if (!password.equalsIgnoreCase(found.password)) {
			throw new Refusal(WRONG_PASSWORD, "wrong password");
		}
		return withToken(found, base);
	}

	private JSONObject withToken(User u, String base) throws JSONException {
		JSONObject o = userJson(u, u, base);
		o.put("token", newToken(u));
		return o;
	}

	JSONObject register(String username, String nickname, String password, String type, byte[] head,
			String headName, String base) throws Refusal, JSONException {
		if (!"fms".equals(type)) {
			throw new Refusal(TYPE_CLOSED, "registration of type " + type + " is closed");
		}
		if (username == null || username.trim().isEmpty() || nickname == null || nickname.trim().isEmpty()
				|| password == null || password.isEmpty()) {
			throw new Refusal(BAD_REQUEST, 400, "username, nickname and password are required");
		}
		for (User u : users.values()) {
			if (username.trim().equalsIgnoreCase(u.username)) {
				throw new Refusal(USERNAME_TAKEN, "username taken");
			}
		}
		for (User u : users.values()) {
			if (nickname.trim().equals(u.nickname)) {
				throw new Refusal(NICKNAME_TAKEN, "nickname taken");
			}
		}
		User u = new User();
		u.id = newId();
		u.username = username.trim();
		u.nickname = nickname.trim();
		u.password = password.toLowerCase(Locale.ROOT);
		u.userCode = UUID.randomUUID().toString();
		if (head != null && head.length > 0) {
			u.avatar = keepImage(head, headName);
		}
		users.put(u.id, u);
		return withToken(u, base);
	}

	JSONObject uploadHead(User u, byte[] head, String headName, String base) throws Refusal, JSONException {
		u.avatar = keepImage(head, headName);
		JSONObject o = new JSONObject();
		o.put("avatarUrl", base + "images/" + u.avatar);
		o.put("avatarFile", u.avatar);
		return o;
	}

	/** Signs in with an outside account (QQ or Weibo), making its user on first use. */
	JSONObject outsideLogin(String uid, String type, String headUrl, String nickname, String sex, String base)
			throws Refusal, JSONException {
		if (uid == null || uid.isEmpty() || type == null || type.isEmpty()) {
			throw new Refusal(BAD_REQUEST, 400, "uid and type are required");
		}
		User found = null;
		for (User u : users.values()) {
			if (type.equals(u.outsideType) && uid.equals(u.outsideUid)) {
				found = u;
			}
		}
		if (found == null) {
			found = new User();
			found.id = newId();
			found.username = type + ":" + uid;
			found.password = "";
			found.outsideType = type;
			found.outsideUid = uid;
			found.userCode = UUID.randomUUID().toString();
			users.put(found.id, found);
		}
		if (found.banned) {
			throw new Refusal(BANNED, "account closed");
		}
		if (nickname != null && !nickname.isEmpty()) {
			found.nickname = nickname;
		} else if (found.nickname == null) {
			found.nickname = type + uid;
		}
		if (headUrl != null && !headUrl.isEmpty()) {
			found.externalAvatar = headUrl;
		}
		if (sex != null && !sex.isEmpty()) {
			found.sex = sex;
		}
		return withToken(found, base);
	}

	/** Signs in again with a token kept from an earlier sign-in of the outside account uid. */
	JSONObject bind(String uid, String token, String type, String base) throws Refusal, JSONException {
		User u = requireUser(token);
		if (u.outsideUid != null && !(u.outsideUid.equals(uid) && u.outsideType.equals(type))) {
			throw new Refusal(NOT_SIGNED_IN, 401, "token of another account");
		}
		if (u.banned) {
			throw new Refusal(BANNED, "account closed");
		}
		return withToken(u, base);
	}

	JSONObject vip(User u, Map<String, String> form) throws Refusal, JSONException {
		if (isEmpty(form.get("name")) || isEmpty(form.get("phone"))) {
			throw new Refusal(BAD_REQUEST, 400, "name and phone are required");
		}
		u.vip = new LinkedHashMap<String, String>(form);
		JSONObject o = new JSONObject(u.vip);
		o.put("userId", u.id);
		return o;
	}

	JSONObject person(User u, Map<String, String> form) throws JSONException {
		u.person = new LinkedHashMap<String, String>(form);
		JSONObject o = new JSONObject(u.person);
		o.put("userId", u.id);
		return o;
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	JSONObject update(String base) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("versionCode", app.getInt("versionCode"));
		o.put("versionName", app.getString("versionName"));
		o.put("updateLog", app.getString("updateLog"));
		o.put("url", base + "web/update");
		return o;
	}

	String updateLog() throws JSONException {
		return app.getString("versionName") + ": " + app.getString("updateLog");
	}

	// ---- follows and likes

	JSONObject follow(User me, String targetId, boolean on, String base) throws Refusal, JSONException {
		User target = user(targetId);
		if (target == me) {
			throw new Refusal(BAD_REQUEST, 400, "cannot follow oneself");
		}
		Act a = find(follows, me.id, target.id);
		if (on && a == null) {
			follows.add(new Act(me.id, target.id, System.currentTimeMillis()));
		} else if (!on && a != null) {
			follows.remove(a);
		}
		return userJson(target, me, base);
	}

	JSONObject like(User me, String postId, boolean on, String base) throws Refusal, JSONException {
		Post p = post(postId);
		Act a = find(likes, me.id, p.id);
		if (on && a == null) {
			likes.add(new Act(me.id, p.id, System.currentTimeMillis()));
		} else if (!on && a != null) {
			likes.remove(a);
		}
		return userJson(me, me, base);
	}

	// ---- posts and comments

	JSONObject addPost(User me, List<Multipart.Part> images, String content, List<String> labelNames, String base)
			throws Refusal, JSONException {
		if (images.isEmpty()) {
			throw new Refusal(BAD_REQUEST, 400, "no image");
		}
		Post p = new Post();
		p.id = newId();
		p.authorId = me.id;
		p.description = content == null ? "" : content;
		p.time = System.currentTimeMillis();
		for (Multipart.Part part : images) {
			p.images.add(keepImage(part.data, part.fileName));
		}
		for (String name : labelNames) {
			if (isEmpty(name)) {
				continue;
			}
			Tag tag = null;
			for (Tag t : tags.values()) {
				if (t.name.equals(name.trim())) {
					tag = t;
				}
			}
			if (tag == null) {
				tag = new Tag();
				tag.id = Integer.parseInt(newId());
				tag.name = name.trim();
				tags.put(tag.id, tag);
			}
			if (!p.tags.contains(tag.id)) {
				p.tags.add(tag.id);
			}
		}
		posts.put(p.id, p);
		return postJson(p, me, base);
	}

	JSONObject addComment(User me, String postId, String content, String replyId, String location, String brand,
			String base) throws Refusal, JSONException {
		Post p = post(postId);
		if (isEmpty(content)) {
			throw new Refusal(BAD_REQUEST, 400, "empty comment");
		}
		Comment c = new Comment();
		c.id = newId();
		c.postId = p.id;
		c.userId = me.id;
		c.content = content;
		c.location = location == null ? "" : location;
		c.brand = brand == null ? "" : brand;
		c.time = System.currentTimeMillis();
		if (!isEmpty(replyId)) {
			Comment replied = comment(replyId);
			if (replied == null || !replied.postId.equals(p.id)) {
				throw new Refusal(NOT_FOUND, 404, "no comment " + replyId + " on this post");
			}
			c.replyUserId = replied.userId;
		}
		comments.add(c);
		return commentJson(c, me, base);
	}

	/** Comments of a post, the newest first. */
	List<Comment> commentsOf(String postId) {
		List<Comment> list = new ArrayList<Comment>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (comments.get(i).postId.equals(postId)) {
				list.add(comments.get(i));
			}
		}
		return list;
	}
}
