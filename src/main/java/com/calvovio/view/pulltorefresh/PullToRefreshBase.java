package com.calvovio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a refreshable view under a header. Pulling the view down while it shows its top grows the
 * header; letting go past the header's full height starts a refresh, which calls the listener once
 * and keeps the header shown until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2f;

	private final T refreshableView;
	private final FrameLayout header;
	private final ProgressBar progress;
	private final int refreshHeight;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private boolean dragging;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new FrameLayout(context);
		progress = new ProgressBar(context);
		progress.setVisibility(GONE);
		int size = refreshHeight * 2 / 3;
		header.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** Builds the view that is pulled. */
	protected abstract T createRefreshableView(Context context);

	/** Whether the refreshable view shows its very top, so a downward drag pulls the header. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the header and calls the listener, unless a refresh is already running. */
	public void setRefreshing() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		setHeaderHeight(refreshHeight);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/** Ends the running refresh and hides the header. */
	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getY() - downY > touchSlop && isReadyForPull()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!dragging && event.getY() - downY > touchSlop && isReadyForPull()) {
				dragging = true;
			}
			if (dragging) {
				setHeaderHeight((int) Math.min(refreshHeight * 2, Math.max(0, (event.getY() - downY) / FRICTION)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging && header.getLayoutParams().height >= refreshHeight) {
				dragging = false;
				setRefreshing();
				return true;
			}
			// falls through: a short pull springs back
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			setHeaderHeight(0);
			return true;
		default:
			return true;
		}
	}

	/** For list subclasses: the first row is shown with its top in place (or the list is empty). */
	protected static boolean isListAtTop(AbsListView list) {
		if (list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
		// a hidden spinner stops animating
		progress.setVisibility(height > 0 ? VISIBLE : GONE);
	}
}
