/*
 * Lists users twenty per page in a pull-to-refresh list, from the user list endpoint or, for a
 * stored keyword, the user search endpoint. findViews sets up the title bar and list, and
 * bindViews sets the search field again. bindListeners attaches the back, scroll, paging, refresh
 * and text handlers, and initData makes the first reset request. Requests go through loadUsers,
 * while search, reload and refresh just set the keyword and put the refresh view into its
 * refreshing state. Avatars the adapter reports are loaded now or queued in a weak map until the
 * fragment becomes visible.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.FavoriteAdapter;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.pulltorefresh.PullToTopRefreshListView;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.LoadMoreListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.model.ImageRequest;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class UserSearchFragment extends BaseFragment implements SearchFragment.SearchPageListener {
    protected static final int PAGE_SIZE = 20;
    /**
     * Rows handed to the adapter in initData.
     */
    final ArrayList<UserProfile> userList = new ArrayList<UserProfile>();
    LoadMoreListView listView;
    AutoCompleteTextView searchEdit;
    FavoriteAdapter userAdapter;
    Drawable clearIcon;
	private ImageButton backButton;
	private ImageButton rightButton;
	private TextView titleText;
    protected PullToTopRefreshListView refreshView;
    /**
     * Avatar requests waiting for the fragment to become visible. They are keyed weakly by image
     * view, so discarded views fall out of the map.
     */
    private final WeakHashMap<CircularImageView, ImageRequest> avatarLoaders = new WeakHashMap<CircularImageView, ImageRequest>();
    /**
     * Next page to request. buildSearchUrl reads it and then increments it, so after the reset
     * request it holds 2.
     */
    protected int page = 1;
    /**
     * An empty keyword selects the plain user list.
     */
    String keyword = "";
    private TextWatcher textWatcher = new UserSearchTextWatcher(this);
    private View.OnTouchListener touchListener = new SearchIconTouchListener(this);

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_search_pager, container, false);
    }

    @Override
    public void initData() {
    	searchEdit.setHint("\u8f93\u5165\u7528\u6237");
    	searchEdit.setHintTextColor(getResources().getColor(R.color.BLACK));
        userAdapter = new FavoriteAdapter(context, R.layout.fg_search_pager, userList);
        userAdapter.setOnItemImageListener(new UserSearchImageListener(this));

        listView.setAdapter(userAdapter);

        // The first request is a reset: page 1, list tag "true" and an empty keyword.
        loadUsers(true);
    }

    /**
     * E.g. an empty keyword at page 1 formats userListUrl with 1 and 20 and leaves page at 2. Each
     * call advances page, so build exactly one URL per request.
     */
    protected String buildSearchUrl() {
        if(TextUtils.isEmpty(keyword)) {
            return String.format(ApiEndpoints.userListUrl(), page++, PAGE_SIZE);
        } else {
            return String.format(ApiEndpoints.userSearchUrl(), Uri.encode(keyword), page++, PAGE_SIZE);
        }
    }

    /**
     * A reset sets page to 1 before buildSearchUrl reads it and marks the list view's tag "true".
     * Otherwise the page left by the previous call is used.
     */
    void loadUsers(boolean reset) {
        if(reset) {
            page = 1;
            listView.setTag("true");
        }

        AsyncHttpClient httpClient = getHttpClient();
        httpClient.get(context, buildSearchUrl(), new ListLoadHandler(this, reset));
    }

    @Override
    protected void bindViews(View root) {
        clearIcon = getResources().getDrawable(R.drawable.tplus_search);
        searchEdit = (AutoCompleteTextView) root.findViewById(R.id.sedit);
        searchEdit.setCursorVisible(true);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(new UserSearchBackListener(this));
        listView.setScroolListener(new UserSearchScrollListener(this));
        listView.setOnLoadMoreListener(new UserSearchLoadMoreListener(this));
        refreshView.setOnRefreshListener(new UserSearchRefreshListener(this));
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnTouchListener(touchListener);
        searchEdit.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void findViews(View container) {
		backButton = (ImageButton) container.findViewById(R.id.title_left);
		// The shared title bar is adapted here: the back icon is set, the right button hidden, and
		// the title text and color set.
		backButton.setImageResource(R.drawable.title_back);
		rightButton = (ImageButton) container.findViewById(R.id.title_right);
		rightButton.setVisibility(View.GONE);
		titleText = (TextView) container.findViewById(R.id.title_txt);
		titleText.setText("\u7528\u6237\u63a8\u8350");
		titleText.setTextColor(getResources().getColor(R.color.BLACK));
		refreshView = (PullToTopRefreshListView) container.findViewById(R.id.fd_favlist);
		// The list used for paging is the refreshable view inside refreshView, so both act on the
		// same rows.
		listView = (LoadMoreListView) refreshView.getRefreshableView();
        searchEdit = (AutoCompleteTextView) container.findViewById(R.id.sedit);
        searchEdit.setCursorVisible(true);
	}

	@Override
	public void onTabChanged(int position) {
		
	}
	
    @Override
    public String getTitle() {
        return null;
    }
	
	/**
	 * Displays at once when getUserVisibleHint() holds; otherwise it queues, and a later request for the same view
	 * replaces the earlier one.
	 */
	void bindAvatar(CircularImageView imageView, ImageRequest avatarRequest) {
		if (getUserVisibleHint()) {
			getMainActivity().getImageLoader().loadImage(avatarRequest,
					imageView);
		} else {
			avatarLoaders.put(imageView, avatarRequest);
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// Queued avatars are displayed only when visible is true.
		if (visible) {
			flushPendingAvatars();
		}

		super.setUserVisibleHint(visible);
	}

	private void flushPendingAvatars() {
		// Load the avatars that bindAvatar queued
		for (CircularImageView imageView : avatarLoaders.keySet()) {
			// Each queued request is loaded into its view. Clearing comes after the loop, so
			// keySet is not modified while it is being iterated.
			getMainActivity().getImageLoader().loadImage(avatarLoaders.get(imageView),
					imageView);
		}

		avatarLoaders.clear();
	}
	
    @Override
	public void onDestroyView() {
    	// Queued requests are dropped along with the views they would have filled.
    	avatarLoaders.clear();
		super.onDestroyView();
	}

    /**
     * reset is ignored. The keyword only reaches a request when buildSearchUrl next runs.
     */
    @Override
    public void search(String keyword, boolean reset) {
        this.keyword = keyword;
        refreshView.setRefreshing();
    }

	@Override
	public void reload() {
		// Does the same as refresh: clears the keyword so the next request uses the plain user
		// list.
		keyword = "";
        refreshView.setRefreshing();
	}

    /**
     * The cast throws ClassCastException when the host is another activity type.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) this.getActivity();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

	@Override
	public void refresh() {
		keyword = "";
        refreshView.setRefreshing();
	}
    
    /**
     * Uses the search field's window token, so searchEdit must be found and attached.
     */
    final void hideKeyboard() {
    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
    			Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
    
    @Override
    public AsyncHttpClient getHttpClient() {
		return getMainActivity().getHttpClient();
	}
}
