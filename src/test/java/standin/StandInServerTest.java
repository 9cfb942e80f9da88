package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInServerTest {

	private String base;

	@Before
	public void setUp() throws Exception {
		base = "http://127.0.0.1:" + StandInServer.start(0) + "/";
	}

	@After
	public void tearDown() {
		StandInServer.stop();
	}

	private JSONObject call(String path, String form, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		if (token != null) {
			c.setRequestProperty("token", token);
		}
		if (form != null) {
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			body.write(b);
		}
		return new JSONObject(body.toString("UTF-8"));
	}

	private String login(String user, String password) throws Exception {
		return call("user/login", "username=" + user + "&password=" + Store.md5(password), null)
				.getJSONObject("data").getString("token");
	}

	@Test
	public void pagingEndsWithAnEmptyPage() throws Exception {
		int seen = 0;
		int page = 1;
		for (int n; (n = call("users?size=3&page=" + page, null, null).getJSONArray("data").length()) > 0; page++) {
			seen += n;
		}
		assertEquals(4, seen);
		assertEquals(3, page);
	}

	@Test
	public void aSecondLikeBySameUserDoesNotCountTwice() throws Exception {
		String token = login("bob@example.com", "bob123");
		int before = call("post/likers?id=4&page=1", null, token).getInt("count");
		call("post/like", "atlasId=4", token);
		call("post/like", "pubId=4&action=true", token);
		JSONObject likers = call("post/likers?id=4&page=1", null, token);
		assertEquals(before + 1, likers.getInt("count"));
		assertTrue(likers.getBoolean("isLike"));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		JSONObject answer = call("user/login", "username=ann@example.com&password=" + Store.md5("nope"), null);
		assertEquals(Store.WRONG_PASSWORD, answer.getInt("code"));
		assertTrue(!answer.has("data"));
	}
}
