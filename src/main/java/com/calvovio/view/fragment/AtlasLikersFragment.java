/*
 * Lists the users who liked one article, one page at a time, and lets the viewer like or unlike it
 * from the count view. initData builds the adapter over items and requests page 1.
 * LikersPageCallback writes the reply's count and like state into the view and appends each
 * non-empty page, and LoadMoreHandler asks for owner.page until the list is tagged "false".
 * LikeClickListener flips atlas.liked before toggleLike updates the count. Avatar loads are held
 * in pendingImages while the fragment is not visible and are sent when it becomes visible.
 */
package com.calvovio.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.FavoriteAdapter;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.LoadMoreListView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtil;

import java.util.ArrayList;
import java.util.Set;
import java.util.WeakHashMap;

public class AtlasLikersFragment extends BaseFragment {
	TextView likeCountView;
	/**
	 * Next page to request. Starts at 1 and only LikersPageCallback advances it, after a
	 * non-empty page.
	 */
	int page = 1;
	/**
	 * The same list instance backs FavoriteAdapter; LikersPageCallback appends pages to it.
	 */
	final ArrayList<UserProfile> items = new ArrayList<UserProfile>();
	FavoriteAdapter adapter;
	LoadMoreListView listView;
	Article atlas = null;
	/**
	 * Holds one pending request per image view, so a later request for the same view replaces the
	 * earlier one. Weak keys let discarded views drop out.
	 */
	private final WeakHashMap<RecyclingImageView, ImageRequest> pendingImages = new WeakHashMap<RecyclingImageView, ImageRequest>();

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Reads "key", not AtlasDetailFragment's "key2"; loadLikers and toggleLike need atlas
			// to be non-null.
			atlas = (Article) bundle.getSerializable("key");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return getMainActivity().getHttpClient();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_fav_pager, container, false);
	}

	@Override
	public void initData() {
		adapter = new FavoriteAdapter(context, R.layout.fg_fav_item, items);
		adapter.setOnItemImageListener(new FavoriteImageListener(this));
		listView.setAdapter(adapter);
		loadLikers(page);
	}
	
	void loadLikers(int page) {
		String url = String.format(ApiEndpoints.getFavoriteListUrl(), atlas.id, page);
		getMainActivity().getHttpClient().get(getMainActivity(), url, new LikersPageCallback(this));
	}
	
	@Override
	protected void bindViews(View rootView) {
	}

	@Override
	public void bindListeners() {
		listView.setOnLoadMoreListener(new LoadMoreHandler(this));
		likeCountView.setOnClickListener(new LikeClickListener(this));
	}

	/**
	 * atlas.liked must already hold the new state. The count is read back from the view text and
	 * moved by one, so "12" becomes "13" on like; the text must parse as a plain integer.
	 */
	public void toggleLike() {
		if(atlas.liked) {// like
			setLikedIcon();
			likeCountView.setText("" + (Integer.parseInt(likeCountView.getText().toString()) + 1));
		}else {//unlike
			likeCountView.setText("" + (Integer.parseInt(likeCountView.getText().toString()) - 1));
			setUnlikedIcon();
		}
	}
	
	/**
	 * setCompoundDrawables needs explicit bounds, here a square of 20 dp.
	 */
	final void setUnlikedIcon() {
		if (getMainActivity() != null) {
			Drawable drawable = getResources().getDrawable(R.drawable.xihuan_normal);
			int width = DimenUtil.dipToPx(getMainActivity(), 20.0F);
			drawable.setBounds(0, 0, width, width);
			likeCountView.setCompoundDrawables(drawable, null, null, null);
		}
	}
	final void setLikedIcon() {
		if (getMainActivity() != null) {
			Drawable drawable = getResources().getDrawable(R.drawable.xihuan_pressed);
			int width = DimenUtil.dipToPx(getMainActivity(), 20.0F);
			drawable.setBounds(0, 0, width, width);
			likeCountView.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	@Override
	public void findViews(View view) {
		listView = (LoadMoreListView) view.findViewById(R.id.fd_favlist);
		likeCountView = (TextView) view.findViewById(R.id.favtextView1);
	}

	@Override
	public void onTabChanged(int position) {

	}

	/**
	 * Loads at once while the fragment is visible; otherwise the request waits until
	 * setUserVisibleHint(true).
	 */
	void loadImage(RecyclingImageView rev, ImageRequest imgRequest) {
		if (getUserVisibleHint()) {
			getMainActivity().getImageLoader().loadImage(imgRequest, rev);
		}else {
			// Deferred until the fragment becomes visible
			pendingImages.put(rev, imgRequest);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean visible) {
		if(visible) {
			// Pending loads are sent before the base class records the new visibility.
			flushPendingImages();
		}
		super.setUserVisibleHint(visible);
	}
	
	private void flushPendingImages() {
		Set<RecyclingImageView> images = pendingImages.keySet();
		for (RecyclingImageView rec : images) {
			// Every pending request is sent through the current activity's loader, and then the
			// map is emptied.
			getMainActivity().getImageLoader().loadImage(pendingImages.get(rec), rec);
		}
		pendingImages.clear();
	}
	
	@Override
	public void onDestroyView() {
		// Drops requests for views of the destroyed hierarchy so they are not loaded later.
		pendingImages.clear();
		super.onDestroyView();
	}
	@Override
	public void reload() {
		
	}
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		
		// Never consumes a key, so the host always handles it.
		return false;
	}
}
