/*
 * Checks that the feed model turns server JSON replies into objects. A success reply's data array
 * becomes a list of articles with nested author, image, tag and label objects. An error code or
 * text that is not JSON must fail instead. Each test builds its own reply string.
 */
package com.calvovio.feed.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import com.calvovio.exception.ApiException;

import org.json.JSONException;
import org.junit.Test;

public class ModelParseTest {

	@Test
	public void listOfTwoPostsParsesToTwoArticles() throws Exception {
		// The second post carries only an id and an author, so its other fields fall back to
		// defaults, such as the empty image list checked last.
		String body = "{\"code\":20000,\"msg\":\"ok\",\"data\":["
				+ "{\"id\":\"7\",\"description\":\"red\",\"likeCount\":2,\"liked\":true,\"createTime\":1000,"
				+ "\"author\":{\"id\":\"1\",\"nickname\":\"ann\",\"followed\":true},"
				+ "\"images\":[{\"url\":\"u1\",\"fileName\":\"f1\",\"width\":4,\"height\":3,"
				+ "\"thumbnail\":{\"url\":\"t1\",\"fileName\":\"tf1\"}}],"
				+ "\"tags\":[{\"id\":3,\"name\":\"coat\",\"type\":0}],\"labels\":[{\"name\":\"shop\",\"url\":\"l\"}]},"
				+ "{\"id\":\"8\",\"author\":{\"id\":\"2\",\"nickname\":\"bob\"}}]}";
		ArrayList<Article> list = Article.parseList(body);
		assertEquals(2, list.size());
		Article a = list.get(0);
		assertEquals("7", a.id);
		assertEquals("red", a.description);
		assertEquals(2, a.likeCount);
		assertTrue(a.liked);
		assertEquals(1000L, a.createTime);
		assertEquals("ann", a.author.nickname);
		assertTrue(a.author.followed);
		assertEquals(4, a.images.get(0).width);
		assertEquals("tf1", a.images.get(0).thumbnail.fileName);
		assertEquals(3, a.tags.get(0).id);
		assertEquals("shop", a.labels.get(0).name);
		assertEquals("bob", list.get(1).author.nickname);
		// A post without an "images" key yields an empty list, not null, since size() is called on
		// it.
		assertEquals(0, list.get(1).images.size());
	}

	@Test
	public void errorAnswerThrowsItsCodeAndBrokenTextThrows() throws Exception {
		try {
			// A reply with a non-success code and a message is an error: parse must throw
			// ApiException carrying that code instead of returning a profile.
			UserProfile.parse("{\"code\":20001,\"msg\":\"wrong password\"}");
			fail();
		} catch (ApiException e) {
			assertEquals(20001, e.code);
		}
		// Register reads the code instead of catching it.
		assertEquals(40309, UserProfile.fromJson("{\"code\":40309,\"msg\":\"taken\"}").code);
		try {
			// Text that is not JSON at all surfaces as the parser's JSONException rather than as
			// ApiException.
			Article.parseList("<html>busy</html>");
			fail();
		} catch (JSONException expected) {
		}
	}
}
