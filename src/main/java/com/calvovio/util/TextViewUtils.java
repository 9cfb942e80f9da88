package com.calvovio.util;

import android.text.util.Linkify;
import android.widget.TextView;

public class TextViewUtils {

	/**
	 * Turns the web addresses in the text already set on the view into links.
	 */
	public static void format(TextView textView) {
		Linkify.addLinks(textView, Linkify.WEB_URLS);
	}
}
