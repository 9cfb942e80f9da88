package com.calvovio.view.ui;

import java.util.Random;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows its pictures one after another, each slowly zooming and panning from a random start to a
 * random end (the Ken Burns effect), cross-fading from one to the next. It moves in steps of
 * {@link #STEP_MS}, only while attached to a window.
 */
public class KenBurnsSupportView extends FrameLayout {

	static final long SWAP_MS = 10000;
	static final long FADE_MS = 500;
	static final long STEP_MS = 40;
	static final float MAX_SCALE = 1.3f;

	private final ImageView[] views = new ImageView[2];
	private final Random random = new Random();
	private int[] resourceIds = new int[0];
	private int activeView;
	private int nextResource;
	private long shownAt;
	/** Scale, x shift and y shift (as parts of the free room) at the start and the end of a picture. */
	private final float[] from = new float[3];
	private final float[] to = new float[3];

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			if (SystemClock.uptimeMillis() - shownAt >= SWAP_MS) {
				showNext();
			}
			move();
			postDelayed(this, STEP_MS);
		}
	};

	public KenBurnsSupportView(Context context) {
		this(context, null);
	}

	public KenBurnsSupportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < views.length; i++) {
			views[i] = new ImageView(context);
			views[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			views[i].setAlpha(0f);
			addView(views[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** The pictures to show in turn, starting now. */
	public void setResourceIds(int... resourceIds) {
		this.resourceIds = resourceIds;
		nextResource = 0;
		removeCallbacks(step);
		if (resourceIds.length > 0) {
			showNext();
			if (getWindowToken() != null) {
				post(step);
			}
		}
	}

	private void showNext() {
		activeView = 1 - activeView;
		views[activeView].setImageResource(resourceIds[nextResource]);
		nextResource = (nextResource + 1) % resourceIds.length;
		for (float[] end : new float[][] { from, to }) {
			end[0] = 1f + random.nextFloat() * (MAX_SCALE - 1f);
			end[1] = random.nextFloat() * 2f - 1f;
			end[2] = random.nextFloat() * 2f - 1f;
		}
		shownAt = SystemClock.uptimeMillis();
	}

	/** Places the shown picture where it is due now, and fades it in over the other one. */
	private void move() {
		long elapsed = SystemClock.uptimeMillis() - shownAt;
		float t = Math.min(1f, (float) elapsed / SWAP_MS);
		float fade = Math.min(1f, (float) elapsed / FADE_MS);
		ImageView view = views[activeView];
		float scale = from[0] + (to[0] - from[0]) * t;
		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setTranslationX((from[1] + (to[1] - from[1]) * t) * (scale - 1f) * getWidth() / 2f);
		view.setTranslationY((from[2] + (to[2] - from[2]) * t) * (scale - 1f) * getHeight() / 2f);
		view.setAlpha(fade);
		views[1 - activeView].setAlpha(1f - fade);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(step);
		if (resourceIds.length > 0) {
			post(step);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(step);
		super.onDetachedFromWindow();
	}
}
