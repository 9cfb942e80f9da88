package com.calvovio.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.aoguan.R;

/**
 * Where the new avatar of the personal-info page comes from: a picture picked from the album, or
 * a photo taken into UserInfoFragment's temp file; the page gets the result.
 */
class AvatarSourceCallback implements SelectPicDialogFragment.SelectPicCallback {
	final UserInfoFragment fragment;

	AvatarSourceCallback(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAlbumClick() {
		Intent pick = new Intent(Intent.ACTION_PICK);
		pick.setType("image/*");
		start(pick, UserInfoFragment.REQUEST_ALBUM);
	}

	@Override
	public void onCameraClick() {
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(UserInfoFragment.avatarFile()));
		start(capture, UserInfoFragment.REQUEST_CAMERA);
	}

	private void start(Intent intent, int requestCode) {
		try {
			fragment.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), R.string.no_camera, Toast.LENGTH_SHORT).show();
		}
	}
}
