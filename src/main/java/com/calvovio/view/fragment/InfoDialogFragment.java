/*
 * Reuses AboutUsFragment's nameView, detailView and avatarView to show the profile from its
 * arguments: onCreate reads it, initData builds one multi-line detail text and starts the avatar
 * load, and onDestroyView notifies the Callback given to setCallback.
 */
package com.calvovio.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.hike.libary.model.ImageRequest;

import java.io.File;

/**
 * The signed-in user's own information (argument "AKEY"): avatar, nickname, user code, gender,
 * signature and counts, on the about page's layout. The opener is told when the page is left.
 */
public class InfoDialogFragment extends AboutUsFragment {

	/** Told when the page is left. */
	interface Callback {
		void onDone();
	}

	private Callback callback;
	private UserProfile user;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the arguments hold no "AKEY" entry; initData then leaves the views untouched.
		user = (UserProfile) getArguments().getSerializable("AKEY");
	}

	@Override
	public String getTitle() {
		return "个人信息";
	}

	@Override
	public void initData() {
		if (user == null) {
			return;
		}
		nameView.setText(user.nickname);
		StringBuilder detail = new StringBuilder();
		if (!TextUtils.isEmpty(user.userCode)) {
			detail.append("ID：").append(user.userCode).append('\n');
		}
		if (!TextUtils.isEmpty(user.sex)) {
			// Both "female" and "0" map to 女; any other non-empty value shows 男.
			detail.append("性别：").append("female".equals(user.sex) || "0".equals(user.sex) ? "女" : "男")
					.append('\n');
		}
		if (!TextUtils.isEmpty(user.signature)) {
			detail.append(user.signature).append('\n');
		}
		// The counts line is appended unconditionally and last, with no trailing newline, e.g. "3
		// 关注    10 粉丝    2 商品".
		detail.append(user.attentionCount).append(" 关注    ").append(user.fansCount).append(" 粉丝    ")
				.append(user.productCount).append(" 商品");
		detailView.setText(detail);
		if (!TextUtils.isEmpty(user.avatarUrl)) {
			// Cached in the image directory under avatarFile, or "avatar_" plus the id when
			// avatarFile is empty, e.g. avatar_42.
			ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(),
					TextUtils.isEmpty(user.avatarFile) ? "avatar_" + user.id : user.avatarFile));
			request.setUrl(user.avatarUrl);
			request.setSize(avatarView.getLayoutParams().width, avatarView.getLayoutParams().height);
			request.setCompressFormat(Bitmap.CompressFormat.JPEG);
			getHostActivity().getImageLoader().loadImage(request, avatarView);
		}
	}

	@Override
	public void onDestroyView() {
		// Runs after super.onDestroyView, so the opener is notified once the views are gone.
		super.onDestroyView();
		if (callback != null) {
			callback.onDone();
		}
	}
}
