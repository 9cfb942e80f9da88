package com.calvovio.loader;

import static org.junit.Assert.assertEquals;

import com.calvovio.feed.model.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LabelLoaderTest {

	@After
	public void tearDown() {
		StandInServer.stop();
		System.clearProperty("aoguan.baseUrl");
	}

	@Test
	public void keepsThePlainTagsAndThoseOfTheGivenType() throws Exception {
		System.setProperty("aoguan.baseUrl", "http://127.0.0.1:" + StandInServer.start(0) + "/");
		List<Tag> labels = new LabelLoader(RuntimeEnvironment.getApplication(), null, 2).loadInBackground();
		List<Integer> types = new ArrayList<Integer>();
		for (Tag tag : labels) {
			types.add(tag.type);
		}
		assertEquals(Arrays.asList(0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2), types); // a page of each
	}
}
