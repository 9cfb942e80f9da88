/*
 * Shows path strings from UploadListLoader in a grid whose cells are sized from the screen width.
 * onCreate starts the loader before super.onCreate, and onCreateLoader builds a fresh
 * UploadListLoader. Each onLoadFinished copies the delivered list into imagePaths and installs a
 * new UploadGridAdapter. findViews supplies the grid, and bindListeners attaches an item click
 * listener.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.UploadGridAdapter;
import com.calvovio.loader.UploadListLoader;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadGridFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<List<String>> {
	private UploadGridAdapter uploadAdapter;
	private GridView gridView;
	protected int pageIndex = 0;
	private ArrayList<String> imagePaths=new ArrayList<String>();
	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Its loader id differs from the one the picker fragments use; an existing loader with
		// this id is reused rather than rebuilt.
		getLoaderManager().initLoader(987654322, null, this);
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
	public View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_download, container, false);
	}
	
	@Override
	public void findViews(View view) {
		gridView=(GridView) view.findViewById(R.id.au_grid);
	}
	
	@Override
	protected void bindViews(View view) {
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void bindListeners() {
		// The listener keeps this fragment, and gridView must already be found by findViews.
		gridView.setOnItemClickListener(new UploadGridItemClickListener(this));

	}

	@Override
	public void onTabChanged(int position) {

	}

	@Override
	public void reload() {

	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
	
	

	@Override
	public Loader<List<String>> onCreateLoader(int id, Bundle args) {
		// Built with the MainActivity, so the host must be one; a new loader is made each time the
		// LoaderManager asks.
		return new UploadListLoader(getMainActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<String>> loader, List<String> data) {
		// Each delivery is the whole list, so it replaces the paths held; a new adapter is then built
		// over the whole list.
		imagePaths.clear();
		imagePaths.addAll(data);
		uploadAdapter=new UploadGridAdapter(context, R.layout.fg_upload_grid_item,imagePaths );
		// The cells load their images through the MainActivity's image loader.
		uploadAdapter.setImageLoader(getMainActivity().getImageLoader());
		int margin=DimenUtil.dipToPx(context, 16f);
		// Example: if margin comes out as 48 and the screen is 1080 wide, each cell is (1080 - 48)
		// / 2 = 516, and integer division drops any odd pixel.
		int width=(getMainActivity().getScreenWidth()-margin)/2;
		uploadAdapter.setImageSize(width);
		// The new adapter replaces any earlier one on the grid.
		gridView.setAdapter(uploadAdapter);
	}

	@Override
	public void onLoaderReset(Loader<List<String>> loader) {
		 
	}
}
