// Stand-in for com.hike.libary.ui.AbsLoadMoreListView of the hike base library: a ListView that asks
// its OnLoadMoreListener for more rows once its last row shows, and not again until
// onLoadMoreComplete().
package com.hike.libary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class AbsLoadMoreListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	private OnScrollListener onScrollListener;
	private boolean loadingMore;

	public AbsLoadMoreListView(Context context) {
		super(context);
		init();
	}

	public AbsLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AbsLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
				if (onLoadMoreListener != null && !loadingMore && hasRows && visibleItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadingMore = true;
					onLoadMoreListener.onLoadMore();
				}
			}
		});
	}

	/** Other scroll listeners still hear every scroll. */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		onScrollListener = l;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	/** The requested rows arrived (or failed): the next time the end shows asks again. */
	public void onLoadMoreComplete() {
		loadingMore = false;
	}
}
