/*
 * Shows one article from the fragment arguments: a header pager of its images, its description,
 * labels, tags, price and counts, followed by a paged comment list and a comment box with an
 * emoticon popup. onCreate reads the article and the click flag; findViews needs an article with
 * at least one image, because it sizes the header pager from images.get(0). initData then fills
 * the header, requests the tag info and comment page 1, and binds the click listeners. New
 * comments reach the screen through appendComments, which adds them to the comments list that the
 * adapter is built on. The popup and the emoticon footer share keyboardHeight, which
 * setKeyboardHeight sets only for values above 100.
 */
package com.calvovio.view.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.activity.MyShowApplication;
import com.calvovio.feed.adapter.CommentAdapter;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.Comment;
import com.calvovio.feed.model.ImageInfo;
import com.calvovio.feed.model.Label;
import com.calvovio.feed.model.Tag;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.ui.FlowLayout;
import com.calvovio.view.ui.LisvViewHeadViewpager;
import com.calvovio.view.ui.LoadMoreListView;
import com.calvovio.view.ui.emoticon.EmoticonPagerAdapter;
import com.calvovio.view.ui.emoticon.listener.EmoticonListener;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.http.RequestParams;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * insertEmoticon is the EmoticonListener callback; setupEmoticons hands this fragment to the
 * emoticon pager adapter as that listener.
 */
public class AtlasDetailFragment extends BaseFragment implements EmoticonListener{
	Comment currentComment;
	private LayoutInflater inflater;
	public static final int CLICK_COMMENT = 0;// 点击查看图片上的评论
	/**
	 * initData acts only on CLICK_COMMENT; it does not check for CLICK_SHARE.
	 */
	public static final int CLICK_SHARE = 1;
	private ImageButton backButton;
	private View headerView;
	private TextView shareView;
	private TextView commentView;
	private TextView descView;
	private TextView titleTextView;
	private TextView vipView;
	private TextView shopView;
	TextView praiseView;
	LoadMoreListView commentList;
	LinearLayout optionsLayout, emoticonsFooter;
	private LinearLayout optionsLayout2;
	CommentAdapter commentAdapter;
	private TextView titleView;
	private ImageView videoPlayView;
	private LinearLayout rootLayout;
	EditText chatInput;
	LisvViewHeadViewpager headerPager;
	FrameLayout listParent;
	/**
	 * Height in pixels of the emoticon footer and popup, first taken from R.dimen.keyboard_height
	 * in findViews.
	 */
	int keyboardHeight;
	PopupWindow emoticonsPopup;
	android.support.v4.app.FragmentStatePagerAdapter pagerAdapter;
	FlowLayout tagLayout;
	private FlowLayout urlLayout;
	private View emoticonsView;

	/**
	 * -1 means no action on open; onCreate keeps -1 when the bundle has no "clickTag".
	 */
	private int clickTag = -1;
	TextView commentCountView;
	int pagerPosition = 0;
	

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	/**
	 * onCreate reads these keys as literal strings, and "clickTag" has no constant, so renaming a
	 * key means changing both places.
	 */
	public static final String KEY_INDEX = "key1";
	public static final String KEY_ATLAS = "key2";
	public static final String KEY_DEFAULT_POSITION = "defaultposition";
	public static final int NO_POSITION = -1;

	/**
	 * Shows the fragment in R.id.main_root with push-up/push-below animations; the bundle must
	 * carry the Article under KEY_ATLAS.
	 */
	public static void show(AbstractFragmentActivity activity, Bundle bundle) {
		Fragment fragment = new AtlasDetailFragment();
		fragment.setArguments(bundle);
		activity.showFragment(fragment, R.id.main_root,
				R.anim.push_up_in, R.anim.push_up_out, R.anim.push_below_in,
				R.anim.push_below_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Stays null if the bundle has no "key2", but findViews and initData both dereference
			// atlas.
			atlas = (Article) bundle.getSerializable("key2");
			// A bundle without "clickTag" takes no action on open; one without "key1" gives
			// currentIndex 0, not -1.
			defaultPosition = bundle.getInt("defaultposition");
			currentIndex = bundle.getInt("key1");
			clickTag = bundle.getInt("clickTag", -1);
		}
		// Kept for fillTags and fillLabels; it needs the fragment to be attached to MainActivity
		// at this point.
		inflater = getMainActivity().getLayoutInflater();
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
		// Inflates with the inherited layoutInflater field, not the inflater parameter.
		return layoutInflater.inflate(R.layout.fg_imagedetail_pager, container, false);
	}

	/**
	 * Comment page that initData requests; it starts at 1.
	 */
	int page = 1;
	int defaultPosition = 0;
	int currentIndex = -1;

	/**
	 * The same list instance is given to CommentAdapter, so calling notifyDataSetChanged after
	 * changing it refreshes the rows.
	 */
	final ArrayList<Comment> comments = new ArrayList<Comment>();

	Article atlas = null;
	
	@Override
	public void findViews(View view) {
		commentList = (LoadMoreListView) view.findViewById(R.id.fd_commentlist);
		// Inflated without a parent and then added as the list header. This happens here, before
		// initData calls setAdapter, because ListView before API 19 rejects header views added
		// after the adapter is set.
		headerView = layoutInflater.inflate(R.layout.fg_imagedetail_head, null);
		headerPager = (LisvViewHeadViewpager) headerView
				.findViewById(R.id.imgdetail_pager);
		urlLayout = (FlowLayout) headerView.findViewById(R.id.home_item_url);
		tagLayout = (FlowLayout) headerView.findViewById(R.id.home_item_tags);
		descView = (TextView) headerView.findViewById(R.id.imagedetail_desc);
		titleTextView = (TextView) headerView.findViewById(R.id.ctitle);
		
		commentList.addHeaderView(headerView);

		optionsLayout = (LinearLayout) view.findViewById(R.id.detail_opt);
		optionsLayout2 = (LinearLayout) view.findViewById(R.id.detail_opt2);
		// The second options bar starts hidden; the first stays as laid out.
		optionsLayout2.setVisibility(View.GONE);
		rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
		rootLayout.setVisibility(View.VISIBLE);
		commentView = (TextView) view.findViewById(R.id.tvcomment);
		shareView = (TextView) view.findViewById(R.id.tvshare);
		praiseView = (TextView) view.findViewById(R.id.tvpraise);
		vipView = (TextView) view.findViewById(R.id.tvvip_text);
		shopView = (TextView) view.findViewById(R.id.tvshop);
		titleView = (TextView) view.findViewById(R.id.title_txt);
		
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.title_back);
		commentCountView = (TextView) view.findViewById(R.id.d_num);
		
		titleView.setText("图片详情");
		titleView.setTextColor(getResources().getColor(R.color.BLACK));
		listParent = (FrameLayout) view.findViewById(R.id.list_parent);
		emoticonsFooter = (LinearLayout) view
				.findViewById(R.id.footer_for_emoticons);
		// 获取输入表情的Popupwindow
		emoticonsView = getMainActivity().getLayoutInflater().inflate(
				R.layout.emoticons_popup, null);
		videoPlayView = (ImageView) view.findViewById(R.id.videoplay);
		// This must run before setupEmoticons, which reads keyboardHeight once to size the popup.
		setKeyboardHeight((int) getResources().getDimension(R.dimen.keyboard_height));
		
		ImageView	emButton = (ImageView) view.findViewById(R.id.emoticons_button);
		emButton.setOnClickListener(new EmoticonsButtonListener(this));
		
		setupEmoticons();
		observeLayout(listParent);
		// Binds chatInput, which insertEmoticon and hideSoftInput need.
		initInput(view);

		// Size the header pager to the first image's aspect ratio at screen width
		ImageInfo currentInfo = atlas.images.get(0);
		int width = getMainActivity().getScreenWidth();
		// The float division keeps the fraction. For example, a screen 1080 wide and an image
		// 720×960 give rate 1.5 and height 1440.
		float rate = width / (float)currentInfo.width;
		int height = (int) (currentInfo.height * rate);
		// The cast assumes the pager sits in a FrameLayout in fg_imagedetail_head.
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) headerPager
				.getLayoutParams();
		p.width = width;
		p.height = height;
		headerPager.setLayoutParams(p);
	}

	@Override
	public void initData() {
		descView.setText(atlas.description);
		headerPager.setAdapter(new AtlasImagePagerAdapter(this));
		// Both requests are asynchronous; this method does not wait for either reply.
		loadTagInfo(atlas.id);
		commentAdapter = new CommentAdapter(context, R.layout.fg_comment_item,
				comments);
		commentAdapter.setListener(new CommentItemListener(this));
		commentList.setAdapter(commentAdapter);
		loadComments(page);

		// A null or empty label list hides urlLayout instead of leaving it empty.
		if (atlas.labels!= null && atlas.labels.size() > 0) {
			urlLayout.setVisibility(View.VISIBLE);
			fillLabels(urlLayout, atlas.labels);
		}else {
			urlLayout.setVisibility(View.GONE);
		}

		if (atlas.tags != null && atlas.tags.size() > 0
				) {
			tagLayout.setVisibility(View.VISIBLE);
			fillTags(tagLayout, atlas.tags);
		} else {
			tagLayout.setVisibility(View.GONE);
		}
		
		// likeCount 5 is shown as " 5".
		praiseView.setText(" " + atlas.likeCount);
 		// A price of 0 means no price, so both the price text and the shop button are hidden.
 		if(atlas.price != 0) {
 			titleTextView.setText("￥ " + atlas.price);
 			shopView.setVisibility(View.VISIBLE);
 		}else {
 			titleTextView.setVisibility(View.GONE);
 			shopView.setVisibility(View.GONE);
 		}
 		
		// With false, only the liked or unliked style is applied and likeCount is left unchanged.
		updateLikeView(atlas, praiseView, false);
		
		praiseView.setOnClickListener(new PraiseClickListener(this));
		if(commentView != null) {
			commentView.setText(" " + atlas.commentCount);
			commentView.setTextColor(getResources().getColor(R.color.BLACK));
		}
		commentView.setOnClickListener(new CommentClickListener(this));
		// This runs after the comment listener is set, so a fragment opened with clickTag
		// CLICK_COMMENT fires that listener at once.
		if(clickTag == CLICK_COMMENT) {
			commentView.performClick();
		}
		shareView.setOnClickListener(new AtlasShareClickListener(this));
		shopView.setOnClickListener(new ShopClickListener(this));
		vipView.setOnClickListener(new VipClickListener(this));
		// The play button shows only when the article has a non-empty videoUrl.
		if(videoPlayView != null && !TextUtils.isEmpty(atlas.videoUrl)) {
			videoPlayView.setVisibility(View.VISIBLE);
		}else {
			videoPlayView.setVisibility(View.GONE);
		}
		videoPlayView.setOnClickListener(new VideoPlayClickListener(this));
	}

	/**
	 * Shows the like state of the article and, if asked, updates its praise count.
	 */
	public void updateLikeView(Article a, TextView likeView, boolean updatePraiseCount) {
		// a.liked must already hold the new state. With updatePraiseCount set, likeCount moves
		// one step that way (5 becomes 6 on like). Nothing happens while getMainActivity() is
		// null.
		if (getMainActivity() != null) {
			if (a.liked) {// like
				setLikedStyle(likeView);
				if (updatePraiseCount) {
					a.likeCount += 1;
					likeView.setText(" " + a.likeCount);
					likeView.setTextColor(getMainActivity().getResources()
							.getColor(R.color.BLACK));
				}
			} else {// unlike
				setUnlikedStyle(likeView);
				if (updatePraiseCount) {
					a.likeCount -= 1;
					likeView.setText(" " + a.likeCount);
					likeView.setTextColor(getMainActivity().getResources()
							.getColor(R.color.BLACK));
				}
			}

		}
	}

	/**
	 * The bounds must be set because setCompoundDrawables draws a drawable with the bounds it
	 * already has; here they come from the drawable's minimum size.
	 */
	private void setUnlikedStyle(TextView likeView) {
		if (getMainActivity() != null) {
			Drawable drawable = getMainActivity().getResources().getDrawable(
					R.drawable.xihuan_normal);
			likeView.setTextColor(getMainActivity().getResources().getColor(
					R.color.BLACK));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight()); // 设置边界
			likeView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	private void setLikedStyle(TextView likeView) {
		if (getMainActivity() != null) {
			Drawable drawable = getMainActivity().getResources().getDrawable(
					R.drawable.xihuan_pressed);
			likeView.setTextColor(getMainActivity().getResources().getColor(
					R.color.BLACK));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			likeView.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * Clears the layout and adds one TextView per tag, so the name "red" becomes "#red". Returns
	 * the layout, or null when the layout or the list is null.
	 */
	public View fillTags(FlowLayout linearLayout, List<Tag> tagInfo) {
		if (linearLayout != null && tagInfo != null) {
			linearLayout.removeAllViews();
			for (int i = 0; i < tagInfo.size(); i++) {
				final Tag tag = tagInfo.get(i);
				final String text = String.format("#%s", tag.name);
				final TextView tv = (TextView) inflater.inflate(
						R.layout.tag_lay, null);
				tv.setText(text);
				linearLayout.addView(tv);
				tv.setOnClickListener(new TagClickListener(this, tag));
			}
		} else {
			linearLayout = null;
		}
		return linearLayout;
	}

	/**
	 * Clears the layout and adds one fg_label_item per label with its name in lag_txt. Returns the
	 * layout, or null when the layout or the list is null.
	 */
	public View fillLabels(FlowLayout linearLayout, List<Label> labels) {
		if (linearLayout != null && labels != null) {
			linearLayout.removeAllViews();
			for (int i = 0; i < labels.size(); i++) {
				final Label label = labels.get(i);
				final String text = label.name;
				LinearLayout ll = (LinearLayout) inflater.inflate(
						R.layout.fg_label_item, null);
				((TextView)ll.findViewById(R.id.lag_txt)).setText(text);
				linearLayout.addView(ll);
				ll.setOnClickListener(new LinkClickListener(this, label));
			}
		} else {
			linearLayout = null;
		}
		return linearLayout;
	}

	@Override
	protected void bindViews(View rootView) {
		
	}

	@Override
	public void bindListeners() {
		commentList.setOnLoadMoreListener(new CommentLoadMoreListener(this));
		headerPager.setOnPageChangeListener(new HeaderPageChangeListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Does nothing before initData has created commentAdapter, so replies that arrive earlier are
	 * dropped.
	 */
	public void appendComments(ArrayList<Comment> coms) {
		if (commentAdapter != null) {
			comments.addAll(coms);
			commentAdapter.notifyDataSetChanged();
			commentList.setSelection(commentList.getBottom());
		}

	}

	void loadImage(RecyclingImageView rev, ImageRequest imgRequest) {
		getMainActivity().getImageLoader().loadImage(imgRequest, rev);
	}
	
	private void loadTagInfo(String pubId) {
		// The endpoint template is filled with the article id as its only argument.
		String url = String.format(ApiEndpoints.getTagInfoUrl(), pubId);
		getMainActivity().getHttpClient().get(getMainActivity(), url, new TagInfoCallback(this));
	}
	
	void loadComments(int page) {
		// The template takes the article id and then the page number, in that order.
		String url = String.format(ApiEndpoints.getCommentListUrl(), atlas.id, page);
		getMainActivity().getHttpClient().get(getMainActivity(), url,
				new CommentsCallback(this));
	}

	boolean hasMoreComments;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onTabChanged(int position) {
	}

	@Override
	public void reload() {
		
	}
	
	private void initInput(View root) {
		chatInput = (EditText) root.findViewById(R.id.chat_content);
		chatInput.setOnClickListener(new ChatInputClickListener(this));
		Button postButton = (Button) root
				.findViewById(R.id.post_button);
		postButton.setOnClickListener(new PostClickListener(this));
	}

	/**
	 * With no logged-in profile, it opens the login screen and posts nothing. An empty or null
	 * replyId sends a comment that is not a reply.
	 */
	void postComment(String replyId, String content) {
		if (getMainActivity().getApp().getUserProfile() == null) {
			LoginFragment.show(getMainActivity());
		} else {
			RequestParams rp = new RequestParams();
			rp.put("atlasId", atlas.id);
			rp.put("content", content);
			if (!TextUtils.isEmpty(replyId)) {
				rp.put("replyId", replyId);
			}
			Map<String, String> heads = getHttpClient().getHeaders();
			for (Map.Entry<String, String> entry : heads.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
			}
			getHttpClient().post(getMainActivity(), ApiEndpoints.getPostCommentUrl(),
					rp, new PostCommentCallback(this));
		}
	}

	/**
	 * Back-key handling happens in steps: the first press closes an open emoticon popup, the next
	 * brings back optionsLayout if it is GONE, and only then does it return false so the host can
	 * handle the key.
	 */
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean consume = true;
		if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
			emoticonsPopup.dismiss();
		} else if (optionsLayout.getVisibility() == View.GONE) {
			optionsLayout.setVisibility(View.VISIBLE);
		} else {
			consume = false;
		}
		return consume;
	}

	@Override
	public void onStop() {
		if (emoticonsPopup != null && emoticonsPopup.isShowing()) {
			emoticonsPopup.dismiss();
		}
		super.onStop();
	}

	/**
	 * The listener is called on every global layout pass of the target view, not just once.
	 */
	private void observeLayout(View target) {
		target.getViewTreeObserver().addOnGlobalLayoutListener(
				new ListLayoutListener(this, target));
	}

	/**
	 * Values of 100 or less are ignored and the earlier height stays. For example, 80 changes
	 * nothing, while 600 sets the footer to 600. Only the footer is resized here, not the popup.
	 */
	void setKeyboardHeight(int heightDiff) {
		if (heightDiff > 100) {
			keyboardHeight = heightDiff;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, keyboardHeight);
			emoticonsFooter.setLayoutParams(params);
		}
	}

	private void setupEmoticons() {
		ViewPager emoticonsViewPager = (ViewPager) emoticonsView
				.findViewById(R.id.emoticons_pager);
		emoticonsViewPager.setOffscreenPageLimit(3);
		// Page order follows the iteration order of the emoticon map's key set.
		Set<String> emoNames = MyShowApplication.getInstance().getEmoticons().keySet();
		
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(emoNames);
		emoticonsViewPager.setAdapter(new EmoticonPagerAdapter(getMainActivity(), list , this));

		// Created non-focusable, so key events and the keyboard stay with the fragment's window
		// and chatInput.
		emoticonsPopup = new PopupWindow(emoticonsView,
				LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight, false);
		emoticonsView.findViewById(R.id.back).setOnClickListener(new EmoticonsBackListener(this));
		emoticonsPopup.setOnDismissListener(new EmoticonsDismissListener(this));
	}

	/**
	 * Reads the file from assets/emotion/. If opening fails, the stream stays null and
	 * BitmapFactory returns null.
	 */
	private Bitmap loadEmotion(String fileName) {
		AssetManager assets = getMainActivity().getAssets();
		InputStream stream = null;
		try {
			stream = assets.open("emotion/" + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(stream, null, null);
	}



	@Override
	public void insertEmoticon(String emotion) {
		new EmoticonTask(this, emotion);
		String editContent = chatInput.getText().toString();
		int insertIndex = chatInput.getSelectionStart();
		StringBuilder sb = new StringBuilder(editContent);
		sb.insert(insertIndex, emotion);
		chatInput.setText(sb.toString());
		chatInput.setSelection(insertIndex + emotion.length());
	}
	
	/**
	 * Shows the soft keyboard if it is hidden and hides it if it is shown; with HIDE_NOT_ALWAYS, a
	 * keyboard shown with SHOW_FORCED is not hidden.
	 */
	public void toggleSoftInput(View editText){
		InputMethodManager keyboard = (InputMethodManager)getMainActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    keyboard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Uses chatInput's window token, so it does nothing useful before initInput runs; it does
	 * nothing at all when the activity is gone.
	 */
	final void hideSoftInput() {
		if (getMainActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(chatInput.getWindowToken(), 0); // 强制隐藏键盘
		}
	}
}
