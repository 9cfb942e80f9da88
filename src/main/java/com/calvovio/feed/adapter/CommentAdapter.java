/*
 * Binds a list of Comment objects into rows of a comment list. Inflated rows are reused through a
 * view holder stored as each row's tag. Each bind fills the name, the content, a relative or
 * absolute time, an optional location, the brand and an optional reply target. It also builds an
 * avatar image request and hands it to the registered OnCommentActionListener, which loads it. Row
 * taps go to that listener as onItemClick, while taps on the avatar or the reply name open a user
 * page through the adapter's MainActivity.
 */
package com.calvovio.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Comment;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.TextViewUtils;
import com.calvovio.util.TimeUtil;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DateUtil;
import com.hike.libary.util.DimenUtil;

import java.io.File;
import java.util.List;

public class CommentAdapter extends ArrayAdapter<Comment> {
	/**
	 * Callbacks set by the owner; onAvatarBind receives the prepared image request and the target
	 * view, so image loading is left to the owner.
	 */
	public interface OnCommentActionListener {
		void onAvatarBind(ImageRequest request, RecyclingImageView imageView);

		void onItemClick(Comment item);
	}

	/**
	 * Avatar edge in pixels, converted from 50dp for the device, for example 100px at a density of
	 * 2.0.
	 */
	protected int avatarSize = 0;
	private final LayoutInflater inflater;

	/**
	 * Package-visible so CommentItemClickListener can read it; while it is null, no avatar request
	 * is handed out and row taps do nothing.
	 */
	OnCommentActionListener listener;

	final MainActivity activity;

	public CommentAdapter(Context context, int resource, List<Comment> objects) {
		super(context, resource, objects);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The context must be a MainActivity or this cast throws ClassCastException; the click
		// listeners use it to show fragments.
		activity = (MainActivity) context;
		avatarSize = DimenUtil.dipToPx(context, 50.0F);
	}

	public void setListener(OnCommentActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final Comment notice = getItem(position);
		CommentViewHolder holder = null;
		if (null == v) {
			v = inflater.inflate(R.layout.fg_comment_item, parent, false);
			holder = new CommentViewHolder();
			holder.avatar = (CircularImageView) v.findViewById(R.id.cm_img);
			holder.name = (TextView) v.findViewById(R.id.cm_name);
			holder.content = (TextView) v.findViewById(R.id.cm_content);
			holder.location = (TextView) v.findViewById(R.id.cm_location);
			holder.replyText = (TextView) v.findViewById(R.id.cm_replay);
			holder.replyedName = (TextView) v.findViewById(R.id.cm_replayed_name);
			holder.time = (TextView) v.findViewById(R.id.cm_time);
			holder.brand = (TextView) v.findViewById(R.id.cm_brand);
			v.setTag(holder);
		} else {
			holder = (CommentViewHolder) v.getTag();
		}

		// Both reply views are hidden first because a recycled row may still show the reply target
		// of the comment it held before.
		holder.replyText.setVisibility(View.GONE);
		holder.replyedName.setVisibility(View.GONE);
		if (notice.replyUser != null) {
			holder.replyText.setVisibility(View.VISIBLE);
			holder.replyedName.setVisibility(View.VISIBLE);
			holder.replyedName.setText(notice.replyUser.nickname);
			holder.replyedName
					.setOnClickListener(new ReplyClickListener(this, notice));
		}

		// The request names the file under the image directory and the remote URL, asks for an
		// avatarSize square and JPEG encoding.
		ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(), notice.avatarFile));
		request.setSize(avatarSize, avatarSize);
		request.setCompressFormat(Bitmap.CompressFormat.JPEG);
		request.setUrl(notice.avatarUrl);
		if (null != listener)
			listener.onAvatarBind(request, holder.avatar);
		holder.name.setText(notice.nickname);

		holder.content.setText(notice.content);
		TextViewUtils.format(holder.content);
		
		long currDate = TimeUtil
				.now();
		String distance = TimeUtil
				.getTimeAgo(notice.createTime, currDate);
		// When getTimeAgo gives null or an empty string, the row falls back to the creation date
		// formatted as year-month-day.
		if (distance != null && !distance.equals("")) {
			holder.time.setText(distance);
		} else {
			holder.time.setText(DateUtil.format(
					notice.createTime, "yyyy-MM-dd"));
		}

		// The literal text "null" counts as missing, so such rows collapse the location view
		// instead of printing that word.
		if (TextUtils.isEmpty(notice.location) || notice.location.equals("null")) {
			holder.location.setVisibility(View.GONE);
		}else {
			holder.location.setVisibility(View.VISIBLE);
			holder.location.setText(notice.location);
		}

		// The brand view is never hidden; a missing or "null" brand shows a fixed placeholder
		// label.
		if (TextUtils.isEmpty(notice.brand) || notice.brand.equals("null")) {
			holder.brand.setText("未知");
		}else {
			holder.brand.setText(notice.brand);
		}
		
		// New listeners are created on every bind, so a recycled row always acts on the comment it
		// currently shows.
		v.setOnClickListener(new CommentItemClickListener(this, notice));
		holder.avatar
				.setOnClickListener(new CommentAvatarClickListener(this, notice));
		return v;

	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	public static class CommentViewHolder {
		private CircularImageView avatar;
		private TextView name;
		private TextView content;
		private TextView location;
		private TextView time;
		private TextView brand;
		private TextView replyText;
		private TextView replyedName;
	}

}
