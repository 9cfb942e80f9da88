/*
 * Binds Article rows for a ListView. Each new row inflates an outer item layout, nests a body
 * layout inside it, and adds an image box whose layout class is picked at random from the array
 * that matches the row's image count. getView builds or reuses a ViewHolder and loads thumbnails
 * into the box; bindItem then fills the date, title, counts, description, liked-user avatars and
 * tags. Clicks go to small listener classes that read the package-private activity and listener
 * fields. LikeClickListener calls back into updateLikeState and bindLikedUsers through LikeRows.
 * getItem, getItemViewType and getView all read articles through getPost, which trims each article
 * to three images.
 */
package com.calvovio.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.ImageInfo;
import com.calvovio.feed.model.Tag;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.TextViewUtils;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.calvovio.view.ui.ExpandableTextView;
import com.calvovio.view.ui.FlowLayout;
import com.calvovio.view.ui.imagebox.FiveImageBoxView1;
import com.calvovio.view.ui.imagebox.FiveImageBoxView10;
import com.calvovio.view.ui.imagebox.FiveImageBoxView2;
import com.calvovio.view.ui.imagebox.FiveImageBoxView6;
import com.calvovio.view.ui.imagebox.FiveImageBoxView7;
import com.calvovio.view.ui.imagebox.FiveImageBoxView8;
import com.calvovio.view.ui.imagebox.FourImageBoxView1;
import com.calvovio.view.ui.imagebox.FourImageBoxView2;
import com.calvovio.view.ui.imagebox.FourImageBoxView5;
import com.calvovio.view.ui.imagebox.FourImageBoxView6;
import com.calvovio.view.ui.imagebox.FourImageBoxView7;
import com.calvovio.view.ui.imagebox.FourImageBoxView8;
import com.calvovio.view.ui.imagebox.FourImageBoxView9;
import com.calvovio.view.ui.imagebox.ImageBoxView;
import com.calvovio.view.ui.imagebox.OneImageBoxView1;
import com.calvovio.view.ui.imagebox.SixImageBoxView1;
import com.calvovio.view.ui.imagebox.SixImageBoxView2;
import com.calvovio.view.ui.imagebox.SixImageBoxView3;
import com.calvovio.view.ui.imagebox.SixImageBoxView4;
import com.calvovio.view.ui.imagebox.SixImageBoxView9;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView1;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView2;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView6;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView7;
import com.calvovio.view.ui.imagebox.ThreeImageBoxView8;
import com.calvovio.view.ui.imagebox.TwoImageBoxView1;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.util.DimenUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FeedAdapter extends ArrayAdapter implements LikeRows {

    private final LayoutInflater inflater;
    /**
     * Cast from the constructor's context, so the adapter must be created with a MainActivity; a
     * different context fails with ClassCastException. The adapter and its listeners use it for
     * screen width, resources, navigation and HTTP.
     */
    final MainActivity activity;
    protected static final String tag = "ChattingAdapter";
    /**
     * Receives the comment, like, image and avatar-load callbacks. While it is null, comment and
     * like taps do nothing and liked-user avatars are added with no image loaded.
     */
    ArticleAdapter.FeedListener listener;

    /**
     * Row view types, one per image count. The value is images minus one, as computed by
     * getItemViewType, so a three-image post is type 2.
     */
    public static final int viewTypeOneImage = 0;
    public static final int viewTypeTwoImage = 1;
    public static final int viewTypeThreeImage = 2;
    public static final int viewTypeFourImage = 3;
    public static final int viewTypeFiveImage = 4;
    public static final int viewTypeSixImage = 5;

    /**
     * Must cover every value getItemViewType can return (0 to 5), because ListView keeps a
     * separate recycle pool for each type.
     */
    public static final int viewTypeCount = 6;

    /**
     * Returns the trimmed article from getPost, so callers of the ArrayAdapter API see the same
     * image list the row shows.
     */
    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    /**
     * Candidate box layouts for each image count. getView picks one by random index, and each
     * class needs a public constructor that takes a single Context for the reflective lookup.
     */
    private Class<?>[] twoImageBoxClasses = {
            TwoImageBoxView1.class
    };
    private Class<?>[] threeImageBoxClasses = {
            ThreeImageBoxView1.class,  ThreeImageBoxView2.class,
            ThreeImageBoxView6.class, ThreeImageBoxView7.class, ThreeImageBoxView8.class
    };
    private Class<?>[] fourImageBoxClasses = {
            FourImageBoxView1.class, FourImageBoxView2.class, FourImageBoxView5.class, FourImageBoxView5.class,
            FourImageBoxView6.class, FourImageBoxView7.class, FourImageBoxView8.class,
            FourImageBoxView9.class
    };

    private Class<?>[] fiveImageBoxClasses = {
            FiveImageBoxView1.class, FiveImageBoxView2.class, FiveImageBoxView6.class,
            FiveImageBoxView7.class, FiveImageBoxView8.class, FiveImageBoxView8.class,
            FiveImageBoxView10.class
    };
    private Class<?>[] sixImageBoxClasses = {
            SixImageBoxView1.class, SixImageBoxView2.class, SixImageBoxView3.class,
            SixImageBoxView4.class, SixImageBoxView9.class
    };

    public FeedAdapter(Context context, int textViewResourceId,
                       List objects) {
        super(context, R.layout.feed_mixed_fragment_item, objects);

        // This inflater is used for avatar and tag views; getView inflates rows through
        // LayoutInflater.from(activity).
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = (MainActivity) context;
    }

    public void setListener(ArticleAdapter.FeedListener listener) {
        this.listener = listener;
    }

    /**
     * Caches one row's views so recycled rows skip findViewById. The date and title views come
     * from the outer layout; the rest come from the nested body layout.
     */
    static class ViewHolder {
        TextView yearText;
        TextView dayText;
        TextView monthText;
        TextView weekText;
        TextView titleText;
        TextView likeText;
        TextView commentText;
        TextView shareView;
        ExpandableTextView descriptionText;
        FlowLayout likedUsers;
        FlowLayout tags;
        TextView extraTextM;
        TextView extraTextN;
        TextView extraTextO;
        /**
         * imageContainer must already be set, because the box's view is added to it here; getView
         * assigns the container before calling this.
         */
        public void setImageBox(ImageBoxView imageBox) {
            this.imageBox = imageBox;
            imageContainer.addView(imageBox.getView());
        }

        private ImageBoxView imageBox;
        FrameLayout imageContainer;
    }

    @Override
    public android.view.View getView(final int position, android.view.View convertView,
                                     android.view.ViewGroup parent) {

        // getPost has already trimmed the list, so images holds at most three entries.
        Article item = getPost(position);
        ArrayList<ImageInfo> images = item.images;
        int itemViewType = getItemViewType(position);
        final ViewHolder holder;
        ImageBoxView imageBox = null;
        // A row is built only when convertView is null. ListView passes back only rows created for
        // the same view type, so a recycled row's box already fits the image count and only needs
        // new files.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.feed_mixed_fragment_item, null);

            holder.yearText = (TextView) convertView.findViewById(R.id.year);
            holder.dayText = (TextView) convertView.findViewById(R.id.day);
            holder.monthText = (TextView) convertView.findViewById(R.id.month);
            holder.weekText = (TextView) convertView.findViewById(R.id.week);
            holder.titleText = (TextView) convertView.findViewById(R.id.textView1);
            LinearLayout render = (LinearLayout) convertView.findViewById(R.id.feed_post_body);
            // The body layout is inflated on its own and appended to feed_post_body only at
            // render.addView. Until then, initViews and the container lookup must search v rather
            // than convertView.
            View v = LayoutInflater.from(activity).inflate(R.layout.feed_home_item, null);

            initViews(v, holder, position);
            holder.imageContainer = (FrameLayout) v.findViewById(R.id.home_item_c);
            switch (itemViewType) {
                // default also catches unexpected types, such as -1 for a post with no images, and
                // gives them the one-image box.
                case viewTypeOneImage:
                default:
                    imageBox = new OneImageBoxView1(activity);
                    break;
                case viewTypeTwoImage:
                    try {
                        // A new Random is made for each built row, so the same post can get a
                        // different layout whenever its row is recreated. On any reflection
                        // exception the stack trace is printed and imageBox stays null.
                        Constructor<?> constructor = twoImageBoxClasses[new Random().nextInt(twoImageBoxClasses.length)].getConstructor(Context.class);
                        imageBox = (ImageBoxView) constructor.newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case viewTypeThreeImage:
                    try {
                        Constructor<?> constructor = threeImageBoxClasses[new Random().nextInt(threeImageBoxClasses.length)].getConstructor(Context.class);
                        imageBox = (ImageBoxView) constructor.newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case viewTypeFourImage:
                    try {
                        Constructor<?> constructor = fourImageBoxClasses[new Random().nextInt(fourImageBoxClasses.length)].getConstructor(Context.class);
                        imageBox = (ImageBoxView) constructor.newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case viewTypeFiveImage:
                    try {
                        Constructor<?> constructor = fiveImageBoxClasses[new Random().nextInt(fiveImageBoxClasses.length)].getConstructor(Context.class);
                        imageBox = (ImageBoxView) constructor.newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case viewTypeSixImage:
                    try {
                        Constructor<?> constructor = sixImageBoxClasses[new Random().nextInt(sixImageBoxClasses.length)].getConstructor(Context.class);
                        imageBox = (ImageBoxView) constructor.newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            holder.setImageBox(imageBox);
            render.addView(v);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        ArrayList<ImageRequest> imageFiles = new ArrayList<ImageRequest>(6);
        int count = 1;
        // count mirrors the view type: type n shows n + 1 thumbnails. Any other type returns the
        // row without binding images or text.
        switch (itemViewType) {
            case viewTypeOneImage:
                count = 1;
                break;
            case viewTypeTwoImage:
                count = 2;
                break;
            case viewTypeThreeImage:
                count = 3;
                break;
            case viewTypeFourImage:
                count = 4;
                break;
            case viewTypeFiveImage:
                count = 5;
                break;
            case viewTypeSixImage:
                count = 6;
                break;
            default:
                return convertView;
        }

        // Needs images to hold at least count entries, which holds because the type was derived
        // from the same list's size. Each request names a cached file in the image directory and
        // carries the thumbnail URL to fetch it from.
        for (int i = 0; i < count; i++) {
            ImageInfo thumbnail = images.get(i).thumbnail;
            ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(), thumbnail.fileName));
            request.setCompressFormat(Bitmap.CompressFormat.JPEG);
            request.setUrl(thumbnail.url);
            imageFiles.add(request);
        }

        // Set again on every bind, so a recycled box reports clicks for the current post rather
        // than the post it was built for.
        holder.imageBox.setImageBoxListener(new ImageClickListener(this, item));

        // The box width is the screen width minus 95dp of surrounding content. For example, on a
        // 1080px screen where 95dp is 285px, the width is 795px.
        int diff = DimenUtil.dipToPx(activity, 95);
        int coverAreaNaturalWidth = activity.getScreenWidth() - diff;
        holder.imageBox.setLayoutW(coverAreaNaturalWidth);
        // Order matters: width, then reset, then files, then show.
        holder.imageBox.resetImages();
        holder.imageBox.setImageFiles(imageFiles);
        holder.imageBox.showImages();
        // Text and listeners are bound after the images. bindItem replaces every click listener,
        // so recycled views never keep a previous post's handlers.
        bindItem(holder, item, position);
        return convertView;
    }

    /**
     * 根据时间戳获取星期
     */
    private String formatWeekday(long timestamp) {
        // Calendar.getInstance uses the default time zone, like the SimpleDateFormat in bindItem,
        // so the weekday agrees with the shown day number.
        Calendar cd = Calendar.getInstance();
        Date date = new Date(timestamp);
        String week = "";
        cd.setTime(date);
        switch (cd.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "Sun";
                break;
            case Calendar.MONDAY:
                week = "Mon";
                break;
            case Calendar.TUESDAY:
                week = "Tue";
                break;
            case Calendar.WEDNESDAY:
                week = "Wed";
                break;
            case Calendar.THURSDAY:
                week = "Thu";
                break;
            case Calendar.FRIDAY:
                week = "Fri";
                break;
            case Calendar.SATURDAY:
                week = "Sat";
                break;
        }
        return week;
    }

    /**
     * Expects the zero-padded MM part produced in bindItem. Any value other than 01 to 11,
     * including 12 or malformed input, falls through to Dec.
     */
    private String monthName(String month) {
        return month.equals("01") ? "Jan" : month.equals("02") ? "Feb"
                : month.equals("03") ? "Mar" : month.equals("04") ? "Apr"
                : month.equals("05") ? "May" : month.equals("06") ? "Jun"
                : month.equals("07") ? "Jul" : month.equals("08") ? "Aug"
                : month.equals("09") ? "Sep" : month.equals("10") ? "Oct"
                : month.equals("11") ? "Nov" : "Dec";
    }

    /**
     * Fills one row's text and click handlers from the post. It reuses the holder's views, so
     * every field it sets overwrites whatever a recycled row showed before.
     */
    private void bindItem(ViewHolder holder, final Article item, final int position) {

        // The date views live in the outer layout; this block is skipped as a whole if any of them
        // is missing.
        if (holder.yearText != null && holder.dayText != null && holder.monthText != null && holder.weekText != null) {
            // The current time and createTime (milliseconds) are both formatted as yyyy-MM-dd in
            // the default zone and split on '-' into year, month and day strings, so the year
            // check is a string comparison.
            SimpleDateFormat bartDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            String nowTime = bartDateFormat.format(new Date(System
                    .currentTimeMillis()));
            String[] nowTimes = nowTime.split("-");

            String time = bartDateFormat.format(item.createTime);
            String[] times = time.split("-");

            // The year is shown only when it differs from the current year.
            if (times[0].equals(nowTimes[0])) {
                holder.yearText.setVisibility(View.GONE);
            } else {
                holder.yearText.setVisibility(View.VISIBLE);
                holder.yearText.setText(times[0]);
            }

            holder.monthText.setText(monthName(times[1]));
            holder.dayText.setText(times[2]);
            holder.weekText.setText(formatWeekday(item.createTime));
        }

        if (holder.likedUsers != null)
            bindLikedUsers(holder.likedUsers, item, true);
        // bindTags does nothing when the container or the tag list is null.
        bindTags(holder.tags, item.tags);

        if (holder.titleText != null) {
            // A title stored as the literal text null is treated like an empty one and gets the
            // fallback text.
            if (!TextUtils.isEmpty(item.title) && !item.title.equals("null")) {
                holder.titleText.setText(item.title);
            } else {
                holder.titleText.setText("未知");
            }
        }

        final TextView likeText = holder.likeText;
        likeText.setText("" + item.likeCount);
        // Passing false syncs only the icon with item.liked; the count was just set from
        // likeCount.
        updateLikeState(item, likeText, false);

        // These listeners capture this holder's views and this position, which is why they are
        // recreated on every bind.
        likeText.setOnClickListener(new LikeClickListener(this, position, holder, item, likeText));
        if (holder.commentText != null)
            holder.commentText.setText("" + item.commentCount);
        holder.commentText.setOnClickListener(new CommentClickListener(this, position, holder));

        // TextViewUtils.format runs after setText, so it works on the new description.
        if (holder.descriptionText != null && item.description != null) {
            holder.descriptionText.setText(item.description);
            TextViewUtils.format(holder.descriptionText);
        }

        holder.shareView.setOnClickListener(new ShareClickListener(this, holder, item));
    }

    /**
     * Callers flip post.liked before calling. The icon follows the new flag, and when
     * isChangeAfterSuccess is true the count moves one step the same way: liked becoming true
     * turns 4 into 5, and a later flip back with true restores 4.
     */
    public void updateLikeState(Article post, TextView textView, boolean isChangeAfterSuccess) {
        if (post.liked) {
            setLikedIcon(textView);
            if (isChangeAfterSuccess) {
                post.likeCount++;
                textView.setText("" + post.likeCount);
            }
        } else {
            setUnlikedIcon(textView);
            if (isChangeAfterSuccess) {
                post.likeCount--;
                textView.setText("" + post.likeCount);
            }
        }
    }

    /**
     * setCompoundDrawables draws using the bounds already set on the drawable, so both icon
     * helpers set a 22dp square first.
     */
    private void setUnlikedIcon(TextView textView) {
        //设置未点赞icon
        Drawable drawable = activity.getResources().getDrawable(R.drawable.xihuan_normal);
        int size = DimenUtil.dipToPx(activity, 22);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    private void setLikedIcon(TextView textView) {
        //设置已点赞icon
        Drawable drawable = activity.getResources().getDrawable(R.drawable.xihuan_pressed);
        int size = DimenUtil.dipToPx(activity, 22);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Rebuilds the row of liker avatars to fit the screen width, keeping one slot for a more
     * button when the list overflows. Returns the container, or null when either the container or
     * the liked list is null.
     */
    public View bindLikedUsers(FlowLayout likedUser, Article item, final boolean isClear) {
        //设置已点赞用户
        List<UserProfile> data = item.likedUsers;
        View view;
        if (likedUser != null && data != null) {
            if (isClear)
                likedUser.removeAllViews();
            //头像数量受显示宽度限制
            final int itemSize = DimenUtil.dipToPx(activity, 30);
            final int itemW = DimenUtil.dipToPx(activity, 35);
            final int controlW = DimenUtil.dipToPx(activity, 15);
            final int withOut = DimenUtil.dipToPx(activity, 100);
            // Slots are (screen - 15dp - 100dp) / 35dp. On a 1080px screen where 35, 15 and 100dp
            // are 105, 45 and 300px, itemNum is 735 / 105 = 7, so at most six avatars are shown
            // before the more button.
            final int itemNum = (activity.getScreenWidth() - controlW - withOut) / itemW;
            final boolean hasMore;
            if (data.size() > (itemNum - 1)) {
                // subList only narrows the local reference; item.likedUsers still holds every
                // user.
                data = data.subList(0, itemNum - 1);
                hasMore = true;
            } else {
                hasMore = false;
            }
            Log.i(FeedAdapter.class.getSimpleName(),
                    String.format("itemW=%s   itemnum=%s   getDisplayW=%s   data.size()%s   padding=%s",
                            itemW, itemNum, activity.getScreenWidth(), data.size(), controlW));
            //循环添加头像
            for (int i = 0; i < data.size(); i++) {
                final UserProfile user = data.get(i);
                CircularImageView circularImageView = (CircularImageView) inflater.inflate(R.layout.liked_user, null);
                circularImageView.setImageDrawable(null);
                ImageRequest request = new ImageRequest(new File(StorageUtils.getImageDir(), user.avatarFile));
                request.setSize(itemSize, itemSize);
                request.setCompressFormat(Bitmap.CompressFormat.JPEG);
                request.setUrl(user.avatarUrl);
                // Image loading is delegated to the listener; without one, the avatar stays empty.
                if (listener != null) {
                    listener.onLoadImage(request, circularImageView);
                }
                likedUser.addView(circularImageView);
                //为每个按钮添加点击事件
                circularImageView.setOnClickListener(new LikedUserClickListener(this, user));
            }

            if (hasMore) {
                // The more button takes the leftover width. With the numbers above, ten likers cut
                // to six and 2dp as 6px, it gets 1080 - 45 - 630 - 6 - 300 = 99px.
                int more = activity.getScreenWidth() - controlW - (data.size() * itemW) - DimenUtil.dipToPx(activity, 2) - withOut;
                Log.i(FeedAdapter.class.getSimpleName(), String.format("点击预   %s   ", more));
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(R.drawable.tplus_home_more);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(more, itemSize);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new MoreLikersClickListener(this, item));
                likedUser.addView(imageView);
            }

            view = likedUser;
        } else {
            view = null;
        }
        return view;
    }

    /**
     * Returns images.size() - 1, capped at 5: three images give type 2. No images give -1, which
     * ListView treats as AdapterView.ITEM_VIEW_TYPE_IGNORE, so that row is not recycled.
     */
    @Override
    public int getItemViewType(int position) {
        Article article = getPost(position);
        int count = article.images.size() - 1;
        return count <= 5 ? count : 5;
    }

    /**
     * Trims the article's own image list in place, dropping entries from the end until three
     * remain. The cut persists in the stored article, so later readers such as ShareClickListener
     * see the trimmed list.
     */
    public Article getPost(int position) {
        Article article = (Article) super.getItem(position);
        while (article.images.size() > 3) {
            article.images.remove(article.images.size() - 1);
        }
        return article;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Looks up the controls of the nested body layout. These ids must exist in feed_home_item with
     * the view types the casts assume.
     */
    private void initViews(android.view.View v, ViewHolder holder, int position) {

        holder.commentText = (TextView) v.findViewById(R.id.hibdiy);
        holder.shareView = (TextView) v.findViewById(R.id.hib4);

        holder.likeText = (TextView) v.findViewById(R.id.hib3);

        holder.descriptionText = (ExpandableTextView) v.findViewById(R.id.home_item_desc);
        holder.likedUsers = (FlowLayout) v.findViewById(R.id.likeduser);
        holder.tags = (FlowLayout) v.findViewById(R.id.home_item_tags);
    }

    /**
     * Clears the tag row and adds one inflated label reading #name for each tag, each opening that
     * tag on click. Returns the container, or null when either argument is null.
     */
    public View bindTags(FlowLayout tags, List<Tag> data) {
        View view;
        if (tags != null && data != null) {
            tags.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final Tag tagEntity = data.get(i);
                String text = String.format("#%s",
                        tagEntity.name);
                TextView textView = (TextView) inflater.inflate(R.layout.tag_lay, null);
                textView.setText(text);
                tags.addView(textView);
                textView.setOnClickListener(new TagClickListener(this, tagEntity));
            }
            view = tags;
        } else {
            view = null;
        }

        return view;
    }
}
