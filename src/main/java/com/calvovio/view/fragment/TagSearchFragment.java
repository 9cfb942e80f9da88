/*
 * Shows tags in a multi-column pull-to-refresh list, fetching pages from the tag list endpoint or,
 * for a non-empty keyword, the tag search endpoint. initData needs findViews to have set tagList
 * first; it wires the adapter to tags and requests the first unfiltered page. The listeners and
 * the response handler work directly on the package-visible page, keyword, tags, tagList and
 * loadingBar fields. keyword changes only when a reply is applied.
 */
package com.calvovio.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.LabelCoverAdapter;
import com.calvovio.feed.model.Tag;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.pla.MultiColumnPullToRefreshListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.util.ArrayList;

public class TagSearchFragment extends BaseFragment implements SearchFragment.SearchPageListener {
    MultiColumnPullToRefreshListView tagList;
    ProgressBar loadingBar;
    LabelCoverAdapter tagAdapter;
    ArrayList<Tag> tags = new ArrayList<Tag>();
    private ArrayList<Tag> cachedTags = new ArrayList<Tag>();
    /**
     * 1-based page. reload and pull-to-refresh reset it to 1, and load-more advances it.
     */
    int page = 1;
    /**
     * Keyword of the list on screen. search leaves it alone and the response handler sets it on
     * success, while reload and the paging listeners reuse it.
     */
    String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        return layoutInflater.inflate(R.layout.fg_search_tag_pager, root, false);
    }

    @Override
    public void initData() {
        tagAdapter = new LabelCoverAdapter(getMainActivity(), R.layout.label_cover_item, tags);
        tagList.setAdapter(tagAdapter);
        tagList.setSelector(new ColorDrawable(Color.TRANSPARENT));

        search("", true);
    }

    @Override
    protected void bindViews(View root) {

    }

    @Override
    public void bindListeners() {
        tagList.setScroolListener(new TagSearchScrollListener(this));
        tagList.setOnRefreshListener(new TagSearchRefreshListener(this));
        tagList.setOnLoadMoreListener(new TagSearchLoadMoreListener(this));
    }

    @Override
    public void findViews(View container) {
        tagList = (MultiColumnPullToRefreshListView) container.findViewById(R.id.list);
        loadingBar = (ProgressBar) container.findViewById(R.id.smainprogressBar1);
    }

    @Override
    public void onTabChanged(int position) {

    }

    @Override
    public void refresh() {
        // Searches with no keyword but leaves the keyword field as it is. The reset reply then
        // sets it to empty, whether tags came back or not.
        search("", true);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void reload() {
        page = 1;
        search(keyword, true);
    }

    public MainActivity getMainActivity() {
        return (MainActivity) this.getActivity();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public AsyncHttpClient getHttpClient() {
        return getMainActivity().getHttpClient();
    }

    @Override
    public void search(String keyword, boolean reset) {
        if (reset) page = 1;
        final String url;

        // E.g. keyword "red car" at page 2: tagSearchUrl gets "red%20car", 2 and 0. A null or
        // empty keyword uses tagListUrl with page and 0.
        if (TextUtils.isEmpty(keyword)) {
            url = String.format(ApiEndpoints.tagListUrl(), page, 0);
        } else {
            url = String.format(ApiEndpoints.tagSearchUrl(), Uri.encode(keyword), page, 0);
        }


        // The handler carries this call's keyword and reset flag and applies them only when the
        // reply arrives.
        getHttpClient().get(getMainActivity(), url, new TagSearchResponseHandler(this, reset, keyword));
    }
}
