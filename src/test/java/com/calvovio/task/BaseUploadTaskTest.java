package com.calvovio.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.calvovio.feed.model.UploadResult;
import com.calvovio.util.CodecUtil;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.activity.AbstractFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseUploadTaskTest {
	public static class Host extends AbstractFragmentActivity {
	}

	static class Upload extends BaseUploadTask {
		UploadResult finished;

		Upload(ArrayList<String> paths, AbstractFragmentActivity activity) {
			super(paths, "新品 new", new String[] { "春装", "Denim" }, activity);
		}

		@Override
		protected void onUploadFinished(UploadResult result) {
			finished = result;
		}
	}

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private AbstractFragmentActivity activity;
	private ArrayList<String> paths = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		System.setProperty("aoguan.baseUrl", "http://127.0.0.1:" + StandInServer.start(0) + "/");
		activity = Robolectric.buildActivity(Host.class).setup().get();
		for (int i = 0; i < 2; i++) {
			File file = dir.newFile(i + ".jpg");
			OutputStream out = new FileOutputStream(file);
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			paths.add(file.getPath());
		}
	}

	@After
	public void tearDown() {
		StandInServer.stop();
		System.clearProperty("aoguan.baseUrl");
	}

	@Test
	public void uploadsImagesLabelsAndTextAsTheSignedInUser() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiEndpoints.getLoginUrl()).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("username=ann@example.com&password=" + CodecUtil.encode("ann123")).getBytes("UTF-8"));
		String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		activity.getHttpClient().addHeader("token", new JSONObject(body).getJSONObject("data").getString("token"));

		Upload task = new Upload(paths, activity);
		UploadResult result = task.doInBackground();

		assertSame(result, task.finished);
		assertEquals("新品 new", result.article.description);
		assertEquals("Ann", result.article.author.nickname);
		assertEquals(2, result.article.images.size());
		assertEquals(Arrays.asList("春装", "Denim"),
				Arrays.asList(result.article.tags.get(0).name, result.article.tags.get(1).name));
	}

	@Test
	public void aRefusedUploadGivesNullAndNoFinish() {
		Upload task = new Upload(paths, activity);
		assertNull(task.doInBackground());
		assertNull(task.finished);
	}
}
