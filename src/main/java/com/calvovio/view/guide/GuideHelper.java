/*
 * Static helper that lays a full-screen ViewPager over the activity's content view. Each entry of
 * the guide_views_pages string array becomes one centered white TextView page. Every page shares
 * one click listener, which either advances the pager or removes it. No state is kept beyond the
 * listener and adapter closing over the pager and the pages array.
 */
package com.calvovio.view.guide;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aoguan.R;

/**
 * The first-run guide: pages laid over the whole screen, one line of text each; a tap shows the
 * next page, and a tap on the last one removes the guide.
 */
public final class GuideHelper {

	private GuideHelper() {
	}

	public static void showGuide(Activity activity) {
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		final String[] pages = activity.getResources().getStringArray(R.array.guide_views_pages);
		final ViewPager pager = new ViewPager(activity);
		// An ARGB color: nearly opaque black, so the screen beneath is dimmed.
		pager.setBackgroundColor(0xEE000000);
		final View.OnClickListener next = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With three pages, taps on pages 0 and 1 move forward, and a tap on page 2
				// removes the pager from the content view.
				if (pager.getCurrentItem() < pages.length - 1) {
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				} else {
					content.removeView(pager);
				}
			}
		};
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(container.getContext());
				page.setText(pages[position]);
				page.setTextColor(Color.WHITE);
				page.setTextSize(20);
				page.setGravity(Gravity.CENTER);
				page.setOnClickListener(next);
				// The page must be added to the container here; the pager only shows views its
				// adapter adds.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		content.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
