/*
 * Shows one Article passed in the arguments: its title in an expandable text view, its tags as
 * tappable chips in a flow layout, and its labels in a list. onCreate reads the Article before
 * super.onCreate. findViews binds the three views and initData fills them, so initData needs both
 * to have run. Tag taps open a detail fragment through the host, and rows built by fillLinks open
 * a web page.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.adapter.LabelLinkAdapter;
import com.calvovio.feed.model.Article;
import com.calvovio.feed.model.Label;
import com.calvovio.feed.model.Tag;
import com.calvovio.view.ui.ExpandableTextView;
import com.calvovio.view.ui.FlowLayout;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.util.ArrayList;

public class LabelPagerFragment extends BaseFragment {
	/**
	 * Null until onCreate finds an Article under the key "key" in the arguments.
	 */
	private Article labelData = null;
	private LabelLinkAdapter tagAdapter;
	
	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Without arguments labelData stays null, and initData reads its title, tags and
		// labels.
		Bundle args=getArguments(); 
	    if(args!=null)   { 
	    	labelData= (Article) args.getSerializable("key"); 
	    	} 
		super.onCreate(savedInstanceState);
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		// Delegates to MainActivity, so this needs the fragment attached to one.
		return getMainActivity().getHttpClient();
	}

	public MainActivity getMainActivity() {
		// The host must be a MainActivity; any other host makes this cast throw
		// ClassCastException.
		return (MainActivity) getActivity();
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_label_pager, container, false);
	}
	
	private FlowLayout tagLayout;
	private ListView linkList;
	private ExpandableTextView descriptionView;
	
	@Override
	public void findViews(View view) {
		tagLayout =(FlowLayout) view.findViewById(R.id.lb_tag);
		linkList =(ListView) view.findViewById(R.id.lb_link);
		descriptionView=(ExpandableTextView) view.findViewById(R.id.text_view);
	}
	
	public View fillTags(FlowLayout tagLayout, final ArrayList<Tag> tags) {
        // A null layout returns null without reading tags.
        if (tagLayout == null) {
            return null;
        }
        // Clearing first makes repeat calls replace the chips rather than append to them.
        tagLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            // A tag named cat is shown as #cat.
            String tagName = String.format("#%s", tag.name);
            TextView tagView = (TextView) getActivity().getLayoutInflater()
                    .inflate(R.layout.tag_lay, null);
            tagView.setText(tagName);
            // The size is in scaled pixels, so it follows the user's font-size setting.
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tagLayout.addView(tagView);
            // Each chip gets its own listener holding its Tag.
            tagView.setOnClickListener(new TagClickListener(this, tag));
        }
        return tagLayout;
    }
	
	@Override
	protected void bindViews(View view) {
	}

	@Override
	public void initData() {
		// Skipped when the fragment is detached, because the inflater and the MainActivity cast
		// below need a live activity.
		if(!isDetached()){
			// Concatenating with the empty string turns a null title into the text null rather
			// than throwing.
			descriptionView.setText("" + labelData.title);
	       fillTags(tagLayout, labelData.tags);
	      tagAdapter=new LabelLinkAdapter(getMainActivity(),
	                R.layout.fg_label_item, labelData.labels);
	        linkList.setAdapter(tagAdapter);
		}
	}
	public View fillLinks(FlowLayout linkLayout, final ArrayList<Label> links) {
        if (linkLayout == null) {
            return null;
        }
        // Cleared first so that each call rebuilds the rows from links.
        linkLayout.removeAllViews();
        for (int i = 0; i < links.size(); i++) {
            final Label link = links.get(i);
            String tagName = String.format("#%s", link.name);
            // Each row is a LinearLayout whose lag_txt child shows the #-prefixed name; the row
            // gets a LinkClickListener for its Label.
            LinearLayout linkView = (LinearLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.fg_label_item, null);
            TextView tagView=(TextView)linkView.findViewById(R.id.lag_txt);
            tagView.setText(tagName);
            linkLayout.addView(linkView);
            linkView.setOnClickListener(new LinkClickListener(this, link));
        }
        return linkLayout;
    }
	
	@Override
	public void bindListeners() {
	}
	

	@Override
	public void onTabChanged(int position) {

	}

	@Override
	public void reload() {

	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	
}
