package com.calvovio.view.fragment;

import android.view.KeyEvent;
import android.widget.AbsListView;

import com.calvovio.view.ui.ScrollablePage;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.fragment.LibFragment;

/**
 * Base of the app's pages and dialogs: the hooks the host activity and the parent pages call
 * (refresh, reload, the back key, tab changes, the collapsing-header scroll). Here they do
 * nothing, except that list scrolls are passed on to the scroll holder.
 */
public abstract class BaseFragment extends LibFragment<AbstractFragmentActivity> implements
		ScrollablePage {

	/** The parent page told of this page's list scrolls, or null. */
	public ScrollablePage scrollHolder;

	public void setScrollHolder(ScrollablePage scrollHolder) {
		this.scrollHolder = scrollHolder;
	}

	/** Reloads the visible content (the tab was selected again, or a retry). */
	public void refresh() {
	}

	/** Starts the content over from its first page. */
	public void reload() {
	}

	/**
	 * Offered every key the host activity gets, BACK among them.
	 *
	 * @return true when the key is consumed here
	 */
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	/** The page or tab shown by this fragment's pager changed. */
	public void onTabChanged(int position) {
	}

	@Override
	public void adjustScroll(int offset) {
	}

	/** Passes a list scroll on to the parent page, if there is one. */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int pagePosition) {
		if (scrollHolder != null && scrollHolder != this) {
			scrollHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,
					pagePosition);
		}
	}
}
