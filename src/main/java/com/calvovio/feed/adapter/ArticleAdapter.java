/*
 * Binds a list of articles into a pinned-header list where each article is one section. The header
 * shows the author's avatar, description, post time and follow button. The single row shows an
 * image box, tags, labels, likers, and the like, comment and share controls. getView picks a
 * random image box class for the article's image count when a row is first inflated, then fills
 * that box with image requests on every bind. Taps go to small listener classes that hold this
 * adapter and reach back into its activity, actionListener and getFeedItem; avatar loading and
 * image taps are skipped while actionListener is null.
 */
package com.calvovio.feed.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.ImageInfo;
import com.calvovio.feed.model.Label;
import com.calvovio.feed.model.Tag;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.StorageUtils;
import com.calvovio.util.TimeUtil;
import com.calvovio.view.shapeimageview.CircularImageView;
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
import com.calvovio.view.ui.PinnedHeaderAdapter;
import com.hike.libary.display.ScreenSizeHelper;
import com.hike.libary.util.DateUtil;
import com.hike.libary.util.DimenUtil;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each section holds exactly one row (getCountForSection), so the group position passed to getView
 * and getHeaderView is also the article's index in items.
 */
public class ArticleAdapter extends PinnedHeaderAdapter implements LikeRows {

    /**
     * Pixel size of 60dp, computed once in the constructor and used both for the header avatar's
     * layout params and for its image request size.
     */
    protected int avatarSize = 0;

    /**
     * Optional host callbacks; each use in this package checks it for null before calling it.
     */
    FeedListener actionListener;

    /**
     * Candidate image box layouts for each image count. getView picks one class at random from the
     * matching array and builds it through a public (Context) constructor, so every class listed
     * needs one.
     */
    private Class[] twoImageClasses = new Class[]{TwoImageBoxView1.class};
    private Class[] threeImageClasses = new Class[]{ThreeImageBoxView1.class, ThreeImageBoxView2.class, ThreeImageBoxView6.class, ThreeImageBoxView7.class, ThreeImageBoxView8.class};
    private Class[] fourImageClasses = new Class[]{FourImageBoxView1.class, FourImageBoxView2.class, FourImageBoxView5.class, FourImageBoxView6.class, FourImageBoxView7.class, FourImageBoxView8.class, FourImageBoxView9.class};
    private Class[] fiveImageClasses = new Class[]{FiveImageBoxView1.class, FiveImageBoxView2.class, FiveImageBoxView6.class, FiveImageBoxView7.class, FiveImageBoxView8.class, FiveImageBoxView10.class};
    private Class[] sixImageClasses = new Class[]{SixImageBoxView1.class, SixImageBoxView2.class, SixImageBoxView3.class, SixImageBoxView4.class, SixImageBoxView9.class};

    /**
     * The constructor's context, cast; listeners use it for HTTP calls, resources, screen width
     * and starting other screens.
     */
    final MainActivity activity;
    private final LayoutInflater inflater;
    /**
     * Held by reference rather than copied, so getFeedItem and getSectionCount always read the
     * caller's current list.
     */
    private List<Article> items;

    /**
     * The context must be a MainActivity, or the cast throws ClassCastException.
     */
    public ArticleAdapter(Context context, List<Article> items) {
        activity = (MainActivity) context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        avatarSize = DimenUtil.dipToPx(context, 60.0F);
        this.items = items;
    }

    public void setActionListener(FeedListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Maps image count to a TYPE_ constant. For example, 4 images give 3 (TYPE_FOUR_IMAGE), 9
     * images give 8, capped to 5 (TYPE_SIX_IMAGE), and an empty list gives -1, which getView
     * treats as having no image layout.
     */
    @Override
    public int getChildrenCount(int groupPosition, int groupId) {
        // image count minus one, capped at the six-image layout
        int c = (getFeedItem(groupPosition)).images.size() - 1;
        return c > 5 ? 5 : c;
    }

    /**
     * Rows carry no separate child object; getView reads the article by group position instead.
     */
    @Override
    public Object getChild(int groupPosition, int groupId) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int groupId) {
        return 0;
    }

    /**
     * Builds or reuses the article row: it creates the view and image box on first inflation, then
     * binds images, the bottom bar, tags, labels and VIP listeners on every call.
     */
    @Override
    public View getView(final int groupPosition, final int groupId, View convertView, final ViewGroup parent) {
        final Article item = getFeedItem(groupPosition);
        final ArrayList<ImageInfo> imageUrls = item.images;
        ItemViewHolder holder;
        // imageType decides both which box class is built at inflation and how many images are
        // bound below.
        int imageType = getChildrenCount(groupPosition, groupId);
        // The image box is chosen only here, so a reused row keeps the box it was built with.
        // imageContainer must be looked up before setImageBox, which adds the box's view into it.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.home_pinned_item, parent, false);
            findItemViews(convertView, holder, groupId);
            holder.imageContainer = (FrameLayout) convertView.findViewById(R.id.home_item_c);

            ImageBoxView imageBox = null;
            int randomIndex;
            switch (imageType) {
                // Also covers TYPE_ONE_IMAGE (0) and -1 from an empty image list; both get the
                // single-image box.
                default:
                    imageBox = new OneImageBoxView1(activity);
                    break;
                case TYPE_TWO_IMAGE:
                    try {
                        // Uses a fresh Random per inflated row, and nextInt(length) stays in
                        // range, e.g. 0..4 for the five three-image classes. Any reflection
                        // exception is printed and leaves imageBox null.
                        randomIndex = new Random().nextInt(twoImageClasses.length);
                        imageBox = (ImageBoxView) twoImageClasses[randomIndex].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_THREE_IMAGE:
                    try {
                        randomIndex = new Random().nextInt(threeImageClasses.length);
                        imageBox = (ImageBoxView) threeImageClasses[randomIndex].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_FOUR_IMAGE:
                    try {
                        randomIndex = new Random().nextInt(fourImageClasses.length);
                        imageBox = (ImageBoxView) fourImageClasses[randomIndex].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_FIVE_IMAGE:
                    try {
                        randomIndex = new Random().nextInt(fiveImageClasses.length);
                        imageBox = (ImageBoxView) fiveImageClasses[randomIndex].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_SIX_IMAGE:
                    try {
                        randomIndex = new Random().nextInt(sixImageClasses.length);
                        imageBox = (ImageBoxView) sixImageClasses[randomIndex].getConstructor(Context.class).newInstance(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            holder.setImageBox(imageBox);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        ArrayList<ImageRequest> files = new ArrayList<ImageRequest>();
        int len = 0;
        // len is imageType plus one. For -1 the method returns here, before images, the bottom
        // bar, tags or labels are bound.
        switch (imageType) {
            case TYPE_ONE_IMAGE:
                len = 1;
                break;
            case TYPE_TWO_IMAGE:
                len = 2;
                break;
            case TYPE_THREE_IMAGE:
                len = 3;
                break;
            case TYPE_FOUR_IMAGE:
                len = 4;
                break;
            case TYPE_FIVE_IMAGE:
                len = 5;
                break;
            case TYPE_SIX_IMAGE:
                len = 6;
                break;
            default:
                return convertView;
        }

        // Only the first len images are read, so a nine-image article binds six. Each request
        // names a cache file under the image directory by fileName, plus the URL to fetch it from.
        for (int i = 0; i < len; i++) {
            ImageInfo info = imageUrls.get(i);
            ImageRequest imageRequest = new ImageRequest(new File(StorageUtils.getImageDir(), info.fileName));
            imageRequest.setCompressFormat(Bitmap.CompressFormat.JPEG);
            imageRequest.setUrl(info.url);
            imageRequest.setLoadingImage(activity.getLoadingImage());
            files.add(imageRequest);
        }
        // The listener is rebuilt on each bind so a reused box reports the current article.
        // resetImages clears the old set before setImageFiles and showImages load the new one at
        // full screen width.
        holder.imageBox.setImageBoxListener(new ImageBoxClickListener(this, item));
        holder.imageBox.setLayoutW(ScreenSizeHelper.getInstance().getScreenWidth(activity));
        holder.imageBox.resetImages();
        holder.imageBox.setImageFiles(files);
        holder.imageBox.showImages();


        bindBottomBar(holder, item, groupPosition);
        // Tags and labels are each hidden when their list is null or empty; otherwise their flow
        // layout is cleared and rebuilt.
        if (item.tags != null && item.tags.size() > 0) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            bindTags(holder.tagsLayout, item.tags);
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }
        if (item.labels != null && item.labels.size() > 0) {
            holder.urlLayout.setVisibility(View.VISIBLE);
            bindLabels(holder.urlLayout, item.labels);
        } else {
            holder.urlLayout.setVisibility(View.GONE);
        }

        holder.vipText.setOnClickListener(new VipTextClickListener(this));
        holder.vipLayout.setOnClickListener(new VipLayoutClickListener(this));
        return convertView;
    }

    /**
     * Binds the controls under the images. Every listener is recreated on each bind so it captures
     * the current article, position and holder rather than those of the row's earlier use.
     */
    private void bindBottomBar(ItemViewHolder holder, final Article item, final int groupPosition) {
        if (holder.videoIcon != null && !TextUtils.isEmpty(item.videoUrl)) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        // Attached on every bind, whether or not the icon is visible.
        holder.videoIcon.setOnClickListener(new VideoPlayClickListener(this, item));

        if (item.price != 0) {
            holder.priceText.setVisibility(View.GONE);
            holder.shopLayout.setVisibility(View.GONE);
            holder.shopText.setVisibility(View.GONE);

            holder.priceText.setText("￥ " + item.price);
            holder.shopText.setOnClickListener(new ShopClickListener(this, item));
        } else {
            holder.priceText.setVisibility(View.GONE);
            holder.shopText.setVisibility(View.GONE);
            holder.shopLayout.setVisibility(View.GONE);
        }

        // Passing true clears the flow layout first, since a reused row still holds the previous
        // article's avatars.
        if (holder.likedUsersLayout != null) {
            bindLikedUsers(holder.likedUsersLayout, item, true);
        }

        if (holder.commentText != null) {
            // The empty-string prefix turns the count into a CharSequence; passing the int alone
            // would make setText look it up as a string resource id.
            holder.commentText.setText("" + item.commentCount);
        }
        holder.commentText.setOnClickListener(new CommentClickListener(this, groupPosition, holder));

        if (holder.descText != null) {
            holder.descText.setText(item.description);
        }
        final TextView likeA = holder.praiseText;
        // The space prefix has the same effect. With isClick false, updateLikeState only sets the
        // icon and colour and leaves this count as written.
        likeA.setText(" " + item.likeCount);
        updateLikeState(item, likeA, false);
        likeA.setOnClickListener(new LikeClickListener(this, groupPosition, holder, item, likeA));
        holder.shareText.setOnClickListener(new ShareClickListener(this, holder, item));
        holder.imageContainer.setOnClickListener(new ItemClickListener(this, groupPosition));
    }

    /**
     * Runs once per inflation. vipLayout and vipText are hidden here and nothing in this file
     * shows them again, so reused rows keep them hidden.
     */
    private void findItemViews(View convertView, ItemViewHolder holder, int groupId) {
        holder.commentText = (TextView) convertView.findViewById(R.id.tvcomment);
        holder.shareText = (TextView) convertView.findViewById(R.id.tvshare);
        holder.praiseText = (TextView) convertView.findViewById(R.id.tvpraise);
        holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
        holder.videoIcon = (ImageView) convertView.findViewById(R.id.textView2);
        holder.shopLayout = (LinearLayout) convertView.findViewById(R.id.hibshop_layout);
        holder.vipLayout = (LinearLayout) convertView.findViewById(R.id.hibvip_layout);
        holder.vipLayout.setVisibility(View.GONE);

        holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);

        holder.likedUsersLayout = (FlowLayout) convertView.findViewById(R.id.likeduser);
        holder.tagsLayout = (FlowLayout) convertView.findViewById(R.id.home_item_tags);
        holder.urlLayout = (FlowLayout) convertView.findViewById(R.id.home_item_url);

        holder.vipText = (TextView) convertView.findViewById(R.id.tvvip_text);
        holder.vipText.setVisibility(View.GONE);
        holder.shopText = (TextView) convertView.findViewById(R.id.tvshop);
    }

    /**
     * Fills the flow layout with up to nine liker avatars plus an optional more button. It returns
     * that layout, or null without touching anything when the layout or the liker list is null.
     */
    public View bindLikedUsers(FlowLayout likedUsersLayout, Article item, boolean isClearFirst) {
        List<UserProfile> data = item.likedUsers;
        FlowLayout layout = null;
        if (likedUsersLayout != null && data != null) {
            layout = likedUsersLayout;
            if (data.size() > 0) {
                likedUsersLayout.setVisibility(View.VISIBLE);
            } else {
                likedUsersLayout.setVisibility(View.GONE);
            }
            if (isClearFirst) {
                layout.removeAllViews();
            }
            int padding = DimenUtil.dipToPx(activity, 15.0F);
            // Each cell is a tenth of the screen width minus half the padding. For example, width
            // 1080 and padding 45 px give 108 - 22 = 86 px square.
            int itemW = activity.getScreenWidth() / 10 - padding / 2;
            boolean needMoreButton = false;

            // This trims item.likedUsers itself rather than a copy, so the article keeps at most
            // nine likers afterwards. The more button shows when likers were removed or exactly
            // nine remain: 12 likers become 9 plus the button, while 8 likers show no button.
            while (data.size() > 9) {
                data.remove(data.size() - 1);
                needMoreButton = true;
            }

            if (data.size() == 9) {
                needMoreButton = true;
            }
            Log.i(ArticleAdapter.class.getSimpleName(), String.format("itemW=%s    getDisplayW=%s   data.size()%s   padding=%s", itemW, activity.getScreenWidth(), data.size(), padding));
            for (int i = 0; i < data.size(); i++) {
                final UserProfile user = data.get(i);
                CircularImageView me = (CircularImageView) inflater.inflate(R.layout.liked_user, null);
                // The drawable is cleared so a recycled avatar doesn't show someone else's
                // picture. The new image loads only through actionListener, and with none set the
                // circle stays empty.
                me.setImageDrawable(null);
                me.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ImageRequest r = new ImageRequest(new File(StorageUtils.getImageDir(), user.avatarFile));
                r.setSize(itemW, itemW);
                r.setCompressFormat(Bitmap.CompressFormat.JPEG);
                r.setUrl(user.avatarUrl);
                if (actionListener != null) {
                    actionListener.onLoadImage(r, me);
                }
                layout.addView(me);
                me.setOnClickListener(new LikedUserClickListener(this, user));
            }
            // The more button gets the same itemW square as the avatars, so it lines up in the
            // flow layout.
            if (needMoreButton) {
                ImageView moreIv = new ImageView(activity);
                moreIv.setImageResource(R.drawable.home_more);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemW, itemW);
                moreIv.setLayoutParams(params);
                moreIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                moreIv.setOnClickListener(new MoreLikersClickListener(this, item));
                layout.addView(moreIv);
            }
        }
        return layout;
    }

    /**
     * Clears and rebuilds the tag views on each bind; each tag shows as '#' followed by its name
     * and gets a TagClickListener. Returns null, leaving the layout unchanged, when either
     * argument is null.
     */
    public View bindTags(FlowLayout homeItemTags, List<Tag> list) {
        FlowLayout flowLayout = null;
        if (homeItemTags != null && list != null) {
            flowLayout = homeItemTags;
            flowLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final Tag tag = list.get(i);

                String name = String.format("#%s", tag.name);
                TextView tagTxt = (TextView) inflater.inflate(R.layout.tag_lay, null);
                tagTxt.setText(name);
                flowLayout.addView(tagTxt);
                tagTxt.setOnClickListener(new TagClickListener(this, tag));
            }
        }
        return flowLayout;
    }


    /**
     * Works like bindTags, but each label is an inflated layout whose whole area is the click
     * target. Labels are shown by name alone, with no '#' prefix.
     */
    public View bindLabels(FlowLayout homeItemTags, List<Label> list) {
        FlowLayout flowLayout = null;
        if (homeItemTags != null && list != null) {
            flowLayout = homeItemTags;
            flowLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final Label tag = list.get(i);

                String name = tag.name;
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fg_label_item, null);
                TextView tagTxt = (TextView) view.findViewById(R.id.lag_txt);
                tagTxt.setText(name);
                flowLayout.addView(view);
                view.setOnClickListener(new WebLinkClickListener(this, tag));
            }
        }
        return flowLayout;
    }

    /**
     * Sets the liked or unliked icon from item.liked. With isClick, the count moves toward that
     * state: liked raises it by one and unliked lowers it by one. So item.liked must already hold
     * the post-tap state for the number to match.
     */
    public void updateLikeState(Article item, final TextView likeA, boolean isClick) {
        if (item.liked) {
            showLikedIcon(likeA);
            if (isClick) {
                item.likeCount++;
                likeA.setText(" " + item.likeCount);
                likeA.setTextColor(activity.getResources().getColor(R.color.BLACK));
            }
        } else {
            showUnlikedIcon(likeA);
            if (isClick) {
                item.likeCount--;
                likeA.setText(" " + item.likeCount);
                likeA.setTextColor(activity.getResources().getColor(R.color.BLACK));
            }
        }
    }

    /**
     * setCompoundDrawables draws the drawable within its own bounds, so the bounds are taken from
     * its minimum size first; with empty bounds the icon would not be drawn.
     */
    private void showUnlikedIcon(TextView likeA) {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.xihuan_normal);
        likeA.setTextColor(activity.getResources().getColor(R.color.BLACK));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        likeA.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same as showUnlikedIcon, but with the pressed icon; the text colour is black in both states.
     */
    private void showLikedIcon(TextView likeA) {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.xihuan_pressed);
        likeA.setTextColor(activity.getResources().getColor(R.color.BLACK));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        likeA.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Sets the label and swaps the tap action to its opposite: a followed author gets an unfollow
     * listener, otherwise a follow listener. The network handlers repeat this swap after a
     * successful request.
     */
    private void updateFollowButton(TextView followButton, final boolean isFollowed, final int groupPosition) {
        if (isFollowed) {
            followButton.setText("已关注");
            followButton.setOnClickListener(new AuthorUnfollowClickListener(this, groupPosition, followButton));
        } else {
            followButton.setText("关注");
            followButton.setOnClickListener(new AuthorFollowClickListener(this, groupPosition, followButton));
        }
    }

    /**
     * Section index equals list index, since each article is one section; an out-of-range position
     * throws from List.get.
     */
    final Article getFeedItem(int position) {
        return items.get(position);
    }

    /**
     * Builds or reuses the pinned author header. Views are looked up once per inflation and cached
     * on the tag, then the follow state, avatar, description and date are rebound on every call.
     */
    @Override
    public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        final Article item = getFeedItem(groupPosition);
        HeaderViewHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.home_pinned_head_content, parent, false);
            headerHolder.descText = (TextView) convertView.findViewById(R.id.home_item_userdesc);
            headerHolder.dateText = (TextView) convertView.findViewById(R.id.tv_home_date);
            headerHolder.avatarView = (CircularImageView) convertView.findViewById(R.id.home_item_userico);
            headerHolder.followText = (TextView) convertView.findViewById(R.id.follower);
            if (headerHolder.avatarView != null) {
                headerHolder.avatarView.setOnClickListener(new UserIconClickListener(this));
            }
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderViewHolder) convertView.getTag();
        }

        // Rebound every time, because a reused header may still carry another author's label and
        // listener.
        if (item.author.followed) {
            updateFollowButton(headerHolder.followText, true, groupPosition);
        } else {
            updateFollowButton(headerHolder.followText, false, groupPosition);
        }
        if (headerHolder.avatarView != null) {
            // Cleared first so a reused header doesn't show the previous author's picture while
            // the new one loads; the request falls back to the default user icon.
            headerHolder.avatarView.setImageDrawable(null);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerHolder.avatarView.getLayoutParams();
            params.width = avatarSize;
            params.height = avatarSize;
            headerHolder.avatarView.setLayoutParams(params);
            ImageRequest r = new ImageRequest(new File(StorageUtils.getImageDir(), item.author.avatarFile));
            r.setSize(avatarSize, avatarSize);
            r.setCompressFormat(Bitmap.CompressFormat.JPEG);
            r.setUrl(item.author.avatarUrl);
            r.setDefaultImage(R.drawable.default_user_icon);
            if (actionListener != null) {
                actionListener.onLoadImage(r, headerHolder.avatarView);
            }
        }
        if (headerHolder.descText != null) {
            headerHolder.descText.setText(item.author.description);
        }

        // Relative time text when getTimeAgo gives one, otherwise the absolute date as
        // yyyy-MM-dd.
        if (headerHolder.dateText != null) {
            long today = TimeUtil.now();
            String s = TimeUtil.getTimeAgo(item.createTime, today);
            if (s != null && !s.equals("")) {
                headerHolder.dateText.setText(s);
            } else {
                headerHolder.dateText.setText(DateUtil.format(item.createTime, "yyyy-MM-dd"));
            }
        }

        // Stores the section index on the avatar under its own id key, refreshed on each bind
        // because header views are reused across sections.
        if (headerHolder != null && headerHolder.avatarView != null) {
            headerHolder.avatarView.setTag(R.id.home_item_userico, groupPosition);
        }
        return convertView;
    }

    /**
     * One view type for each TYPE_ constant.
     */
    @Override
    public int getItemViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getSectionCount() {
        return items.size();
    }

    /**
     * Each constant equals image count minus one, matching getChildrenCount: 1 image is 0, and 6
     * or more images is 5.
     */
    public static final int TYPE_ONE_IMAGE = 0;
    public static final int TYPE_TWO_IMAGE = 1;
    public static final int TYPE_THREE_IMAGE = 2;
    public static final int TYPE_FOUR_IMAGE = 3;
    public static final int TYPE_FIVE_IMAGE = 4;
    public static final int TYPE_SIX_IMAGE = 5;
    public static final int VIEW_TYPE_COUNT = 6;


    /**
     * One row per section: the article body under its pinned author header.
     */
    @Override
    public int getCountForSection(int position) {
        return 1;
    }

    /**
     * Caches the row's views from findItemViews plus the image box created for that row; stored as
     * the row view's tag.
     */
    public static class ItemViewHolder {
        TextView commentText;
        TextView praiseText;
        private TextView shareText;
        private TextView descText;
        private TextView priceText;
        private TextView vipText;
        private LinearLayout shopLayout;
        private LinearLayout vipLayout;
        private TextView shopText;
        FlowLayout likedUsersLayout;
        private FlowLayout tagsLayout;
        private FlowLayout urlLayout;
        private ImageView videoIcon;
        FrameLayout imageContainer;
        private ImageBoxView imageBox;

        /**
         * imageContainer must already be set, because the box's view is added to it here. This is
         * called once per inflated row.
         */
        public void setImageBox(ImageBoxView imageBox) {
            this.imageBox = imageBox;
            imageContainer.addView(imageBox.getView());
        }
    }

    /**
     * Header views cached on the header's tag. avatarView may be null, and every use here checks
     * it.
     */
    public static class HeaderViewHolder {
        private TextView descText;
        private TextView dateText;
        private TextView followText;
        private CircularImageView avatarView;
    }

    /**
     * Host callbacks. In this package, onLoadImage loads liker and author avatars, and onItemClick
     * reports image box taps with the tapped image's index rather than the row's.
     */
    public interface FeedListener {
        public void onLikeClick(int index, Article item, TextView textView);

        void onShareClick(int index, Article item, TextView textView);

        void onLoadImage(ImageRequest r, RecyclingImageView imageView);

        void onItemClick(int index, Article item);

        void onLabelsClick(int index, Article item, LinearLayout labelLayout);

        void onCommentClick(int index, Article item, TextView textView);

        void onShopClick(int index, Article item, TextView variableTv);

    }

}
