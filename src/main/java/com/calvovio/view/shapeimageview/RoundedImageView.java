/*
 * Draws the image into an offscreen bitmap the size of the view, then paints that bitmap through a
 * shader into a rounded rectangle, so only what lies inside the corners reaches the screen. The
 * radius comes from cornerRadius, which a subclass can override for another shape.
 */
package com.calvovio.view.shapeimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.hike.libary.ui.RecyclingImageView;

/**
 * An image view whose picture (placed by its scale type) is drawn clipped to a rectangle with
 * rounded corners.
 */
public class RoundedImageView extends RecyclingImageView {

	/**
	 * In dp; at density 2 this gives a 10 px radius.
	 */
	static final float CORNER_DP = 5f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	/**
	 * The bitmap the image is drawn into; the paint's shader reads from it, so both are rebuilt
	 * together whenever the view's size changes.
	 */
	private Bitmap buffer;
	private Canvas bufferCanvas;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The corner radius in pixels for a view of this size. */
	protected float cornerRadius(int width, int height) {
		return CORNER_DP * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w == 0 || h == 0 || getDrawable() == null) {
			return;
		}
		// The shader keeps pointing at the same bitmap, so redrawing into it each frame is enough;
		// a new one is needed only on a size change.
		if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
			buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);
			paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// Clears the last frame to transparent, so nothing from it remains in the buffer.
		buffer.eraseColor(0);
		super.onDraw(bufferCanvas);
		bounds.set(0, 0, w, h);
		float radius = cornerRadius(w, h);
		canvas.drawRoundRect(bounds, radius, radius, paint);
	}
}
