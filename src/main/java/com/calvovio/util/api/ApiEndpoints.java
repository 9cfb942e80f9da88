package com.calvovio.util.api;

/**
 * The URLs of the web API, each on the base URL setting: the system property "aoguan.baseUrl"
 * (ending in "/"), by default the stand-in server on this machine. Members used with
 * String.format are patterns; the arguments are listed beside each. The answers are described in
 * stubs/server/API.md.
 */
public class ApiEndpoints {

	public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

	public static String baseUrl() {
		String base = System.getProperty("aoguan.baseUrl", DEFAULT_BASE_URL);
		return base.endsWith("/") ? base : base + "/";
	}

	private static String url(String path) {
		return baseUrl() + path;
	}

	// Account

	/** POST username, password. */
	public static String getLoginUrl() {
		return url("user/login");
	}

	/** POST multipart headFile (optional), username, nickname, password, type. */
	public static String getRegisterUrl() {
		return url("user/register");
	}

	/** POST multipart headFile; header token. */
	public static String getUploadHeadUrl() {
		return url("user/head");
	}

	/** POST uid, type, headUrl, nickname, sex, content: signs in with an outside account. */
	public static String getUpdateUrl() {
		return url("user/update");
	}

	/** POST uid, token, type: signs in again with a kept token. */
	public static String getBindUrl() {
		return url("user/bind");
	}

	/** POST name, sex, birthday, phone, email, address; header token. */
	public static String vipInfoUrl() {
		return url("user/vip");
	}

	/** POST name, phone, address, postcode; header token: the personal-info form. */
	public static String personInfoUrl() {
		return url("user/person");
	}

	/** GET: the latest app version. */
	public static String checkUpdateUrl() {
		return url("update");
	}

	// Users

	/** GET id (a request parameter). */
	public static String getUserInfoUrl() {
		return url("user/info");
	}

	/** GET id (a request parameter). */
	public static String userInfoUrl() {
		return url("user/info");
	}

	/** GET id (a request parameter). */
	public static String userProfileUrl() {
		return url("user/info");
	}

	/** POST userId. */
	public static String followUrl() {
		return url("user/follow");
	}

	/** POST userId. */
	public static String getFollowUrl() {
		return url("user/follow");
	}

	/** POST userId. */
	public static String unfollowUrl() {
		return url("user/unfollow");
	}

	/** POST userId. */
	public static String getUnfollowUrl() {
		return url("user/unfollow");
	}

	/** Pattern: user id, page. The users following that user. */
	public static String followersUrl() {
		return url("user/fans?id=%s&page=%s");
	}

	/** Pattern: user id, page. The users that user follows. */
	public static String attentionListUrl() {
		return url("user/attention?id=%s&page=%s");
	}

	/** Pattern: page, page size. */
	public static String userListUrl() {
		return url("users?page=%s&size=%s");
	}

	/** Pattern: keyword, page, page size. */
	public static String userSearchUrl() {
		return url("users/search?keyword=%s&page=%s&size=%s");
	}

	// Posts

	/** GET; the initial value of a list's page URL before its pattern is filled. */
	public static String getListUrl() {
		return url("posts");
	}

	/** Pattern: page, tag id. The posts carrying that tag. */
	public static String getListUrlFormat() {
		return url("posts?page=%s&tag=%s");
	}

	/** Pattern: page. The posts of the users the signed-in user follows. */
	public static String attentionFeedUrl() {
		return url("posts/attention?page=%s");
	}

	/** Pattern: keyword, page. */
	public static String searchUrl() {
		return url("posts/search?keyword=%s&page=%s");
	}

	/** Pattern: user id, page. The user's posts. */
	public static String userPostsUrl() {
		return url("posts/user?id=%s&page=%s");
	}

	/** Pattern: user id, page. */
	public static String userFeedUrl() {
		return url("posts/user?id=%s&page=%s");
	}

	/** Pattern: user id, page. */
	public static String getUserFeedUrl() {
		return url("posts/user?id=%s&page=%s");
	}

	/** Pattern: user id, page. */
	public static String userUploadsUrl() {
		return url("posts/user?id=%s&page=%s");
	}

	/** Pattern: user id, page. The posts of an admin: its own and those it liked. */
	public static String getAdminFeedUrl() {
		return url("posts/admin?id=%s&page=%s");
	}

	/** Pattern: user id, page. The posts the user liked. */
	public static String getFavedUrl() {
		return url("posts/liked?id=%s&page=%s");
	}

	/** GET; the caller appends "?id=" and the post id. */
	public static String getAtlasUrl() {
		return url("post/detail");
	}

	/** GET; the caller appends "?id=" and the post id. */
	public static String postDetailUrl() {
		return url("post/detail");
	}

	/** GET id (a request parameter). */
	public static String itemDetailUrl() {
		return url("post/detail");
	}

	/** Pattern: post id. The tags of the post. */
	public static String getTagInfoUrl() {
		return url("post/tags?id=%s");
	}

	/** Pattern: post id, page. The users who liked it, with "count" and "isLike". */
	public static String getFavoriteListUrl() {
		return url("post/likers?id=%s&page=%s");
	}

	/** Pattern: post id, page. */
	public static String favoriteListUrl() {
		return url("post/likers?id=%s&page=%s");
	}

	/** POST atlasId (or pubId), action ("false" unlikes). */
	public static String getLikeUrl() {
		return url("post/like");
	}

	/** POST atlasId. */
	public static String getUnlikeUrl() {
		return url("post/unlike");
	}

	/** POST multipart image (repeated), content, label (repeated); header token. */
	public static String getUploadUrl() {
		return url("post/upload");
	}

	/** Pattern: post id, page. */
	public static String getCommentListUrl() {
		return url("comments?id=%s&page=%s");
	}

	/** POST atlasId, content, replyId (optional). */
	public static String getPostCommentUrl() {
		return url("comment/post");
	}

	/** GET: the banners of the home page. */
	public static String getBannerUrl() {
		return url("banners");
	}

	// Tags

	/** GET: every tag. */
	public static String getTagListUrl() {
		return url("tags/all");
	}

	/** Pattern: page, type. */
	public static String tagListUrl() {
		return url("tags?page=%s&type=%s");
	}

	/** Pattern: page, type, search tab id. */
	public static String tagItemsUrl() {
		return url("tags?page=%s&type=%s&parent=%s");
	}

	/** Pattern: keyword, page, type. */
	public static String searchTagListUrl() {
		return url("tags/search?keyword=%s&page=%s&type=%s");
	}

	/** Pattern: keyword, page, type. */
	public static String tagSearchUrl() {
		return url("tags/search?keyword=%s&page=%s&type=%s");
	}

	/** Pattern: page, brand (1 lists the brand tab too). The tabs of the search screen. */
	public static String searchTabsUrl() {
		return url("tags/tabs?page=%s&brand=%s");
	}

	// Messages

	/** Pattern: page. The activity of the users the signed-in user follows. */
	public static String feedListUrl() {
		return url("feed?page=%s");
	}

	/** Pattern: page. The likes the signed-in user's posts got. */
	public static String praiseListUrl() {
		return url("notices/praise?page=%s");
	}
}
