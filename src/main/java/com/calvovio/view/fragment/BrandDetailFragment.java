/*
 * Paged list screen for one tag. buildPageUrl supplies each page's URL from the tag id. findViews
 * sets up the title bar and, for tags of type 1, puts a header with an image and a description
 * above the list. initData sets the title from the "title_name" argument and loads the header
 * image, sized to the tag's aspect ratio. The tag, the page counter and the list view are
 * inherited from PagedListFragment, and bindListeners wires the back button through
 * BrandDetailBackListener.
 */
package com.calvovio.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.shapeimageview.RoundedImageView;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.util.DimenUtil;

import java.io.File;

public class BrandDetailFragment extends PagedListFragment {
	private ImageButton rightButton;
	private ImageButton backButton;
	private TextView titleView;

	private LinearLayout headerView;
	private RoundedImageView brandImage;
	private TextView brandDesc;

	@Override
	public String buildPageUrl() {
		// page++ fills in the current page and then advances the counter, so each call asks for
		// the next page. The arguments go in the order page, then tag id.
		return String.format(
				ApiEndpoints.getListUrlFormat(),
				page++, tag.id);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_search_tag, container, false);
	}

	@Override
	public void findViews(View view) {
		super.findViews(view);
		rightButton = (ImageButton) view.findViewById(R.id.title_right);
		backButton = (ImageButton) view.findViewById(R.id.title_left);
		titleView = (TextView) view.findViewById(R.id.title_txt);
		titleView.setTextColor(getResources().getColor(R.color.BLACK));
		rightButton.setVisibility(View.GONE);
		backButton.setImageResource(R.drawable.title_back);
		// add brand header view
		headerView = (LinearLayout) getMainActivity().getLayoutInflater()
				.inflate(
						R.layout.brand_list_header,
						null);
		brandImage = (RoundedImageView) headerView.findViewById(R.id.cimage);
		brandDesc = (TextView) headerView.findViewById(R.id.branddesc);
		// The header is inflated for every tag but added only for type 1. For other types
		// brandImage and brandDesc belong to a header the list never shows.
		if (tag.type == 1) {
			listView.addHeaderView(headerView);
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		backButton.setOnClickListener(new BrandDetailBackListener(this));
	}

	@Override
	@SuppressLint("NewApi")
	public void initData() {
		super.initData();
		Bundle bundle = getArguments();
		// "title_name" is set by SearchFragment.openSearchResult for result screens.
		String title = bundle.getString("title_name");
		titleView.setText(title);

		if (tag.type == 1) {
			int width = DimenUtil.dipToPx(getMainActivity(), 100);
			// The height keeps the image's aspect ratio at a fixed 100 dp width. For example, 100
			// dp is 200 px at density 2, and a 400x300 image gives 200 / 400 * 300 = 150 px.
			int height = (int) ((float) width / tag.imageWidth * tag.imageHeight);
			ImageRequest request = new ImageRequest(
					new File(
							StorageUtils
									.getImageDir(),
							tag.imageName));
			request.setSize(width, height);
			// The cast requires the image's parent in brand_list_header to be a LinearLayout;
			// otherwise it throws ClassCastException.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandImage
					.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			brandImage.setLayoutParams(layoutParams);

			request.setUrl(tag.imageUrl);
			request.setCompressFormat(Bitmap.CompressFormat.JPEG);
			getMainActivity().getImageLoader().loadImage(
					request,
					brandImage);
		}
		// This runs for every tag type, with a leading space before the description.
		brandDesc.setText(" " + tag.description);
	}
}
