/*
 * Shows a user's profile as a PagedListFragment: a header with avatar, sex, signature and counts
 * sits above the list of that user's posts, fetched page by page through buildPageUrl. initData
 * runs the base setup, loads the avatar, sets the title to the nickname and requests fresh counts
 * through UserInfoResponseHandler, which writes into user and the header views. Header buttons and
 * count layouts open search, settings and follow lists, and the callbacks of those lists rerun
 * initData. user must be set before the base class builds the views, and onCreateView does this.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.util.DimenUtil;

import java.io.File;

public class UserProfileFragment extends PagedListFragment {
	private ImageButton leftButton, rightButton;
	private TextView titleText;
	private LinearLayout headView;
	private CircularImageView iconView;
	/**
	 * Package-visible so UserInfoResponseHandler can write fetched values into these views.
	 */
	TextView sexView;
	TextView signatureView;
	TextView attentionNumView;
	TextView likeNumView;
	TextView followNumView;
	/**
	 * Comes from the app's current user or from saved state. UserInfoResponseHandler updates it in
	 * place, and the click listeners read it.
	 */
	UserProfile user;
	private LinearLayout attentionLayout;
	private LinearLayout followLayout;
	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When the app has no current user, the copy saved by onSaveInstanceState under "bundle_key" is used. user
		// is set before super.onCreateView runs because buildPageUrl and initData read it.
		user = getMainActivity().getApp().getUserProfile();
		if(user == null){
			user = (UserProfile) savedInstanceState.getSerializable("bundle_key");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String buildPageUrl() {
		// user.id fills the first placeholder and the post-incremented page the second; with page
		// 1 the request is for page 1 and page becomes 2.
		return String.format(ApiEndpoints.userPostsUrl(), user.id, page++);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.muser_center_view, container,
				false);
	}

	@Override
	public void initData() {
		super.initData();
		// A null user skips the header, leaving avatar, title and counts at their layout defaults.
		if (user != null) {
			int logoSize = DimenUtil.dipToPx(context, 95f);
			ImageRequest request = new ImageRequest(new File(
					StorageUtils.getImageDir(), user.avatarFile));
			request.setSize(logoSize, logoSize);
			request.setCompressFormat(Bitmap.CompressFormat.JPEG);
			request.setUrl(user.avatarUrl);
			getMainActivity().getImageLoader().loadImage(request, iconView);

			titleText.setText(user.nickname);
			// Runs after the avatar and title are set, so those show the stored values while fresh
			// counts are fetched.
			loadUserInfo();
		}
	}

	@Override
	protected void bindViews(View view) {
		
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		// Every view used here is looked up in findViews, which must run first.
		rightButton.setOnClickListener(new SettingsClickListener(this));
		leftButton.setOnClickListener(new AddUserClickListener(this));
		// The avatar and attentionLayout both open FollowingListFragment through different
		// listeners; followLayout opens FollowersListFragment.
		iconView.setOnClickListener(new FansListClickListener(this));
		attentionLayout.setOnClickListener(new FollowListClickListener(this));
		followLayout.setOnClickListener(new LikeListClickListener(this));
	}

	@Override
	public void findViews(View root) {
		super.findViews(root);
		leftButton=(ImageButton)root.findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.add_user_icon);
		titleText = (TextView) root.findViewById(R.id.title_txt);
		titleText.setTextColor(Color.BLACK);
		rightButton=(ImageButton)root.findViewById(R.id.title_right);
		rightButton.setImageResource(R.drawable.user_set_icon);
		// Inflated with no parent and then added as a list header, so it scrolls with the posts
		// above them.
		headView = (LinearLayout) getMainActivity().getLayoutInflater().inflate(R.layout.muser_center_head_view, null);
		iconView = (CircularImageView) headView.findViewById(R.id.muser_icon);
		sexView = (TextView) headView.findViewById(R.id.muser_sex);
		signatureView = (TextView) headView.findViewById(R.id.muser_signature);
		attentionNumView = (TextView) headView.findViewById(R.id.attention_num);
		likeNumView = (TextView) headView.findViewById(R.id.like_num);
		followNumView = (TextView) headView.findViewById(R.id.follow_num);
		
		attentionLayout = (LinearLayout) headView.findViewById(R.id.attention_num_layout);
		followLayout = (LinearLayout) headView.findViewById(R.id.follow_num_layout);
		// Needs listView from super.findViews, which is why that call comes first.
		listView.addHeaderView(headView);
	}

	private void loadUserInfo() {
		RequestParams params = new RequestParams();
		// The user id is sent as the "id" request parameter.
		params.put("id", user.id);
		getMainActivity().getHttpClient().get(getMainActivity(), ApiEndpoints.userInfoUrl(), params, new UserInfoResponseHandler(this));	
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return getMainActivity().getHttpClient();
	}

	@Override
	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets onCreateView restore the user when the app has no current user.
		outState.putSerializable("bundle_key", user);
	}


	@Override
	protected void onLoadFailed() {
		super.onLoadFailed();
	}

	@Override
	protected void onEmpty() {
		super.onEmpty();
	}

}
