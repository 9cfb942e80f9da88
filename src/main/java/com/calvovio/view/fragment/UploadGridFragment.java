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
import com.hike.libary.http.HttpClient2;
import com.hike.libary.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of the paths from UploadListLoader, built only once the loader delivers.
 */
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
	public void loadArguments(Bundle savedInstanceState) {
		// Passes this fragment as the callbacks under id 987654322, an id distinct from the
		// 987654321 both album fragments use.
		getLoaderManager().initLoader(987654322, null, this);
		super.loadArguments(savedInstanceState);
	}

	@Override
	public HttpClient2 getHttpClient() {
		return getMainActivity().getHttpClient();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageTitle() {
		return null;
	}

	@Override
	public View createView(LayoutInflater layoutInflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_download, container, false);
	}
	
	@Override
	public void bindViews(View view) {
		gridView=(GridView) view.findViewById(R.id.au_grid);
	}
	
	@Override
	protected void onPostViewCreated(View view) {
	}

	@Override
	public void populateViews() {
		
	}
	
	@Override
	public void setListeners() {
		gridView.setOnItemClickListener(new UploadGridItemClickListener(this));

	}

	@Override
	public void onPageChanged(int position) {

	}

	@Override
	public void onReset() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	

	@Override
	public Loader<List<String>> onCreateLoader(int id, Bundle args) {
		return new UploadListLoader(getMainActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<String>> loader, List<String> data) {
		// Appends, so each delivery adds to the paths already held; a new adapter is then built
		// over the whole list.
		imagePaths.addAll(data);
		uploadAdapter=new UploadGridAdapter(context, R.layout.fg_upload_grid_item,imagePaths );
		uploadAdapter.setListener(getMainActivity().getImageListener());
		// Cell width is half of the screen width minus one 16dp margin, floored by integer
		// division. For example, a 48px margin on a 1080px screen gives (1080-48)/2 = 516px.
		int margin=DimenUtil.dp2px(context, 16f);
		int width=(getMainActivity().getScreenWidth()-margin)/2;
		uploadAdapter.setImageSize(width);
		gridView.setAdapter(uploadAdapter);
	}

	@Override
	public void onLoaderReset(Loader<List<String>> loader) {
		 
	}
}
