package com.calvovio.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.feed.model.Tag;
import com.calvovio.util.StorageUtils;
import com.calvovio.view.fragment.BrandDetailFragment;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.List;

/**
 * Tag covers of the search grid, two to a row: the tag's picture at half the screen width, at
 * its own aspect ratio, over its title; a tap opens the tag's page. The picture is cached as JPEG
 * under the tag's imageName in the image dir.
 */
public class LabelCoverAdapter extends ArrayAdapter<Tag> {

	private static final int COLUMNS = 2;

	private final AbstractFragmentActivity activity;
	private final LayoutInflater inflater;
	private final int resource;

	public LabelCoverAdapter(Context context, int resource, List<Tag> tags) {
		super(context, resource, tags);
		this.activity = (AbstractFragmentActivity) context;
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = inflater.inflate(resource, parent, false);
		}
		Tag tag = getItem(position);
		RecyclingImageView image = (RecyclingImageView) cell.findViewById(R.id.cimage);
		int width = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
		// A missing size keeps the cell square.
		int height = tag.imageWidth > 0 && tag.imageHeight > 0 ? width * tag.imageHeight / tag.imageWidth : width;
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.height = height;
		image.setLayoutParams(params);
		ImageRequest request = new ImageRequest(TextUtils.isEmpty(tag.imageName) ? null
				: new File(StorageUtils.getImageDir(), tag.imageName));
		request.setUrl(tag.imageUrl);
		request.setSize(width, height);
		request.setCompressFormat(Bitmap.CompressFormat.JPEG);
		activity.getImageLoader().loadImage(request, image);
		((TextView) cell.findViewById(R.id.ctitle)).setText(tag.title);
		cell.setOnClickListener(new CoverClickListener(tag));
		return cell;
	}

	/** Opens the tag's page, as the covers above the grid do. */
	class CoverClickListener implements View.OnClickListener {
		final Tag tag;

		CoverClickListener(Tag tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			BrandDetailFragment page = new BrandDetailFragment();
			Bundle args = new Bundle();
			args.putSerializable("key", tag);
			args.putString("title_name", tag.title);
			page.setArguments(args);
			activity.showFragment(page, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
					R.anim.in_righttoleft, R.anim.out_lefttoright);
		}
	}
}
