package com.calvovio.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.calvovio.view.fragment.OtherUserCenterFragment;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.util.DimenUtil;

import java.io.File;
import java.util.List;

/**
 * A list of users (likers, followers, search results): avatar, nickname and a follow button. The
 * rows are always fg_fav_item: the search pages pass their own page layout as the resource, which
 * only ArrayAdapter keeps. The avatars are handed to the OnItemImageListener to load (none load
 * without one).
 */
public class FavoriteAdapter extends ArrayAdapter<UserProfile> {

	/** Loads a row's avatar request into its view, at once or later. */
	public interface OnItemImageListener {
		void onAvatarReady(ImageRequest request, CircularImageView imageView);
	}

	final AbstractActivity activity;
	private final LayoutInflater inflater;
	private final int avatarSize;
	private OnItemImageListener imageListener;

	public FavoriteAdapter(Context context, int resource, List<UserProfile> users) {
		super(context, resource, users);
		this.activity = (AbstractActivity) context;
		this.inflater = LayoutInflater.from(context);
		this.avatarSize = DimenUtil.dipToPx(context, 40f);
	}

	public void setOnItemImageListener(OnItemImageListener listener) {
		this.imageListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		UserViewHolder holder;
		if (row == null) {
			row = inflater.inflate(R.layout.fg_fav_item, parent, false);
			holder = new UserViewHolder();
			holder.avatar = (CircularImageView) row.findViewById(R.id.fav_icon);
			holder.name = (TextView) row.findViewById(R.id.fav_name);
			holder.follow = (ImageView) row.findViewById(R.id.fav_follow);
			row.setTag(holder);
		} else {
			holder = (UserViewHolder) row.getTag();
		}
		UserProfile user = getItem(position);
		holder.name.setText(user.nickname);
		row.setOnClickListener(new UserRowClickListener(user));
		holder.avatar.setImageResource(R.drawable.default_user_icon);
		if (imageListener != null) {
			imageListener.onAvatarReady(avatarRequest(user, avatarSize), holder.avatar);
		}
		UserProfile me = activity.getApp().getUserProfile();
		if (me != null && me.id != null && me.id.equals(user.id)) {
			// No follow button on the signed-in user's own row.
			holder.follow.setVisibility(View.GONE);
			holder.follow.setOnClickListener(null);
		} else {
			setFollowState(holder.follow, user.followed, position);
		}
		return row;
	}

	/**
	 * Shows the follow button of the row at position: a followed user has none, another one has
	 * the button, which follows on a tap.
	 */
	void setFollowState(ImageView followButton, boolean followed, int position) {
		if (followed) {
			followButton.setVisibility(View.GONE);
			followButton.setOnClickListener(null);
		} else {
			followButton.setVisibility(View.VISIBLE);
			followButton.setImageResource(R.drawable.add_user_icon);
			followButton.setOnClickListener(new FollowClickListener(this, position, followButton));
		}
	}

	/** Opens the user center of a tapped row's user. */
	class UserRowClickListener implements View.OnClickListener {
		final UserProfile user;

		UserRowClickListener(UserProfile user) {
			this.user = user;
		}

		@Override
		public void onClick(View v) {
			OtherUserCenterFragment fragment = new OtherUserCenterFragment();
			Bundle args = new Bundle();
			args.putSerializable("key", user);
			fragment.setArguments(args);
			activity.showFragment(fragment, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
					R.anim.in_righttoleft, R.anim.out_lefttoright);
		}
	}

	static class UserViewHolder {
		CircularImageView avatar;
		TextView name;
		ImageView follow;
	}

	/** The user's avatar as a size-by-size JPEG, cached in the image dir, the default icon meanwhile. */
	static ImageRequest avatarRequest(UserProfile user, int size) {
		ImageRequest request = new ImageRequest(TextUtils.isEmpty(user.avatarFile) ? null
				: new File(StorageUtils.getImageDir(), user.avatarFile));
		request.setUrl(user.avatarUrl);
		request.setSize(size, size);
		request.setCompressFormat(Bitmap.CompressFormat.JPEG);
		request.setDefaultImage(R.drawable.default_user_icon);
		return request;
	}
}
