package com.calvovio.view.ui;

import java.util.Random;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows its pictures one after another, each slowly zooming and panning (the Ken Burns effect),
 * cross-fading from one to the next.
 */
public class KenBurnsSupportView extends FrameLayout {

	static final long SWAP_MS = 10000;
	static final long FADE_MS = 500;
	static final float MAX_SCALE = 1.3f;

	private final ImageView[] views = new ImageView[2];
	private final Random random = new Random();
	private int[] resourceIds = new int[0];
	private int activeView;
	private int nextResource;

	private final Runnable swapImage = new Runnable() {
		@Override
		public void run() {
			showNext();
			postDelayed(this, SWAP_MS);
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
		removeCallbacks(swapImage);
		if (resourceIds.length > 0) {
			post(swapImage);
		}
	}

	private void showNext() {
		ImageView outgoing = views[activeView];
		activeView = 1 - activeView;
		ImageView incoming = views[activeView];
		incoming.setImageResource(resourceIds[nextResource]);
		nextResource = (nextResource + 1) % resourceIds.length;
		ObjectAnimator.ofFloat(outgoing, "alpha", outgoing.getAlpha(), 0f).setDuration(FADE_MS).start();
		incoming.animate().cancel();
		float fromScale = 1f + random.nextFloat() * (MAX_SCALE - 1f);
		float toScale = 1f + random.nextFloat() * (MAX_SCALE - 1f);
		incoming.setScaleX(fromScale);
		incoming.setScaleY(fromScale);
		incoming.setTranslationX(pan(fromScale, getWidth()));
		incoming.setTranslationY(pan(fromScale, getHeight()));
		ObjectAnimator.ofFloat(incoming, "alpha", 0f, 1f).setDuration(FADE_MS).start();
		incoming.animate().scaleX(toScale).scaleY(toScale).translationX(pan(toScale, getWidth()))
				.translationY(pan(toScale, getHeight())).setDuration(SWAP_MS + FADE_MS);
	}

	/** A random shift that keeps a picture scaled by scale covering the view. */
	private float pan(float scale, int size) {
		float room = (scale - 1f) * size / 2f;
		return (random.nextFloat() * 2f - 1f) * room;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(swapImage);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resourceIds.length > 0) {
			removeCallbacks(swapImage);
			post(swapImage);
		}
	}
}
