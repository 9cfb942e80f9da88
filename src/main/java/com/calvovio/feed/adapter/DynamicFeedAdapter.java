/*
 * Shows a mixed activity feed in which each item is a praise, comment or attention entry, chosen
 * by the item's type field. Every row is a shared frame with a date and an avatar. When the frame
 * is inflated, a body layout for that kind is added to it once, and the holder subclass for that
 * kind is kept as the tag for later binds. Praise and comment rows fill a flow layout with photo
 * thumbnails, attention rows with user avatars, and all images go through the activity's image
 * loader. Taps on names, avatars and user icons open a user page; photo taps fetch the post
 * through loadPostDetail, whose handler opens the detail page.
 */
package com.calvovio.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.AttentionFeedItem;
import com.calvovio.feed.model.CommentFeedItem;
import com.calvovio.feed.model.FeedItem;
import com.calvovio.feed.model.PraiseFeedItem;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.TimeUtil;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.view.fragment.OtherUserCenterFragment;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.shapeimageview.RoundedImageView;
import com.calvovio.view.ui.FlowLayout;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.util.DateUtil;
import com.hike.libary.util.DimenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicFeedAdapter extends ArrayAdapter<FeedItem> {
    protected static final String TAG = "ChattingAdapter";

    /**
     * Views that live in the shared row frame; the subclasses add the views found in the
     * kind-specific body.
     */
    class FeedViewHolder {
        TextView dateText;
        CircularImageView avatar;
    }

    /**
     * The three subclasses hold the same fields; having one class per kind lets getView cast a
     * recycled tag to the holder its type expects.
     */
    class FeedPraiseViewHolder extends FeedViewHolder {
        TextView nameText;
        TextView contentText;
        FlowLayout iconsLayout;
    }

    class FeedAttentionViewHolder extends FeedViewHolder {
        TextView nameText;
        TextView contentText;
        FlowLayout iconsLayout;
    }

    class FeedCommentViewHolder extends FeedViewHolder {
        TextView nameText;
        TextView contentText;
        FlowLayout iconsLayout;
    }

    /**
     * These values come back from getItemViewType and must stay within 0 to TYPE_COUNT - 1,
     * because ListView uses view types as indices into its recycling pools.
     */
    public static final int TYPE_PRAISE = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_ATTENTION = 2;
    public static final int TYPE_COUNT = 3;

    private final LayoutInflater inflater;
    final MainActivity activity;
    /**
     * Edge in pixels of the poster avatar and the user icons, converted from 60dp.
     */
    protected int imageSize = 0;
    /**
     * Edge in pixels of a photo thumbnail, computed once in the constructor.
     */
    protected int columnWidth = 0;

    public DynamicFeedAdapter(Context context, int resource, List<FeedItem> objects) {
        // The resource argument is not used; the base adapter always receives fdynamic_item.
        super(context, R.layout.fdynamic_item, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = (MainActivity) context;
        imageSize = DimenUtil.dipToPx(context, 60.0F);
        // The reserved 128dp is subtracted from the screen width and the rest is split three ways.
        // For example, on a 1080px screen at density 3.0, dx is 384 and columnWidth is (1080 -
        // 384) / 3 = 232, with integer division dropping any remainder.
        int dx = DimenUtil.dipToPx(activity, 128.0F);
        // photo thumbnails are laid out in three columns
        columnWidth = (activity.getScreenWidth() - dx) / 3;
    }

    /**
     * ListView hands back a convertView only for an item of the same view type, so the tag read
     * below always matches the holder kind created for that type.
     */
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        FeedCommentViewHolder commentHolder = null;
        FeedAttentionViewHolder attentionHolder = null;
        FeedPraiseViewHolder praiseHolder = null;
        FeedItem model = getItem(position);
        int flag = getItemViewType(position);
        // A new frame gets its body layout added exactly once here; recycled frames already
        // contain it and skip this branch.
        if (null == v) {
            v = LayoutInflater.from(activity).inflate(R.layout.fdynamic_item, null);
            LinearLayout bodyLayout = (LinearLayout) v.findViewById(R.id.feed_post_body);
            View itemv = null;
            switch (flag) {
                case TYPE_PRAISE:
                    praiseHolder = new FeedPraiseViewHolder();
                    itemv = LayoutInflater.from(activity).inflate(
                            R.layout.feed_fdynamic_item_praise, null);
                    // The date text and the avatar are looked up in the frame, while the name,
                    // content and icon container come from the inflated body.
                    praiseHolder.dateText = (TextView) v.findViewById(R.id.date_text);
                    praiseHolder.nameText = (TextView) itemv.findViewById(R.id.ffrom_user_name);
                    praiseHolder.contentText = (TextView) itemv.findViewById(R.id.f_content);
                    praiseHolder.iconsLayout = (FlowLayout) itemv.findViewById(R.id.fto_usericons);
                    praiseHolder.avatar = (CircularImageView) v.findViewById(R.id.imageView1);
                    v.setTag(praiseHolder);
                    break;
                case TYPE_COMMENT:
                    commentHolder = new FeedCommentViewHolder();
                    itemv = LayoutInflater.from(activity).inflate(
                            R.layout.feed_fdynamic_item_comment, null);
                    commentHolder.dateText = (TextView) v.findViewById(R.id.date_text);
                    commentHolder.nameText = (TextView) itemv.findViewById(R.id.ffrom_user_name);
                    commentHolder.contentText = (TextView) itemv.findViewById(R.id.f_content);
                    commentHolder.iconsLayout = (FlowLayout) itemv.findViewById(R.id.fto_usericons);
                    commentHolder.avatar = (CircularImageView) v.findViewById(R.id.imageView1);
                    v.setTag(commentHolder);
                    break;
                case TYPE_ATTENTION:
                    attentionHolder = new FeedAttentionViewHolder();
                    itemv = LayoutInflater.from(activity).inflate(
                            R.layout.feed_fdynamic_item_attention, null);
                    attentionHolder.dateText = (TextView) v.findViewById(R.id.date_text);
                    attentionHolder.nameText = (TextView) itemv.findViewById(R.id.ffrom_user_name);
                    attentionHolder.contentText = (TextView) itemv.findViewById(R.id.f_content);
                    attentionHolder.iconsLayout = (FlowLayout) itemv.findViewById(R.id.fto_usericons);
                    attentionHolder.avatar = (CircularImageView) v.findViewById(R.id.imageView1);
                    v.setTag(attentionHolder);
                    break;
                default:
                    break;
            }
            bodyLayout.addView(itemv);
        } else {
            // After this switch, only the holder for this row's type is non-null; the other two
            // stay null.
            switch (flag) {
                case TYPE_PRAISE:
                    praiseHolder = (FeedPraiseViewHolder) v.getTag();
                    break;
                case TYPE_COMMENT:
                    commentHolder = (FeedCommentViewHolder) v.getTag();
                    break;
                case TYPE_ATTENTION:
                    attentionHolder = (FeedAttentionViewHolder) v.getTag();
                    break;
            }
        }

        // One avatar request is built per bind from the item's poster and used by whichever kind
        // follows; model.user must be non-null.
        ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(),
                model.user.avatarFile));
        request.setSize(imageSize, imageSize);
        request.setCompressFormat(Bitmap.CompressFormat.JPEG);
        request.setUrl(model.user.avatarUrl);
        switch (flag) {
            case TYPE_PRAISE:
                PraiseFeedItem praiseModel = (PraiseFeedItem) model;
                bindDate(praiseHolder, model, position);
                activity.getImageLoader().loadImage(request, praiseHolder.avatar);
                praiseHolder.nameText.setText(model.user.nickname.trim());
                // Passing true clears the container first, so thumbnails from the row's previous
                // item do not remain.
                addImageIcons(praiseHolder.iconsLayout, praiseModel.photos, true);
                praiseHolder.nameText.setOnClickListener(new FeedPraiseNameClickListener(this, model));
                praiseHolder.avatar.setOnClickListener(new FeedAvatarClickListener(this, model));
                break;
            case TYPE_COMMENT:
                CommentFeedItem commentModel = (CommentFeedItem) model;
                bindDate(commentHolder, model, position);
                activity.getImageLoader().loadImage(request, commentHolder.avatar);
                commentHolder.nameText.setText(model.user.nickname.trim());
                addImageIcons(commentHolder.iconsLayout, commentModel.photos, true);
                commentHolder.nameText.setOnClickListener(new FeedCommentNameClickListener(this, model));
                commentHolder.avatar.setOnClickListener(new FeedCommentAvatarClickListener(this, model));
                break;
            case TYPE_ATTENTION:
                AttentionFeedItem attentionModel = (AttentionFeedItem) model;
                bindDate(attentionHolder, model, position);
                activity.getImageLoader().loadImage(request, attentionHolder.avatar);
                attentionHolder.nameText.setText(model.user.nickname.trim());
                // Attention rows list the followed users as avatars instead of photos.
                addUserIcons(attentionHolder.iconsLayout, attentionModel.users, true);
                attentionHolder.nameText.setOnClickListener(new FeedNameClickListener(this, model));
                attentionHolder.avatar.setOnClickListener(new FeedAttentionAvatarClickListener(this, model));
                break;
        }
        // Only praise rows tag their avatar with the row position, under the home_item_userico
        // key; the other kinds leave that tag unset.
        if (null != praiseHolder && praiseHolder.avatar != null)
            praiseHolder.avatar.setTag(R.id.home_item_userico, position);
        return v;
    }

    /**
     * Shared by the name and avatar listeners: the profile goes to a new OtherUserCenterFragment
     * under "key", and the activity shows it in main_root with push and slide animations.
     */
    final void openUserFragment(UserProfile user) {
        OtherUserCenterFragment fragment = new OtherUserCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", user);
        fragment.setArguments(bundle);
        activity.showFragment(fragment, R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.in_righttoleft, R.anim.out_lefttoright);
    }

    /**
     * Does nothing when the frame has no date view. Otherwise it shows the time relative to now,
     * or year-month-day when getTimeAgo yields null or an empty string.
     */
    private void bindDate(FeedViewHolder feedHolder, FeedItem model, int position) {
        if (feedHolder.dateText != null) {
            long currDate = TimeUtil.now();
            String distance = TimeUtil.getTimeAgo(model.createTime, currDate);
            if (distance != null && !distance.equals("")) {
                feedHolder.dateText.setText(distance);
            } else {
                feedHolder.dateText.setText(DateUtil.format(model.createTime,
                        "yyyy-MM-dd"));
            }
        }
    }

    /**
     * Adds one circular avatar per user in list order. Each avatar is an imageSize square and
     * opens that user's page when tapped. Returns null and leaves the container untouched when
     * either argument is null; otherwise it returns the container. With clearView false, new icons
     * are appended after the existing ones.
     */
    public View addUserIcons(FlowLayout container, ArrayList<UserProfile> icons, boolean clearView) {
        if (null == container || null == icons)
            return null;
        if (clearView)
            container.removeAllViews();
        for (int i = 0; i < icons.size(); i++) {
            final UserProfile user = icons.get(i);
            CircularImageView image = (CircularImageView) inflater.inflate(R.layout.circle_image,
                    null);
            image.setImageDrawable(null);
            ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(), user.avatarFile));
            request.setSize(imageSize, imageSize);
            request.setCompressFormat(Bitmap.CompressFormat.JPEG);
            request.setUrl(user.avatarUrl);
            activity.getImageLoader().loadImage(request, image);
            container.addView(image);

            image.setOnClickListener(new FeedUserIconClickListener(this, user));
        }
        return container;
    }


    /**
     * Same contract as addUserIcons, but for photos. Each rounded thumbnail is a columnWidth
     * square loaded from the photo's image file name and URL, and a tap on it loads that photo's
     * post.
     */
    public View addImageIcons(FlowLayout container, ArrayList<FeedItem.Photo> icons, boolean clearView) {
        if (null == container || null == icons)
            return null;
        if (clearView)
            container.removeAllViews();
        for (int i = 0; i < icons.size(); i++) {
            final FeedItem.Photo model = icons.get(i);
            RoundedImageView imageView = (RoundedImageView) inflater.inflate(
                    R.layout.round_image5dp, null);
            imageView.setImageDrawable(null);
            ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(), model.image.fileName));
            request.setSize(columnWidth, columnWidth);
            request.setCompressFormat(Bitmap.CompressFormat.JPEG);
            request.setUrl(model.image.url);
            activity.getImageLoader().loadImage(request, imageView);
            container.addView(imageView);

            imageView.setOnClickListener(new FeedPhotoClickListener(this, model));
        }
        return container;
    }

    /**
     * Reads the type straight from the item, so each FeedItem's type must equal TYPE_PRAISE,
     * TYPE_COMMENT or TYPE_ATTENTION.
     */
    @Override
    public int getItemViewType(int i) {
        FeedItem model = getItem(i);
        return model.type;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Sends a GET to the post-detail endpoint with the id appended as the "id" query parameter.
     * The handler keeps the position and passes it on to the detail page it opens.
     */
    final void loadPostDetail(String id, final int position) {
        String url = ApiEndpoints.postDetailUrl() + "?id=" + id;
        activity.getHttpClient().get(activity, url,
                new FeedDetailResponseHandler(this, position));
    }


}
