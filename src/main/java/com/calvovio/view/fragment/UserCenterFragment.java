/*
 * Profile screen for one user, built on a paged list. findViews inflates a header with avatar,
 * sex, address, signature and counts and adds it to the list; the title bar carries the back view,
 * the nickname and the follow label. onCreateView takes the profile from the arguments or from
 * saved state. initData loads the avatar, sets the title, requests user info through
 * UserCenterInfoHandler and sets the follow label, and feed pages come from URLs that buildPageUrl
 * makes. The follow and unfollow listeners read userProfile and call updateFollowButton, and their
 * handlers write userProfile.followed.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class UserCenterFragment extends PagedListFragment {
    TextView attentionNumView;
    TextView followNumView;
    TextView likeNumView;
    private TextView titleTextView;
    /**
     * Package-private because the follow, unfollow and edit-profile listeners and their handlers
     * read its id and write its followed flag.
     */
    UserProfile userProfile;
    private ImageView titleLeftView;
    /**
     * The follow label; updateFollowButton swaps its text and its click listener.
     */
    TextView titleRightView;
    private LinearLayout headerLayout;
    TextView sexView;
    private TextView addressView;
    TextView signatureView;
    /**
     * Starts as the admin feed format; UserCenterInfoHandler replaces it by role before the
     * first loadData(true).
     */
    private String feedUrlFormat = ApiEndpoints.getAdminFeedUrl();
    private CircularImageView avatarView;
    private LinearLayout followLayout;
    private LinearLayout attentionLayout;

    /**
     * Returns the page URL format that buildPageUrl fills in.
     */
    public String getFeedUrlFormat() {
        return this.feedUrlFormat;
    }

    public void setFeedUrlFormat(String feedUrlFormat) {
        this.feedUrlFormat = feedUrlFormat;
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "key" argument wins; the "bundle_key" state saved in onSaveInstanceState is read only when the
        // argument holds no profile.
        this.userProfile = (UserProfile) getArguments().getSerializable("key");
        if (this.userProfile == null) {
            // savedInstanceState is null on first creation, so a new fragment must be given a
            // profile under "key", and getArguments must be non-null.
            this.userProfile = (UserProfile) savedInstanceState.getSerializable("bundle_key");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String buildPageUrl() {
        // The current page goes into the URL and the counter then moves on: with page at 1, this
        // call builds the URL for page 1 and leaves page at 2.
        String format = String.format(getFeedUrlFormat(), this.userProfile.id, Integer.valueOf(this.page));
        this.page++;
        return format;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup rootView) {
        return layoutInflater.inflate(R.layout.ouser_center_view, rootView, false);
    }

    @Override
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void initData() {
        super.initData();
        // With no profile, the header stays empty and no user-info request is sent.
        if (this.userProfile != null) {
            // The avatar is requested as a 95dp square, larger than the 50dp one on the other
            // user's screen.
            int avatarSize = DimenUtil.dipToPx(this.context, 95.0f);
            ImageRequest imageRequest = new ImageRequest(new File(StorageUtils.getImageDir(), this.userProfile.avatarFile));
            imageRequest.setSize(avatarSize, avatarSize);
            imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
            imageRequest.setUrl(this.userProfile.avatarUrl);
            getMainActivity().getImageLoader().loadImage(imageRequest, this.avatarView);
            this.titleTextView.setText(this.userProfile.nickname);
            loadUserInfo();
            // Both branches pass the followed flag straight through.
            if (this.userProfile.followed) {
                updateFollowButton(this.titleRightView, true);
            } else {
                updateFollowButton(this.titleRightView, false);
            }
        }
    }

    @Override
    protected void bindViews(View rootView) {
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        this.titleLeftView.setOnClickListener(new BackClickListener(this));
        this.avatarView.setOnClickListener(new AvatarClickListener(this));
        this.attentionLayout.setOnClickListener(new EditProfileClickListener(this));
        this.followLayout.setOnClickListener(new UserCenterFollowersClickListener(this));
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        this.titleLeftView = (ImageView) rootView.findViewById(R.id.title_left);
        this.titleLeftView.setImageResource(R.drawable.title_back);
        this.titleTextView = (TextView) rootView.findViewById(R.id.title_txt);
        this.titleTextView.setTextColor(getResources().getColor(R.color.BLACK));
        this.titleRightView = (TextView) rootView.findViewById(R.id.title_right);
        this.titleRightView.setTextColor(getResources().getColor(R.color.BLACK));
        // setTextSize(float) takes scaled pixels, so this is 18sp.
        this.titleRightView.setTextSize(18.0f);
        // Inflated with no parent, so the root's layout attributes are not applied until the list
        // gives the header its own layout params.
        this.headerLayout = (LinearLayout) getMainActivity().getLayoutInflater().inflate(R.layout.ouser_center_head_view, null);
        this.avatarView = (CircularImageView) this.headerLayout.findViewById(R.id.muser_icon);
        this.sexView = (TextView) this.headerLayout.findViewById(R.id.muser_sex);
        this.addressView = (TextView) this.headerLayout.findViewById(R.id.muser_address);
        this.signatureView = (TextView) this.headerLayout.findViewById(R.id.muser_signature);
        this.attentionNumView = (TextView) this.headerLayout.findViewById(R.id.attention_num);
        this.likeNumView = (TextView) this.headerLayout.findViewById(R.id.like_num);
        this.followNumView = (TextView) this.headerLayout.findViewById(R.id.follow_num);
        this.attentionLayout = (LinearLayout) this.headerLayout.findViewById(R.id.attention_num_layout);
        this.followLayout = (LinearLayout) this.headerLayout.findViewById(R.id.follow_num_layout);
        // On platforms before KitKat, ListView accepts header views only before its adapter is
        // set.
        this.listView.addHeaderView(this.headerLayout);
    }

    private void loadUserInfo() {
        RequestParams params = new RequestParams();
        // Sends a GET with the profile id; UserCenterInfoHandler receives the reply.
        params.put("id", this.userProfile.id);
        getMainActivity().getHttpClient().get(getMainActivity(), ApiEndpoints.getUserInfoUrl(), params, new UserCenterInfoHandler(this));
    }

    @Override
    public AsyncHttpClient getHttpClient() {
        // Each call returns the activity's shared client, the same one loadUserInfo and the follow
        // listeners post through.
        return getMainActivity().getHttpClient();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the profile so a recreated fragment can read it back in onCreateView.
        outState.putSerializable("bundle_key", this.userProfile);
    }

    @Override
    protected void onLoadFailed() {
        super.onLoadFailed();
    }

    @Override
    protected void onEmpty() {
        super.onEmpty();
    }

    /**
     * Does nothing once the fragment has no MainActivity. Each state installs its own click
     * listener: the followed label gets UnfollowUserClickListener, the other gets FollowUserClickListener.
     */
    void updateFollowButton(TextView button, boolean isFollowed) {
        if (getMainActivity() != null) {
            if (isFollowed) {
                button.setText("已关注");
                button.setOnClickListener(new UnfollowUserClickListener(this, button));
                return;
            }
            button.setText("关注");
            button.setOnClickListener(new FollowUserClickListener(this, button));
        }
    }
}
