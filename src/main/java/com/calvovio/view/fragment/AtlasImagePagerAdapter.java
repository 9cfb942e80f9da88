/*
 * Each page is a new RecyclingImageView, added to the pager and removed again in destroyItem, so
 * the view itself is the page's key object. Its picture goes through the fragment's loadImage as a
 * request that carries a file in the image dir and the image URL. The request is sized to the
 * screen width.
 */
package com.calvovio.view.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvovio.feed.model.ImageInfo;
import com.calvovio.util.StorageUtils;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;

/**
 * The pictures of the post at the top of its detail page, one page each, at the pager's width.
 */
class AtlasImagePagerAdapter extends PagerAdapter {
	final AtlasDetailFragment fragment;

	AtlasImagePagerAdapter(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null image list gives zero pages, so instantiateItem, which has no null check, is
		// never asked for one.
		return fragment.atlas.images == null ? 0 : fragment.atlas.images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageInfo image = fragment.atlas.images.get(position);
		RecyclingImageView view = new RecyclingImageView(container.getContext());
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(),
				image.fileName));
		request.setUrl(image.url);
		int width = fragment.getMainActivity().getScreenWidth();
		// The height is scaled to keep the picture's aspect ratio. The multiplication comes before
		// the division so integer math keeps precision. On a 1080 screen an 800x600 image gives
		// 600*1080/800 = 810. A width of 0 falls back to a square.
		request.setSize(width, image.width > 0 ? image.height * width / image.width : width);
		request.setLoadingImage(fragment.getMainActivity().getLoadingImage());
		fragment.loadImage(view, request);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
