/*
 * Handles one feed request for a FeedListFragment, parsing the body with Article.parseList. On
 * start it shows the progress bar. On success it either adds the new articles or, for an empty
 * page, marks the list as exhausted with the tag "false". On finish it ends the load-more state,
 * hides the progress bar and shows the "other" or "me" tip only while items is empty. isFirst
 * decides whether success replaces items and whether failure rolls back page.
 */
package com.calvovio.view.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import android.view.View;

import com.calvovio.feed.model.Article;
import com.hike.libary.http.ParsedResponseHandler;

class FeedResponseHandler extends ParsedResponseHandler<ArrayList<Article>>
  {
    final boolean isFirst;
    
    FeedResponseHandler(FeedListFragment o, boolean first)
    {
      super();
      isFirst = first;
      owner = o;
    }

    final FeedListFragment owner;

    @Override
    protected ArrayList<Article> parseResponse(String response)
      throws Throwable
    {
      return Article.parseList(response);
    }

    @Override
    public void onFinish()
    {
    	owner.listView.onLoadMoreComplete();
    	owner.progressBar.setVisibility(View.GONE);
    	if(owner.items.size()==0){
    		if(owner.type !=null && owner.type.equals("other")){
    			owner.otherTipLayout.setVisibility(View.VISIBLE);
    		}else if(owner.type !=null && owner.type.equals("me")){
    			owner.meTipLayout.setVisibility(View.VISIBLE);
    		}
    	}else {
    		if(owner.type !=null && owner.type.equals("other")){
    			owner.otherTipLayout.setVisibility(View.GONE);
    		}else if(owner.type !=null && owner.type.equals("me")){
    			owner.meTipLayout.setVisibility(View.GONE);
    		}
    	}
      super.onFinish();
    }

    @Override
    public void onStart()
    {
    	owner.progressBar.setVisibility(View.VISIBLE);
      super.onStart();
    }

    /**
     * Failure leaves items and the load-more tag as they were; buildFeedUrl has already advanced
     * page, so a failed load-more steps it back and the next one asks for that page again.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, ArrayList<Article> articles)
    {
      if (!isFirst)
        owner.page--;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response, ArrayList<Article> articles)
    {
      // A null or empty page leaves items untouched, even on a first load, and blocks load-more
      // until a first load resets the tag.
      if ((articles == null) || (articles.size() == 0))
        owner.listView.setTag("false");
      else {
        // A first load replaces the list; later pages are appended in arrival order.
        if (isFirst)
          owner.items.clear();
        owner.items.addAll(articles);
        owner.adapter.notifyDataSetChanged();
        owner.timeLineLayout.setVisibility(View.VISIBLE);
      }
    }
  }
