package com.calvovio.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

/**
 * A {@link LoadMoreListView} of sections: while a section's rows are scrolled under the top of
 * the list, that section's header stays drawn there, pushed up by the next section's header as it
 * arrives. The sections come from a {@link PinnedHeaderAdapter}, also when it is wrapped (for
 * header views or by an animation adapter).
 */
public class PinnedHeaderListView extends LoadMoreListView {

	/** Hears the list's scrolls and whether a header is pinned, and of which section. */
	public interface OnInternalScrollListener {
		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

		void onScrollStateChanged(AbsListView view, int scrollState);

		void onHeaderStateChanged(boolean pinned, int section);
	}

	private OnInternalScrollListener internalListener;
	private OnScrollListener outerListener;
	private View pinnedHeader;
	private int pinnedSection = -1;
	private float pinnedOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		setOnScrollListener(null);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(null);
	}

	public void setOnInternalScrollListener(OnInternalScrollListener listener) {
		this.internalListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outerListener = l;
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (outerListener != null) {
					outerListener.onScrollStateChanged(view, scrollState);
				}
				if (internalListener != null) {
					internalListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (outerListener != null) {
					outerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				if (internalListener != null) {
					internalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	/** The sectioned adapter under any header/footer or animation wrappers, or null. */
	PinnedHeaderAdapter sectionedAdapter() {
		ListAdapter adapter = getAdapter();
		while (true) {
			if (adapter instanceof PinnedHeaderAdapter) {
				return (PinnedHeaderAdapter) adapter;
			} else if (adapter instanceof WrapperListAdapter) {
				adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
			} else if (adapter instanceof BaseAdapterDecorator) {
				adapter = ((BaseAdapterDecorator) adapter).getDecoratedBaseAdapter();
			} else {
				return null;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int section = findPinnedSection();
		if (section != pinnedSection) {
			pinnedSection = section;
			if (internalListener != null) {
				internalListener.onHeaderStateChanged(section >= 0, section);
			}
		}
		if (section < 0) {
			return;
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
		pinnedHeader.draw(canvas);
		canvas.restore();
	}

	/** Binds and places the pinned header; the section pinned, or -1 when none is. */
	private int findPinnedSection() {
		PinnedHeaderAdapter adapter = sectionedAdapter();
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (adapter == null || getChildCount() == 0 || first < 0 || first >= rows) {
			return -1;
		}
		View firstChild = getChildAt(0);
		if (adapter.isSectionHeader(first) && firstChild.getTop() >= getPaddingTop()) {
			return -1;
		}
		int section = adapter.getSectionForPosition(first);
		pinnedHeader = adapter.getHeaderView(section, pinnedHeader, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
		pinnedOffset = 0;
		for (int i = 1; i < getChildCount() && first + i < rows; i++) {
			if (adapter.isSectionHeader(first + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				pinnedOffset = Math.min(0, top - pinnedHeader.getMeasuredHeight());
				break;
			}
		}
		return section;
	}
}
