/*
 * Fills each row through a view holder stored in the row's tag, so findViewById runs only when a
 * row is inflated. Every bind sets all four views, overwriting what a recycled row showed before.
 * The avatar is loaded through the activity's image loader at a fixed size, and the time text
 * comes from TimeUtil with a date fallback.
 */
package com.calvovio.feed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.feed.model.PraiseMessage;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.TimeUtil;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.util.DateUtil;
import com.hike.libary.util.DimenUtil;

import java.util.List;

/**
 * The likes the signed-in user's posts got: who liked (avatar and name), and when, as relative
 * text within a week and as a date before.
 */
public class PraiseMessageAdapter extends ArrayAdapter<PraiseMessage> {

	private final AbstractFragmentActivity activity;
	private final LayoutInflater inflater;
	private final int resource;
	private final int avatarSize;

	public PraiseMessageAdapter(Context context, int resource, List<PraiseMessage> items) {
		super(context, resource, items);
		this.activity = (AbstractFragmentActivity) context;
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		// 40 dp converted to pixels once, the size every avatar request is built for.
		this.avatarSize = DimenUtil.dipToPx(context, 40f);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		PraiseViewHolder holder;
		if (row == null) {
			row = inflater.inflate(resource, parent, false);
			holder = new PraiseViewHolder();
			holder.avatar = (CircularImageView) row.findViewById(R.id.praise_icon);
			holder.name = (TextView) row.findViewById(R.id.praise_name);
			holder.content = (TextView) row.findViewById(R.id.praise_content);
			holder.time = (TextView) row.findViewById(R.id.praise_time);
			row.setTag(holder);
		} else {
			// A recycled row must have been inflated by this method, since the holder is read back
			// from its tag.
			holder = (PraiseViewHolder) row.getTag();
		}
		PraiseMessage message = getItem(position);
		UserProfile user = message.user;
		if (user != null) {
			activity.getImageLoader().loadImage(FavoriteAdapter.avatarRequest(user, avatarSize), holder.avatar);
			holder.name.setText(user.nickname);
		} else {
			holder.avatar.setImageResource(R.drawable.default_user_icon);
			holder.name.setText("");
		}
		holder.content.setText("赞了你的图片");
		String ago = TimeUtil.getTimeAgo(message.createTime, TimeUtil.now());
		// When TimeUtil gives empty text for the time, the row shows the date as year-month-day
		// instead.
		holder.time.setText(TextUtils.isEmpty(ago) ? DateUtil.format(message.createTime, "yyyy-MM-dd") : ago);
		return row;
	}

	static class PraiseViewHolder {
		CircularImageView avatar;
		TextView name;
		TextView content;
		TextView time;
	}
}
