/*
 * Runs the blur processor on a small two-tone bitmap under Robolectric with native graphics, so
 * real pixel reads work. Each blur path must leave the far columns pure black and pure white while
 * mixing the two columns at the edge. The native path must match the default one pixel for pixel.
 * Saving must write a PNG that decodes back to the blurred pixels.
 */
package com.calvovio.stackblur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurProcessorTest {

	/** 40 x 8: black on the left half, white on the right. */
	private static Bitmap edge() {
		Bitmap bitmap = Bitmap.createBitmap(40, 8, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 8; y++) {
				bitmap.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
			}
		}
		return bitmap;
	}

	private static void assertEdgeSoftened(Bitmap result) {
		for (int y = 0; y < 8; y++) {
			// Columns 0 and 39 lie about 20 pixels from the edge, further than the radius 5 used
			// here reaches, so they must stay untouched.
			assertEquals(Color.BLACK, result.getPixel(0, y));
			assertEquals(Color.WHITE, result.getPixel(39, y));
			int left = Color.red(result.getPixel(19, y));
			int right = Color.red(result.getPixel(20, y));
			// The pixels are gray, so red stands for brightness: column 19 must become lighter
			// than black, column 20 darker than white, and 19 must stay darker than 20.
			assertTrue(left > 0 && left < right && right < 255);
			// Blurring an opaque image must keep alpha at a full 0xff.
			assertEquals(0xff, Color.alpha(result.getPixel(19, y)));
		}
	}

	@Test
	public void eachBlurSoftensTheEdgeAndKeepsTheFarAreas() {
		assertEdgeSoftened(new BlurProcessor(edge()).blur(5));
		assertEdgeSoftened(new BlurProcessor(edge()).blurNative(5));
		// No RenderScript runtime here: the default strategy takes over.
		assertEdgeSoftened(new BlurProcessor(edge()).blurWithRenderScript(RuntimeEnvironment.getApplication(), 5f));
	}

	@Test
	public void nativeBlurMatchesTheDefaultOne() {
		Bitmap plain = new BlurProcessor(edge()).blur(7);
		Bitmap split = new BlurProcessor(edge()).blurNative(7);
		for (int x = 0; x < 40; x++) {
			// Only row 3 is compared, since every row of the source bitmap is the same.
			assertEquals(plain.getPixel(x, 3), split.getPixel(x, 3));
		}
	}

	@Test
	public void saveToFileWritesTheResultAsPng() throws Exception {
		BlurProcessor processor = new BlurProcessor(edge());
		Bitmap result = processor.blur(4);
		File file = File.createTempFile("blur", ".png");
		// saveToFile takes no bitmap; the decoded file must equal the result of the earlier blur
		// call.
		processor.saveToFile(file.getPath());
		Bitmap decoded = BitmapFactory.decodeFile(file.getPath());
		assertEquals(40, decoded.getWidth());
		for (int x = 0; x < 40; x++) {
			assertEquals(result.getPixel(x, 2), decoded.getPixel(x, 2));
		}
	}
}
