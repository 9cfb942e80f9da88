/*
 * Turns taps on feed rows into AtlasDetailFragment screens opened through the owning
 * FeedListFragment's host activity. Each handler packs the tapped Article under "key2" and an int
 * mode under "key1": 1 for the comment count, 0 for the comment button and -1 for the row itself.
 * The comment button also passes AtlasDetailFragment.CLICK_COMMENT as "clickTag", and a row tap
 * passes its list position as "defaultposition". Like, share and label taps do nothing, and image
 * loads are routed back to the fragment.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovio.feed.adapter.ArticleAdapter;
import com.calvovio.feed.model.Article;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

class FeedItemListener implements ArticleAdapter.FeedListener {
    final FeedListFragment owner;

    FeedItemListener(FeedListFragment o)
    {
      owner = o;
    }

    /**
     * Unlike onCommentClick this sends no clickTag, so the detail opens with mode 1 alone.
     */
    public void onCommentCountClick(int position, Article article, TextView textView)
    {
    	Bundle args = new Bundle();
        args.putInt("key1", 1);
        args.putSerializable("key2", article);
        AtlasDetailFragment.show(owner.getHostActivity(), args);
    }

    @Override
      public void onCommentClick(int position, Article article, TextView textView)
      {
          Bundle args = new Bundle();
          args.putInt("key1", 0);
          args.putInt("clickTag", AtlasDetailFragment.CLICK_COMMENT);
          args.putSerializable("key2", article);
          AtlasDetailFragment.show(owner.getHostActivity(), args);
        
      }

    @Override
    public void onLabelsClick(int position, Article article, LinearLayout labelLayout)
    {
    }

    @Override
    public void onItemClick(int position, Article article)
    {
    	Bundle args = new Bundle();
    	args.putInt("key1", -1);
    	args.putSerializable("key2", article);
    	args.putInt("defaultposition", position);
    	AtlasDetailFragment.show(owner.getHostActivity(), args);
    }

    @Override
    public void onShareClick(int position, Article article, TextView textView)
    {
    }

    @Override
    public void onLoadImage(ImageRequest request, RecyclingImageView image)
    {
      // Goes through the static helper so the load waits in the queue while getUserVisibleHint() is false.
      FeedListFragment.loadImageFor(owner, image, request);
    }

    @Override
    public void onLikeClick(int position, Article article, TextView textView)
    {
    }

    /**
     * The feed rows show no shop button, so this is not called.
     */
    @Override
    public void onShopClick(int position, Article article, TextView textView)
    {
    }
  }
