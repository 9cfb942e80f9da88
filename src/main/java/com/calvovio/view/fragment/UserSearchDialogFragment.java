/*
 * A user picker opened through show that lists users twenty per page, from the user list endpoint
 * or, once a keyword is searched, the user search endpoint. Requests start in loadUsers, called
 * from initData and the refresh and load-more listeners. search and refresh only store the keyword
 * and put the pull-to-refresh view into its refreshing state. Paging state lives in page and in
 * the list view's tag, which holds "true" after a reset and "false" once a reply comes back empty.
 * Avatars wait in a weak map while the fragment is not visible.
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

public class UserSearchDialogFragment extends BaseFragment implements SearchFragment.SearchPageListener {
    private static final String TAG = UserSearchDialogFragment.class.getSimpleName();
    /**
     * Passed as the page-size argument of both user URLs.
     */
    protected static final int PAGE_SIZE = 20;
    private TextView titleText;
    private TextView backView;
    /**
     * Shared with the adapter. The response handler clears it on a reset and appends each
     * non-empty page.
     */
    final ArrayList<UserProfile> userList = new ArrayList<UserProfile>();
    LoadMoreListView listView;
    AutoCompleteTextView searchEdit;
    FavoriteAdapter userAdapter;
    Drawable clearIcon;
    protected PullToTopRefreshListView refreshView;
    /**
     * One pending avatar request per image view. Weak keys let a discarded view drop out of the
     * map without a flush.
     */
    private final WeakHashMap<CircularImageView, ImageRequest> avatarLoaders = new WeakHashMap<CircularImageView, ImageRequest>();
    /**
     * Page number for the next request. buildSearchUrl uses it and then increments it, so right
     * after a reset request it is 2.
     */
    protected int page = 1;
    /**
     * Empty selects the plain user list. search sets it and refresh clears it.
     */
    private String keyword = "";
    private DismissListener dismissListener;
    private TextWatcher textWatcher = new UserSearchDialogTextWatcher(this);
    private View.OnTouchListener touchListener = new UserSearchDialogTouchListener(this);

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}
	
	/**
	 * The dismiss listener is assigned only after showFragment returns, and onDetach checks it for
	 * null.
	 */
	public static void show(MainActivity activity, DismissListener dismissListener) {
		UserSearchDialogFragment dialog = new UserSearchDialogFragment();
		
		activity.showFragment(dialog, R.id.main_root,
				R.anim.push_left_in, R.anim.push_left_out,R.anim.in_righttoleft,R.anim.out_lefttoright);
		
		dialog.dismissListener = dismissListener;
	}

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_search_dialogpager, container, false);
    }
    
    @Override
    public void onDetach() {
    	if (dismissListener != null) {
    		dismissListener.onDismiss();
    	}
    	super.onDetach();
    }

    @Override
    public void initData() {
    	searchEdit.setHint("\u8f93\u5165\u7528\u6237");
    	titleText.setText("\u5173\u6ce8\u66f4\u591a\u7528\u6237");
    	titleText.setTextColor(getResources().getColor(R.color.BLACK));
        // The adapter shares userList, so the response handler only needs to change the list and
        // notify.
        userAdapter = new FavoriteAdapter(context, R.layout.fg_search_dialogpager, userList);
        userAdapter.setOnItemImageListener(new UserDialogImageListener(this));

        listView.setAdapter(userAdapter);

        loadUsers(true);
    }

    @Override
    protected void bindViews(View root) {

    }

    @Override
    public void bindListeners() {
        listView.setScroolListener(new UserSearchDialogScrollListener(this));
        listView.setOnLoadMoreListener(new UserSearchDialogLoadMoreListener(this));
        refreshView.setOnRefreshListener(new UserSearchDialogRefreshListener(this));
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnTouchListener(touchListener);
        searchEdit.setOnItemClickListener(new UserSearchDialogItemClickListener(this));
        backView.setOnClickListener(new UserSearchDialogBackListener(this));
    }

    @Override
    public void findViews(View container) {
		refreshView = (PullToTopRefreshListView) container.findViewById(R.id.fd_favlist);
		// The load-more list is the view inside the pull-to-refresh container, so paging and
		// refresh act on the same rows.
		listView = (LoadMoreListView) refreshView.getRefreshableView();
        searchEdit = (AutoCompleteTextView) container.findViewById(R.id.sedit);
        searchEdit.setCursorVisible(true);
        clearIcon = getResources().getDrawable(R.drawable.tplus_search);
        backView = (TextView) container.findViewById(R.id.title_left);
        titleText = (TextView) container.findViewById(R.id.title_txt);
	}

	@Override
	public void onTabChanged(int position) {
		
	}

    /**
     * E.g. keyword "ann" at page 3: formats userSearchUrl with "ann", 3 and 20 and leaves page at
     * 4. Every call advances page, so call it once per request.
     */
    protected String buildSearchUrl() {
        if(TextUtils.isEmpty(keyword)) {
            return String.format(ApiEndpoints.userListUrl(), page++, PAGE_SIZE);
        } else {
            return String.format(ApiEndpoints.userSearchUrl(), Uri.encode(keyword), page++, PAGE_SIZE);
        }
    }

    /**
     * A reset is needed after a page comes back empty, because only here is the tag set back to
     * "true" so that load-more works again.
     */
    void loadUsers(boolean reset) {
        if(reset) {
            page = 1;
            listView.setTag("true");
        }

        AsyncHttpClient httpClient = getHttpClient();
        // The handler is told whether this was a reset, so it knows to clear userList before
        // adding the reply.
        httpClient.get(context, buildSearchUrl(), new UserSearchDialogResponseHandler(this, reset));
    }

    /**
     * Displays at once when getUserVisibleHint() holds. Otherwise the request is queued, and a later request for
     * the same view replaces the earlier one.
     */
    void bindAvatar(CircularImageView imageView, ImageRequest avatarRequest) {
        if (getUserVisibleHint()) {
            getMainActivity().getImageLoader().loadImage(avatarRequest, imageView);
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
            // Loads each queued request into its view. The map is cleared after the loop, not
            // inside it, so keySet is not changed during iteration.
            getMainActivity().getImageLoader().loadImage(avatarLoaders.get(imageView), imageView);
        }

        avatarLoaders.clear();
    }
    
    @Override
	public void onDestroyView() {
    	avatarLoaders.clear();
		super.onDestroyView();
	}

    /**
     * reset is not read here. The keyword only takes effect on the next loadUsers call, through
     * buildSearchUrl.
     */
    @Override
	public void search(String keyword, boolean reset) {
        this.keyword = keyword;
        refreshView.setRefreshing();
    }

    @Override
    public void reload() {

    }

    public MainActivity getMainActivity() {
        return (MainActivity) this.getActivity();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

	@Override
	public void refresh() {
		// Clearing the keyword makes the next request use the plain user list endpoint.
		keyword = "";
        refreshView.setRefreshing();
	}
    
    /**
     * Needs searchEdit found and attached to a window, since its window token identifies the input
     * to hide.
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
    
    public interface DismissListener {
    	void onDismiss();
    }

}
