/*
 * Tag-choosing step of an upload. It gets a string list under EXTRA_KEY and a title under "txt"
 * from its arguments. A loader fetches tags: type 0 names feed the token field's suggestions, and
 * type 2 tags become tappable chips that insert themselves as tokens. collectTags turns the tokens
 * into strings, capped at MAX_TAGS, for UploadClickListener, which starts the upload.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aoguan.R;
import com.calvovio.activity.UpImageActivity;
import com.calvovio.feed.adapter.LabelAdapter;
import com.calvovio.feed.model.Tag;
import com.calvovio.loader.LabelLoader;
import com.calvovio.view.ui.ContactsCompletionView;
import com.calvovio.view.ui.FlowLayout;
import com.calvovio.view.ui.TokenCompleteTextView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 上传：选择标签
 */
public class UploadLabelFragment extends BaseFragment
		implements LoaderManager.LoaderCallbacks<List<Tag>>, TokenCompleteTextView.TokenListener,
		TokenCompleteTextView.PreTokenListener {
	private Button submitButton;
	/**
	 * collectTags drops the newest token when the count goes above this.
	 */
	private static final int MAX_TAGS = 5;

	private TextView titleView;
	ContactsCompletionView tagInput;
	private ImageButton backButton;
	Button addTagButton;
	private LabelAdapter tagAdapter = null;
	private TextView rightTitleView;
	private FlowLayout tagLayout;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getUploadActivity();
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		return getUploadActivity().getHttpClient();
	}

	public UpImageActivity getUploadActivity() {
		return (UpImageActivity) getActivity();
	}

	private String pendingTag = null;

	/** 标签 */
	private ArrayList<Tag> labels = new ArrayList<Tag>();
	/**
	 * Rebuilt from the type-2 tags on each load and drawn as chips by showTags.
	 */
	ArrayList<Tag> selectedLabels = new ArrayList<Tag>();

	/**
	 * Replaced in onCreate by the argument list and passed on to UploadTask.
	 */
	ArrayList<String> tagNames = new ArrayList<String>();

	/** 标题 */
	String contentText;

	private final Set<String> selectedNameSet = new HashSet<String>();

	@Override
	public void onCreate(Bundle arguments) {
		// The fragment must be created with an arguments bundle; both values are read before
		// super.onCreate.
		tagNames = getArguments().getStringArrayList(EXTRA_KEY);
		// 获取传入的标题
		contentText = getArguments().getString("txt");
		super.onCreate(arguments);
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_upload_label_pager, container,
				false);
	}

	public static final String EXTRA_KEY = "key";

	@Override
	public void initData() {
		// initLoader reuses an existing loader with this id, so onLoadFinished may receive data
		// that was already loaded.
		getLoaderManager().initLoader(987654321, null, this);
	}

	@Override
	protected void bindViews(View contentView) {
	}

	@Override
	public void bindListeners() {
		tagInput.setTokenListener(this);
		tagInput.setPreTokenListener(this);
		backButton.setOnClickListener(new UploadLabelBackListener(this));
		submitButton.setOnClickListener(new UploadClickListener(this));
		// The add button commits the typed text as a token, and UploadLabelTagClickListener relies
		// on this by calling performClick.
		addTagButton.setOnClickListener(new AddTagClickListener(this));
	}

	void startUpload(final String[] selectedTags) {
		new Thread(new Runnable() {

			@Override
			public void run() {

			}
		}).start();
	}

	@Override
	public void findViews(View pagerView) {
		tagLayout = (FlowLayout) pagerView.findViewById(R.id.up_label);
		rightTitleView = (TextView) pagerView.findViewById(R.id.title_right);
		backButton = (ImageButton) pagerView.findViewById(R.id.title_left);
		titleView = (TextView) pagerView.findViewById(R.id.title_txt);
		backButton.setImageResource(R.drawable.top_back_iv);
		tagInput = (ContactsCompletionView) pagerView
				.findViewById(R.id.editText);
		submitButton = (Button) pagerView.findViewById(R.id.upload_commit_btn);
		addTagButton = (Button) pagerView.findViewById(R.id.tagadd);
		tagInput.setTxtMaxSize(2);
	}

	/**
	 * 动态添加标签
	 */
	@SuppressLint("ResourceAsColor")
	public View showTags(FlowLayout wrapPanel, List<Tag> labels) {

		if (wrapPanel != null) {
			wrapPanel.removeAllViews();

			for (int i = 0; i < labels.size(); i++) {
				final String title = labels.get(i).name;
				View view = getActivity().getLayoutInflater()
						.inflate(R.layout.tag_black_lay, null);
				TextView textView = (TextView) view;
				textView.setTextColor(getResources().getColor(
						R.color.maincolor));
				textView.setGravity(Gravity.CENTER);
				textView.setText("# " + title);
				wrapPanel.addView(textView);// 动态添加标签
				textView.setOnClickListener(new UploadLabelTagClickListener(this, title));
			}
		} else {
			return null;
		}

		return wrapPanel;
	}

	@Override
	public void adjustScroll(int state) {

	}

	@Override
	public Loader<List<Tag>> onCreateLoader(int loadId, Bundle args) {
		return new LabelLoader(context, null, 2);
	}

	@Override
	public void onLoadFinished(Loader<List<Tag>> loader,
			List<Tag> data) {
		if (data != null) {
			ArrayList<String> tagNames = new ArrayList<String>();
			// The chip panel is redrawn on each pass of the loop, so after the loop it shows every
			// type-2 tag.
			selectedLabels.clear();
			for (Tag labelData : data) {
				if (labelData.type == 0)
					tagNames.add(labelData.name);
				if (labelData.type == 2)
					selectedLabels.add(labelData);
				// 添加标签
				showTags(tagLayout, selectedLabels);
			}
			// The cast needs LabelLoader to deliver an ArrayList.
			labels = (ArrayList<Tag>) data;
			tagAdapter = new LabelAdapter(getUploadActivity(),
					R.layout.labelitem, tagNames);
			tagInput.setAdapter(tagAdapter);
			// Suggestions appear after a single typed character.
			tagInput.setThreshold(1);
			tagAdapter.notifyDataSetChanged();
			tagInput.setTokenListener(this);
		}
	}

	@Override
	public void refresh() {

	}

	@Override
	public void onLoaderReset(Loader<List<Tag>> loader) {
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
		return false;
	}

	@Override
	public void onTagSelected(Object obj) {

	}

	@Override
	public void onTagAdded(Object obj) {
		// Called for its cap on the token count; the returned array is not used.
		collectTags();
	}

	@Override
	public void onTagRemoved(Object obj) {
		collectTags();
	}

	@Override
	public void onTagCleared(Object obj) {

	}

	final String[] collectTags() {
		// Returns null when there are no tokens. With too many, for example 6, it removes the last
		// token, shows a toast and returns 5 strings built with toString.
		String[] selectedTags = null;
		List<Object> tags = tagInput.getObjects();
		if (tags == null || tags.size() < 1) {
			return selectedTags;// 没有标签返回null
		}

		int count = tagInput.getObjects().size();// 标签数目

		if (count > MAX_TAGS) {
			tagInput.removeObject(
					tagInput.getObjects().get(count - 1));
			Toast.makeText(getUploadActivity(), "最多添加" + MAX_TAGS + "个标签",
					Toast.LENGTH_SHORT).show();
			tags = tagInput.getObjects();
			count = tags.size();
		}
		selectedTags = new String[count];
		for (int i = 0; i < count; i++) {
			selectedTags[i] = tags.get(i).toString();
		}

		return selectedTags;
	}

	Notification buildUploadNotification(int icon, String text, String title) {
		// Tapping the notification dismisses it; it sets no content intent.
		Notification n = new Notification(icon, title,
				System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.setLatestEventInfo(context, title, text, null);
		return n;
	};
}
