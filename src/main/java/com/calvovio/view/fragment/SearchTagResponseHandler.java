/*
 * Handles one tag-list request made by SearchTagFragment.search. It shows the progress bar on
 * start and parses the body with Tag.parseList. On success it merges the tags into the fragment: a
 * non-clearing page for the same query is appended, and anything else replaces items and rebuilds
 * the header from the first four tags. onFinish hides the progress bar and ends either the refresh
 * state or the load-more state, chosen by clear. Failures change nothing.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.feed.model.Tag;
import com.calvovio.util.StorageUtils;
import com.hike.libary.http.ParsedResponseHandler;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;

class SearchTagResponseHandler extends ParsedResponseHandler {

	final SearchTagFragment owner;

	/**
	 * True for the first load, refresh and reload. It chooses replace over append and decides
	 * which completion call onFinish makes.
	 */
	final boolean clear;

	/**
	 * The query this response was requested for; it is copied into lastQuery once applied.
	 */
	final String query;

	SearchTagResponseHandler(SearchTagFragment owner, boolean clear,
			String query) {
		this.owner = owner;
		this.clear = clear;
		this.query = query;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object tags) {
		showTags(statusCode, headers, responseString, (ArrayList<Tag>) tags);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String responseString, Object tags) {
		handleFailure(statusCode, headers, throwable, responseString,
				(ArrayList<Tag>) tags);
	}

	@Override
	protected Object parseResponse(String responseString) throws Throwable {
		return parseTags(responseString);
	}

	public void handleFailure(int statusCode, Header[] headers, Throwable throwable,
			String responseString, ArrayList<Tag> tags) {
	}

	@Override
	public void onStart() {
		if (!owner.progressBar.isShown())
			owner.progressBar.setVisibility(View.VISIBLE);
		super.onStart();
	}

	@Override
	public void onFinish() {
		if (owner.progressBar.isShown())
			owner.progressBar.setVisibility(View.GONE);
		if (clear)
			owner.listView.onRefreshComplete();
		else
			owner.listView.onLoadMoreComplete();
		super.onFinish();
	}

	public void showTags(int statusCode, Header[] headers, String responseString,
			ArrayList<Tag> tags) {
		// Responses that arrive after the fragment has lost its activity are dropped, since
		// getActivity() returns null then.
		if (owner.getMainActivity() != null) {
			// An empty page empties items and the header when clear is set, and leaves them
			// otherwise; the adapter is still notified.
			if (tags == null || tags.size() == 0) {
				if (clear) {
					owner.items.clear();
					owner.headerLayout.removeAllViews();
					owner.lastQuery = query;
				}
			} else {
				// Appends only when the same query continues without clear. A different query
				// replaces the list even without clear, so a page from an earlier search is not
				// mixed into new results.
				if (owner.lastQuery.equals(query) && !clear) {
					owner.items.addAll(tags);
				} else {
					owner.items.clear();
					owner.items.addAll(tags);
					owner.headerLayout.removeAllViews();

					// The first four tags go to the header: one large cover, then a row of three
					if (owner.items.size() > 3) {
						LinearLayout linearLayout = new LinearLayout(
								owner.getMainActivity());
						linearLayout.setOrientation(LinearLayout.HORIZONTAL);
						// Each pass removes index 0, so the four tiles take tags 0 to 3 in order
						// and items keeps the rest. With 10 tags, the header shows 4 and the list
						// 6; with 3 or fewer, everything stays in the list.
						for (int i = 0; i < 4; i++) {
							Tag tag = owner.items.remove(0);
							View brandView = owner.getMainActivity()
									.getLayoutInflater()
									.inflate(R.layout.label_cover_item, null);
							RecyclingImageView imageView = (RecyclingImageView) brandView
									.findViewById(R.id.cimage);
							TextView textView = (TextView) brandView
									.findViewById(R.id.ctitle);
							textView.setText(tag.title);
							ImageRequest imageRequest = new ImageRequest(
									new File(StorageUtils.getImageDir(),
											tag.imageName));
							int screenWidth = owner.getMainActivity()
									.getScreenWidth();
							if (i == 0) {
								// The large cover keeps the image's aspect ratio at full screen
								// width. For example, a 1080px screen and a 600x400 image give
								// 1080 / 600 * 400 = 720. Its width is the screen width less 10dp.
								int height = (int) ((float) screenWidth / tag.imageWidth * tag.imageHeight);
								imageRequest.setSize(screenWidth
										- DimenUtil
												.dipToPx(owner.getMainActivity(), 10),
										height);

								FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imageView
										.getLayoutParams();
								param.width = screenWidth
										- DimenUtil.dipToPx(owner.getMainActivity(), 10);
								param.height = height;
								imageView.setLayoutParams(param);
								// The large tile goes in first and the row of three after it, so
								// the row sits below it. The row is added while still empty, and
								// later passes append its tiles.
								owner.headerLayout.addView(brandView);
								owner.headerLayout.addView(linearLayout);
							} else {

								// Small tiles are one third of the screen wide: 1080 gives 360,
								// and a 600x400 image then gives a height of 240. The view and the
								// title are 10dp narrower than the requested image width.
								int width = screenWidth / 3;
								int height = (int) ((float) width / tag.imageWidth * tag.imageHeight);
								imageRequest.setSize(width, height);
								FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imageView
										.getLayoutParams();
								param.width = width
										- DimenUtil.dipToPx(owner.getMainActivity(), 10);
								param.height = height;
								imageView.setLayoutParams(param);

								LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) textView
										.getLayoutParams();
								titleParam.width = width
										- DimenUtil.dipToPx(owner.getMainActivity(), 10);
								textView.setLayoutParams(titleParam);
								linearLayout.addView(brandView);
							}

							// Every header tile loads from tag.imageUrl as JPEG, to a file named
							// imageName under StorageUtils.getImageDir().
							imageRequest.setUrl(tag.imageUrl);
							imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
							owner.getMainActivity().getImageLoader()
									.loadImage(imageRequest, imageView);
							// Each tile's listener holds this handler and its own tag, which is
							// the one removed from items in this pass.
							brandView
									.setOnClickListener(new TagItemClickListener(
											this, tag));
						}
					}
				}
				// Recorded here too, so the next page of the same query appends.
				owner.lastQuery = query;
			}
			// The adapter is notified in every case, including empty pages.
			owner.adapter.notifyDataSetChanged();
		}
	}

	protected ArrayList<Tag> parseTags(String responseString) throws Throwable {
		return Tag.parseList(responseString);
	}
}
