/*
 * Shows a paged feed list with pull-to-refresh and load-more, backed by an items list shared with
 * its adapter and DynamicLoadCallback. findViews assigns the views, bindListeners attaches the
 * refresh, load-more and tip-button listeners, and initData builds the adapter and requests the
 * first page. Each loadData call requests the current page and advances it. The callback then
 * appends or replaces items, tags the list "false" on an empty page, and shows the tip when the
 * first page holds nothing. Image requests made while the page is hidden wait until it becomes
 * visible.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.DynamicFeedAdapter;
import com.calvovio.feed.model.FeedItem;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.pulltorefresh.ExtendedPullToTopRefreshListView;
import com.calvovio.view.ui.ExtendedListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class DynamicFeedFragment extends BaseFragment {
    public static final String KEY = "key";
    protected static final int PAGE_SIZE = 50;
    /**
     * Final, so the adapter and the callbacks all work on one list instance: DynamicLoadCallback
     * changes it and then notifies the adapter.
     */
    protected final ArrayList<FeedItem> items = new ArrayList<FeedItem>();
    protected ExtendedPullToTopRefreshListView refreshListView;
    protected ExtendedListView listView;
    /**
     * Next page to request, starting at 1. loadData uses it and then adds one, so after the first
     * request it is 2, the value DynamicLoadCallback checks before showing or hiding the tip. A
     * failed load-more subtracts one again.
     */
    protected int page = 1;
    RelativeLayout timeLineLayout;
    DynamicFeedAdapter adapter;
    private ProgressBar progressBar;
    private RelativeLayout tipLayout;
    private Button tipButton;

    // Image loads requested while the page is hidden; they run once it becomes visible.
    private final WeakHashMap<RecyclingImageView, ImageRequest> pendingImages = new WeakHashMap<RecyclingImageView, ImageRequest>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_fdynamic, container, false);
    }

    @Override
    protected void bindViews(View root) {

    }

    @Override
    public void bindListeners() {
        // findViews must have run first, because all three views used here are assigned there.
        refreshListView.setOnRefreshListener(new DynamicRefreshListener(this));
        listView.setOnLoadMoreListener(new DynamicLoadMoreListener(this));

        tipButton.setOnClickListener(new DynamicRetryClickListener(this));
    }

    @Override
    public void initData() {
        adapter = new DynamicFeedAdapter(context, R.layout.fdynamic_item, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadData(false);
    }

    @Override
    public String getTitle() {
        return null;
    }

    protected void loadData(final boolean clearOldData) {
        // Without a user profile, the shown items are cleared and the time line is hidden at once,
        // yet the request below is still sent.
        if (getHostActivity().getApp().getUserProfile() == null) {
            items.clear();
            timeLineLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        // The format gets the page before it is incremented: with page 1 it asks for page 1 and
        // leaves page at 2. clearOldData only tells the callback whether to clear items on
        // success.
        getHttpClient().get(getHostActivity(),
                String.format(ApiEndpoints.feedListUrl(), page++),
                new DynamicLoadCallback(this, clearOldData));
    }

    protected void showTip() {

        tipLayout.setVisibility(View.VISIBLE);
    }

    protected void hideTip() {

        tipLayout.setVisibility(View.GONE);
    }

    @Override
    public void findViews(View root) {
        refreshListView = (ExtendedPullToTopRefreshListView) root.findViewById(R.id.fdloadMoreListView);
        timeLineLayout = (RelativeLayout) root.findViewById(R.id.time_line);
        // The adapter and load-more listener go on this inner list, and the refresh listener goes
        // on the wrapper.
        listView = refreshListView.getRefreshableView();


        progressBar = (ProgressBar) root.findViewById(R.id.fdprogressBar1);
        progressBar.setVisibility(View.GONE);


        tipLayout = (RelativeLayout) root.findViewById(R.id.tip_lay);

        tipButton = (Button) root.findViewById(R.id.tip_btn);


    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // Queued images are flushed before super.setUserVisibleHint runs.
        if (visible) {
            flushPendingImages();
        }
        super.setUserVisibleHint(visible);
    }

    /**
     * When getUserVisibleHint() is true the image loads now. Otherwise it is queued for the view, and a later
     * request for the same view replaces the earlier one.
     */
    private void bindImage(RecyclingImageView view, ImageRequest r) {
        if (getUserVisibleHint()) {
            getHostActivity().getImageLoader().loadImage(r, view);
        } else {
            // Weak keys let a view that nothing else references drop out of the queue.
            pendingImages.put(view, r);
        }
    }

    private void flushPendingImages() {
        // The map is cleared after the loop, not inside it, because removing entries while
        // iterating keySet would throw ConcurrentModificationException.
        for (RecyclingImageView view : pendingImages.keySet()) {
            getHostActivity().getImageLoader().loadImage(pendingImages.get(view), view);
        }
        pendingImages.clear();
    }

    @Override
    public void onDestroyView() {
        // Queued loads are dropped before super.onDestroyView runs, so none are started afterwards.
        pendingImages.clear();
        super.onDestroyView();
    }

    @Override
    public void onTabChanged(int position) {
    }


    public void loadIfEmpty() {
        if (items.size() == 0) {
            loadData(false);
        }
    }


    @Override
    public void refresh() {
        // DynamicRetryCallback calls this after the user search dialog closes.
        refreshListView.setRefreshing();

    }


    public MainActivity getHostActivity() {
        // Throws ClassCastException if the host is not a MainActivity, and returns null while the
        // fragment is detached.
        return (MainActivity) getActivity();
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public AsyncHttpClient getHttpClient() {
        return getHostActivity().getHttpClient();
    }
}
