/*
 * Profile screen for another user: a header with avatar, nickname, counts and a follow label sits
 * above a two-tab pager. The profile comes from the "key" argument in createContentView. initData
 * needs the view fields from findViews; it sizes the header, loads the avatar, builds the pager
 * with this fragment as each page's scroll holder, requests user info and sets the follow label.
 * When a tab's list scrolls, onScroll uses computeScrollY's offset to shift the header up, move
 * the avatar onto the small icon with easing, and hide the info grid and signature.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.KenBurnsSupportView;
import com.calvovio.view.ui.PinnedHeaderListView;
import com.calvovio.view.ui.ScrollablePage;
import com.calvovio.view.ui.UserPagerSlidingTabStrip;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.util.DimenUtil;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OtherUserCenterFragment extends BaseFragment implements ScrollablePage {
    /**
     * Shared by all instances; it eases the header progress before that progress drives the avatar
     * transition.
     */
    private static AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private static final String TAG = OtherUserCenterFragment.class.getSimpleName();
    /**
     * The length of this array fixes the page count, and its order matches the positions in the
     * adapter's getItem(int).
     */
    private static final String[] tabTitles = {"发布", "收藏"};
    TextView signatureTextView;
    CircularImageView avatarView;
    private UserPagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    OtherCenterPagerAdapter pagerAdapter;
    /**
     * Must hold a profile before initData and the pager adapter read its fields.
     */
    UserProfile userProfile;
    View headerView;
    /**
     * Pixel sizes from dimension resources, filled in initData.
     */
    private int minHeaderHeight;
    /**
     * This is title_height minus min_header_height: the lowest translationY onScroll gives the
     * header, and the divisor for its progress.
     */
    private int minHeaderTranslation;
    /**
     * Added once to the estimated scroll as soon as the first visible row is past the top one.
     */
    private int headerHeight;
    /**
     * Maps each page position to the last offset computeScrollY worked out for it; the map is
     * created in onCreate.
     */
    private Map<Integer, Integer> scrollPositions;
    TextView followedCountView;
    TextView followerView;
    private KenBurnsSupportView headerPicture;
    ImageView userIconView;
    private GridLayout userInfoGrid;
    /**
     * Holds a color resource id, not a color value, and this is what onSaveInstanceState stores.
     */
    private int currentColor = R.color.maincolor;
    /**
     * Reused by applyTransition on every scroll event instead of allocating new rectangles.
     */
    private RectF sourceRect = new RectF();
    private RectF targetRect = new RectF();
    private RelativeLayout signatureLayout;
    ImageView sexView;
    private ImageView backView;
    private TextView nicknameView;
    TextView picNumView;
    TextView attentionNumView;
    TextView followNumView;
    boolean layoutHandled = false;

    /**
     * BackClickListener calls goBack on whatever this returns, which here is the MainActivity.
     */
    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    /**
     * Builds the two tab pages for the viewed user and records each one in fragmentRegistry by
     * position. getItem reads tabCallback when a page is made, so setTabCallback must come before
     * the pager asks for pages, or the page gets a null scroll holder.
     */
    public class OtherCenterPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private ScrollablePage tabCallback;
        private android.support.v4.util.SparseArrayCompat<ScrollablePage> fragmentRegistry = new android.support.v4.util.SparseArrayCompat<>();

        public OtherCenterPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position other than 0 or 1; getCount keeps the pager inside that
            // range.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // Each page gets the viewed user's id and the "other" tag, and shares
                    // tabCallback as its scroll holder.
                    FeedListFragment feedListFragment = FeedListFragment.newInstance(OtherUserCenterFragment.this.userProfile.id, "other");
                    feedListFragment.setScrollHolder(this.tabCallback);
                    fragment = feedListFragment;
                    // A recreated page replaces the earlier entry at the same position.
                    this.fragmentRegistry.put(position, fragment);
                    break;
                case 1:
                    UserFavedFragment userFavedFragment = UserFavedFragment.newInstance(OtherUserCenterFragment.this.userProfile.id, "other");
                    userFavedFragment.setScrollHolder(this.tabCallback);
                    fragment = userFavedFragment;
                    this.fragmentRegistry.put(position, fragment);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        public void setTabCallback(ScrollablePage callback) {
            this.tabCallback = callback;
        }

        @Override
        public int getCount() {
            // Two titles give two pages.
            return OtherUserCenterFragment.tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no range check, so position must be below getCount.
            return OtherUserCenterFragment.tabTitles[position];
        }

        public android.support.v4.util.SparseArrayCompat<ScrollablePage> getFragmentRegistry() {
            return this.fragmentRegistry;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so
            // notifyDataSetChanged drops every page and rebuilds it through getItem.
            return POSITION_NONE;
        }
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // The map is created here, so computeScrollY must not run before onCreate.
        this.scrollPositions = new HashMap<>();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The profile comes only from the "key" argument. Unlike UserCenterFragment, no
        // saved-state fallback exists, and onSaveInstanceState saves only the color.
        this.userProfile = (UserProfile) getArguments().getSerializable("key");
        return layoutInflater.inflate(R.layout.fg_other_center_pager, container, false);
    }

    @Override
    public void findViews(View rootView) {
        this.backView = (ImageView) rootView.findViewById(R.id.back_iv);
        this.headerView = rootView.findViewById(R.id.header);
        this.nicknameView = (TextView) rootView.findViewById(R.id.nickname_txt);
        this.picNumView = (TextView) rootView.findViewById(R.id.pic_num);
        this.attentionNumView = (TextView) rootView.findViewById(R.id.attention_num);
        this.followNumView = (TextView) rootView.findViewById(R.id.follow_num);
        this.followedCountView = (TextView) rootView.findViewById(R.id.followed_num);
        this.followerView = (TextView) rootView.findViewById(R.id.follower);
        this.avatarView = (CircularImageView) rootView.findViewById(R.id.center_userico);
        this.headerPicture = (KenBurnsSupportView) rootView.findViewById(R.id.header_picture);
        this.userInfoGrid = (GridLayout) rootView.findViewById(R.id.other_user_info_gridlayout);
        this.signatureLayout = (RelativeLayout) rootView.findViewById(R.id.user_center_signature_layout);
        // Both image slots of the header picture get the same drawable.
        this.headerPicture.setResourceIds(R.drawable.pic1, R.drawable.pic1);
        this.userIconView = (ImageView) rootView.findViewById(R.id.user_icon);
        this.sexView = (ImageView) rootView.findViewById(R.id.sex_iv);
        this.signatureTextView = (TextView) rootView.findViewById(R.id.signature_txt);
        this.tabStrip = (UserPagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // With only two pages, a limit of one keeps both tab fragments alive while either is
        // shown.
        this.viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        this.nicknameView.setText("" + this.userProfile.nickname);
        // The avatar is requested as a 50dp square; at a density of 2 that is 100 by 100 pixels.
        int iconSize = DimenUtil.dipToPx(this.context, 50.0f);
        this.headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        this.minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
        // For example, a 200px min_header_height and a 56px title_height give -144, so the header
        // may rise at most 144px.
        this.minHeaderTranslation = (-this.minHeaderHeight) + getResources().getDimensionPixelSize(R.dimen.title_height);
        // The request names a file under the image directory taken from avatarFile, plus the
        // remote avatarUrl; the loader puts the JPEG result into avatarView.
        ImageRequest imageRequest = new ImageRequest(new File(StorageUtils.getImageDir(), this.userProfile.avatarFile));
        imageRequest.setSize(iconSize, iconSize);
        imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
        imageRequest.setUrl(this.userProfile.avatarUrl);
        getMainActivity().getImageLoader().loadImage(imageRequest, this.avatarView);
        // The page gap is 4dp.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()));
        // The child fragment manager nests the tab pages inside this fragment, so they follow its
        // lifecycle.
        this.pagerAdapter = new OtherCenterPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pagerAdapter.setTabCallback(this);
        this.tabStrip.setViewPager(this.viewPager);
        this.tabStrip.setOnPageChangeListener(new PageHeightListener(this));
        // Applies the starting indicator color and the "otherPosition" tag to the tab strip.
        setIndicatorColor(this.currentColor);
        // The request runs asynchronously, so the follow label below is set from the profile as it
        // was passed in, before any reply arrives.
        loadUserInfo();
        // Both branches pass the followed flag straight through.
        if (this.userProfile.followed) {
            updateFollowButton(this.followerView, true);
        } else {
            updateFollowButton(this.followerView, false);
        }
    }

    /**
     * Sends a GET with the viewed profile's id; UserInfoHandler receives the reply.
     */
    void loadUserInfo() {
        RequestParams params = new RequestParams();
        params.put("id", this.userProfile.id);
        getMainActivity().getHttpClient().get(getMainActivity(), ApiEndpoints.getUserInfoUrl(), params, new UserInfoHandler(this));
    }

    /**
     * Each state installs its own listener: the followed label gets UnfollowOtherUserClickListener, the
     * other gets FollowOtherUserClickListener.
     */
    void updateFollowButton(TextView button, boolean isFollowed) {
        if (isFollowed) {
            button.setText("已关注");
            button.setOnClickListener(new UnfollowOtherUserClickListener(this, button));
            return;
        }
        button.setText("关注");
        button.setOnClickListener(new FollowOtherUserClickListener(this, button));
    }

    /**
     * Takes a color resource id and keeps it in currentColor so it can be saved.
     */
    private void setIndicatorColor(int colorResId) {
        this.tabStrip.setIndicatorColorResource(colorResId);
        this.tabStrip.setPositionTag("otherPosition");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
        this.currentColor = colorResId;
    }

    /**
     * The clicked view's tag must hold a string that Color.parseColor accepts, such as "#RRGGBB".
     * The parsed color is not written to currentColor, so it is not saved with the state.
     */
    public void onColorTagClick(View view) {
        this.tabStrip.setIndicatorColor(Color.parseColor(view.getTag().toString()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", this.currentColor);
    }

    @Override
    public AsyncHttpClient getHttpClient() {
        return getMainActivity().getHttpClient();
    }

    /**
     * A plain cast of getActivity, which returns null while the fragment is not attached.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    protected void bindViews(View rootView) {
    }

    @Override
    public void bindListeners() {
        this.backView.setOnClickListener(new BackClickListener(this));
        this.attentionNumView.setOnClickListener(new OtherUserFollowingClickListener(this));
        this.followNumView.setOnClickListener(new OtherUserFollowersClickListener(this));
        // The avatar's view tree notifies LayoutReadyListener after each layout pass.
        this.avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning false leaves every key event to other handlers.
        return false;
    }

    @Override
    public void reload() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        // Worked example with minHeaderTranslation at -144: a scrollY of 60 sets the header to -60
        // and gives a progress of 60/144, about 0.42. A scrollY of 300 is held at -144, and
        // progress reaches 1, which puts the avatar fully onto the icon.
        int scrollY = computeScrollY(view, pagePosition);
        ViewHelper.setTranslationY(this.headerView, Math.max(-scrollY, this.minHeaderTranslation));
        // Dividing the header translation by minHeaderTranslation gives how far the header has
        // risen, from 0 at rest to 1 at its limit; clamp keeps the value in that range.
        float headerMoveProgress = clamp(ViewHelper.getTranslationY(this.headerView) / this.minHeaderTranslation, 0.0f, 1.0f);
        applyTransition(this.avatarView, this.userIconView, interpolator.getInterpolation(headerMoveProgress));
        // Past 15dp of scroll the info grid and signature are hidden; otherwise both are shown.
        if (scrollY >= DimenUtil.dipToPx(getMainActivity(), 15.0f)) {
            this.userInfoGrid.setVisibility(View.GONE);
            this.signatureLayout.setVisibility(View.GONE);
            return;
        }
        this.userInfoGrid.setVisibility(View.VISIBLE);
        this.signatureLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void adjustScroll(int position) {
    }

    /**
     * Limits value to the range from valueMin to valueMax; for example, clamp(1.3, 0, 1) is 1 and
     * clamp(-0.2, 0, 1) is 0.
     */
    public float clamp(float value, float valueMin, float valueMax) {
        return Math.max(Math.min(value, valueMax), valueMin);
    }

    /**
     * Uses layout bounds, which leave out translation and scale, so applyTransition measures the
     * same rectangles however far it has already moved the view.
     */
    private RectF measureRect(RectF out, View view) {
        out.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return out;
    }

    // Moves and scales the source view toward the target view's bounds by the given progress.
    void applyTransition(View source, View target, float progress) {
        measureRect(this.sourceRect, source);
        measureRect(this.targetRect, target);
        // A list can report a scroll before the header is laid out; with no size there is no scale.
        if (this.sourceRect.width() == 0 || this.sourceRect.height() == 0) {
            return;
        }
        // At progress 0 the scale is 1, and at progress 1 it is the size ratio; a 100px source and
        // a 40px target at progress 0.5 give (0.4 - 1) * 0.5 + 1 = 0.7.
        float scaleX = ((this.targetRect.width() / this.sourceRect.width()) - 1.0f) * progress + 1.0f;
        float scaleY = ((this.targetRect.height() / this.sourceRect.height()) - 1.0f) * progress + 1.0f;
        // Half the difference of the edge sums is the distance between the two centres: a source
        // of 0–100 (centre 50) and a target of 200–240 (centre 220) at progress 1 give 170.
        float translationX = (this.targetRect.left + this.targetRect.right - this.sourceRect.left - this.sourceRect.right) * progress * 0.5f;
        float translationY = (this.targetRect.top + this.targetRect.bottom - this.sourceRect.top - this.sourceRect.bottom) * progress * 0.5f;
        ViewHelper.setTranslationX(source, translationX);
        ViewHelper.setTranslationY(source, translationY - ViewHelper.getTranslationY(this.headerView));
        ViewHelper.setScaleX(source, scaleX);
        ViewHelper.setScaleY(source, scaleY);
    }

    /**
     * Estimates how far a list has scrolled from its first visible child, taking every row above
     * it to be as tall as that child. On page 0, first visible position 3, row height 200, child
     * top -50 and headerHeight 300 give 300 + 3 * 200 + 50 = 950; at position 0 with top -40 the
     * result is just 40.
     */
    public int computeScrollY(AbsListView gridView, int pagePosition) {
        int offsetY = 0;
        View childView = gridView.getChildAt(0);
        // An empty list returns 0 and stores nothing.
        if (childView != null) {
            int position = gridView.getFirstVisiblePosition();
            int top = childView.getTop();
            // This block only logs; the child tops it prints do not affect the result.
            if (gridView instanceof PinnedHeaderListView) {
                for (int child = 0; child < gridView.getChildCount(); child++) {
                    Log.i("aother " + child, gridView.getChildAt(child).getTop() + "  " + DimenUtil.dipToPx(getMainActivity(), 56.0f));
                }
            }
            // On page 1 the first visible position is reduced by one, so position 1 there counts
            // as 0 and adds no headerHeight.
            if (pagePosition == 1 && position != 0) {
                position--;
            }
            if (position >= 1) {
                offsetY = this.headerHeight;
            }
            offsetY += position * childView.getHeight() - top;
            // Each computed offset overwrites the page's earlier entry.
            this.scrollPositions.put(pagePosition, offsetY);
        }
        return offsetY;
    }
}
