package com.calvovio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.aoguan.R;
import com.calvovio.view.fragment.ImageGalleryFragment;
import com.calvovio.view.fragment.UploadLabelFragment;

import java.util.ArrayList;

/**
 * The upload flow for the images in the "custom_images" extra: the gallery (one filter page per
 * image) with a text field for the post's text, then "next" opens the tag screen, which uploads.
 * The gallery's list of paths is the one list of the flow: a filtered copy replaces its image, a
 * deleted image leaves it, and the tag screen uploads it.
 */
public class UpImageActivity extends AbstractActivity {

	public static final String EXTRA_CUSTOM_IMAGES = "custom_images";

	private EditText textInput;

	@Override
	public int getRootViewId() {
		return R.id.up_image_gallery;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_up_image);
		textInput = (EditText) findViewById(R.id.up_image_text);
		// After a re-creation the gallery is back already, with its list.
		if (getGallery() != null) {
			return;
		}
		ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_CUSTOM_IMAGES);
		if (images == null || images.isEmpty()) {
			finish();
			return;
		}
		ImageGalleryFragment gallery = new ImageGalleryFragment();
		Bundle args = new Bundle();
		args.putStringArrayList(ImageGalleryFragment.EXTRA_KEY, new ArrayList<String>(images));
		args.putInt("position", 0);
		gallery.setArguments(args);
		addFragment(gallery);
	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.up_image_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLabels();
			}
		});
		// While the tag screen is over the gallery, the gallery is hidden, so it takes no taps.
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				findViewById(R.id.up_image_content).setVisibility(
						getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	ImageGalleryFragment getGallery() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.up_image_gallery);
		return fragment instanceof ImageGalleryFragment ? (ImageGalleryFragment) fragment : null;
	}

	/** The paths of the flow, in the gallery's order; null before the gallery is there. */
	ArrayList<String> getImages() {
		ImageGalleryFragment gallery = getGallery();
		return gallery == null ? null : gallery.getArguments().getStringArrayList(ImageGalleryFragment.EXTRA_KEY);
	}

	/** The edited copy at path takes the place of the image at position. */
	public void replaceImage(int position, String path) {
		ArrayList<String> images = getImages();
		if (images == null || position < 0 || position >= images.size()) {
			return;
		}
		images.set(position, path);
		refreshGallery();
	}

	/** Drops the image at position; the flow ends with the last one. */
	public void removeImage(int position) {
		ArrayList<String> images = getImages();
		if (images == null || position < 0 || position >= images.size()) {
			return;
		}
		images.remove(position);
		if (images.isEmpty()) {
			finish();
		} else {
			refreshGallery();
		}
	}

	/** Rebuilds the gallery's pages from its list. */
	private void refreshGallery() {
		ImageGalleryFragment gallery = getGallery();
		View root = gallery == null ? null : gallery.getView();
		ViewPager pager = root == null ? null : (ViewPager) root.findViewById(R.id.up_imgopt_lay);
		if (pager != null && pager.getAdapter() != null) {
			pager.getAdapter().notifyDataSetChanged();
		}
	}

	/** Opens the tag screen over the gallery with the images and the text typed; Back returns. */
	void showLabels() {
		ArrayList<String> images = getImages();
		if (images == null || images.isEmpty()) {
			return;
		}
		UploadLabelFragment labels = new UploadLabelFragment();
		Bundle args = new Bundle();
		args.putStringArrayList(UploadLabelFragment.EXTRA_KEY, images);
		args.putString("txt", textInput.getText().toString().trim());
		labels.setArguments(args);
		showFragment(labels, R.id.up_image_root, R.anim.push_left_in, R.anim.push_left_out,
				R.anim.in_righttoleft, R.anim.out_lefttoright);
	}
}
