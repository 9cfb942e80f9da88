/*
 * Pager over the image paths passed in its arguments, opening at the given index, with one
 * ImageEditFragment per path built by GalleryPagerAdapter. The title bar's back button goes back
 * through the host activity, and the delete button hands off to DeleteClickListener, which reads
 * the current page from the pager.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.aoguan.R;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.util.ArrayList;

public class ImageGalleryFragment extends BaseFragment {
	
	public static final String EXTRA_KEY = "key";
	private ImageButton deleteButton;
	private ImageButton backButton;
	/**
	 * Package-private so DeleteConfirmListener can read the current page index.
	 */
	ViewPager viewPager;
	private GalleryPagerAdapter pagerAdapter;
	private ArrayList<String> paths = new ArrayList<String>();
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		paths = getArguments().getStringArrayList(EXTRA_KEY);
		// Index of the page to open first; Bundle.getInt gives 0 when the key is absent.
		position = getArguments().getInt("position");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public AsyncHttpClient getHttpClient() {
		return getHostActivity().getHttpClient();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return (AbstractFragmentActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_upload_gallery, container, false);
	}

	@Override
	public void initData() {
		// Keeps up to 5 pages on each side of the current one alive instead of the default 1.
		viewPager.setOffscreenPageLimit(5);
		pagerAdapter = new GalleryPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Must follow setAdapter, since without an adapter there is no page to select.
		viewPager.setCurrentItem(position);
	}

	@Override
	public void reload() {

	}

	@Override
	protected void bindViews(View v) {

		deleteButton = (ImageButton) v.findViewById(R.id.title_right);
		backButton = (ImageButton) v.findViewById(R.id.title_left);
		
		backButton.setImageResource(R.drawable.top_back_iv);
		deleteButton.setImageResource(R.drawable.topbar_delete);
		// The delete button drops the shown image, after asking.
		deleteButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void bindListeners() {
		backButton.setOnClickListener(new GalleryBackListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	@Override
	public void findViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.up_imgopt_lay);
	}

	class GalleryPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

		public GalleryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets its own path and its index, which ImageEditFragment later uses to
			// replace that image.
			Fragment fragment = new ImageEditFragment();
			Bundle args = new Bundle();
			args.putString(ImageEditFragment.EXTRA_PATH, paths.get(position));
			args.putInt(ImageEditFragment.EXTRA_PATH_POSITION, position);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		/**
		 * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged,
		 * so pages get fresh paths and indices from getItem instead of keeping old ones.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	@Override
	public void onTabChanged(int position) {

	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
}
