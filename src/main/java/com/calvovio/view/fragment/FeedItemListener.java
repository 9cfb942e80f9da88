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
     * Opens AtlasDetailFragment with the article under "key2" and a mode under "key1": 1 here, 0
     * for a comment click, -1 for a photo click.
     */
    public void onCommentCountClick(int position, Article article, TextView paramTextView)
    {
    	Bundle localBundle = new Bundle();
        localBundle.putInt("key1", 1);
        localBundle.putSerializable("key2", article);
        AtlasDetailFragment.show(owner.getHostActivity(), localBundle);
    }

    @Override
      public void onCommentClick(int paramInt, Article article, TextView paramArticle)
      {
          Bundle localBundle = new Bundle();
          localBundle.putInt("key1", 0);
          localBundle.putInt("clickTag", AtlasDetailFragment.CLICK_COMMENT);
          localBundle.putSerializable("key2", article);
          AtlasDetailFragment.show(owner.getHostActivity(), localBundle);
        
      }

    /**
     * Tag, share and like clicks do nothing here.
     */
    @Override
    public void onLabelsClick(int paramInt, Article paramArticle, LinearLayout paramLinearLayout)
    {
    }

    @Override
    public void onItemClick(int position, Article article)
    {
    	Bundle localBundle = new Bundle();
    	localBundle.putInt("key1", -1);
    	localBundle.putSerializable("key2", article);
    	// Only photo clicks pass the tapped position, as "defaultposition".
    	localBundle.putInt("defaultposition", position);
    	AtlasDetailFragment.show(owner.getHostActivity(), localBundle);
    }

    @Override
    public void onShareClick(int paramInt, Article paramArticle, TextView paramTextView)
    {
    }

    @Override
    public void onLoadImage(ImageRequest request, RecyclingImageView image)
    {
      // Goes through the static helper so the load waits in the queue while getUserVisibleHint() is false.
      FeedListFragment.loadImageFor(owner, image, request);
    }

    @Override
    public void onLikeClick(int paramInt, Article paramArticle, TextView paramTextView)
    {
    }

    /**
     * The feed rows show no shop button, so this is not called.
     */
    @Override
    public void onShopClick(int paramInt, Article paramArticle, TextView paramTextView)
    {
    }
  }
