/*
 * Adds an auto-scrolling banner carousel as a list header above the paged article feed. findViews
 * inflates the header, and initData loads the feed through the parent and then requests the banner
 * list. showBanners builds one image page and one indicator dot per banner, wires the pager and
 * starts a background thread. The page listener, the scroll thread and the touch listener share
 * currentIndex and autoScroll, and the Handler moves the pager on its own thread.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aoguan.R;
import com.calvovio.feed.model.Banner;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerFragment extends PagedListFragment {

	private LinearLayout bannerContainer;
	private ImageView[] dotViews = null;
	private ImageView currentDot = null;

	ViewPager bannerPager = null;
	final Handler handler = new BannerHandler(this);

	/**
	 * This index is shared between the page listener and the background scroll thread, so it is
	 * atomic.
	 */
	AtomicInteger currentIndex = new AtomicInteger(0);

	/**
	 * BannerTouchListener clears this flag while a finger is down or moving, and sets it again on
	 * release.
	 */
	boolean autoScroll = true;

	@Override
	public void findViews(View root) {

		super.findViews(root);

		LinearLayout headerView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.banner, null);

		listView.addHeaderView(headerView);

		this.bannerPager = (ViewPager) headerView
				.findViewById(R.id.autoScrollViewPager1);
		bannerPager.setOffscreenPageLimit(1);

		this.bannerContainer = (LinearLayout) headerView.findViewById(R.id.vb);
	}

	private final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Records the selected page, then marks its dot focused and every other dot normal;
			// dotViews has one entry per page, so position is always in range.
			currentIndex.getAndSet(position);
			for (int i = 0; i < dotViews.length; i++) {
				dotViews[position].setBackgroundResource(R.drawable.dot_focused);
				if (position != i) {
					dotViews[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	final class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {

		private List<View> views = null;
		private ArrayList<Banner> banners;
		private int width;

		public BannerPagerAdapter(ArrayList<Banner> banners, List<View> views) {
			this.views = views;
			this.banners = banners;
			this.width = getMainActivity().getScreenWidth();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// Pages are the prebuilt views from showBanners, looked up by position; the view
			// itself is returned as the page key.
			RecyclingImageView iv = (RecyclingImageView) views.get(position);
			((ViewGroup) container).addView(iv, 0);
			// When the fragment has no activity, the page is added blank, with no image and no
			// click listener.
			if (getMainActivity() != null) {
				// Height is width times 300/720: a 720-pixel-wide screen gives 300, and a
				// 1080-pixel one gives 450.
				float ratio = 300F / 720;
				float height = width * ratio;

				final Banner banner = banners.get(position);

				iv.setOnClickListener(new BannerClickListener(
						BannerFragment.this, banner));

				// The image is cached under the banner's image name in the image directory,
				// fetched from imageUrl at the banner size and stored as JPEG.
				ImageRequest req = new ImageRequest(new File(
						StorageUtils.getImageDir(), banner.imageName));

				req.setSize(width, (int) height);

				ViewPager.LayoutParams params = new ViewPager.LayoutParams();
				params.width = width;
				params.height = (int) height;

				iv.setLayoutParams(params);

				req.setCompressFormat(Bitmap.CompressFormat.JPEG);

				req.setUrl(banner.imageUrl);

				getMainActivity().getImageLoader().loadImage(req, iv);
			}
			return iv;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void initData() {
		// The parent builds the article adapter and loads page one; the banner request runs
		// separately.
		super.initData();
		getMainActivity()
				.getHttpClient()
				.get(getMainActivity(), ApiEndpoints.getBannerUrl(),
						new BannerDataCallback(this));
	}

	void showBanners(ArrayList<Banner> data) {
		List<View> views = new ArrayList<View>();
		int width = getMainActivity().getScreenWidth();
		float ratio = 300F / 720;
		float height = width * ratio;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (int) height);
		bannerPager.setLayoutParams(lp);
		for (int i = 0; i < data.size(); i++) {
			RecyclingImageView iv = new RecyclingImageView(getMainActivity());
			views.add(iv);
		}

		dotViews = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			currentDot = new ImageView(getMainActivity());

			// Dots are 12 by 12 pixels with 5 pixels on each side, and the first starts focused to
			// match page 0.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
			params.setMargins(5, 0, 5, 0);
			currentDot.setLayoutParams(params);

			dotViews[i] = currentDot;
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.dot_normal);
			}
			bannerContainer.addView(dotViews[i]);
		}
		BannerPagerAdapter adapter = new BannerPagerAdapter(data, views);
		bannerPager.setAdapter(adapter);
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener());
		bannerPager.setOnTouchListener(new BannerTouchListener(this));

		new Thread(new BannerScrollTask(this)).start();

	}

	// steps the banner index (back to the first once past the last dot), then waits five seconds
	final void advanceBannerIndex() {
		// With 3 banners, index 2 becomes 3, which passes the last index 2, so 3 is subtracted and
		// the index wraps to 0.
		currentIndex.incrementAndGet();
		if (currentIndex.get() > dotViews.length - 1) {
			currentIndex.getAndAdd(-dotViews.length);
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
	}

}
