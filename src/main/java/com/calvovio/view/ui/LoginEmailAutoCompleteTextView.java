/*
 * Rebuilds the suggestion list from the text after every edit, then runs the dropdown filter again
 * so the list shown matches it.
 */
package com.calvovio.view.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * An e-mail field that offers the common mail domains after the typed name: "abc" or "abc@q"
 * offers "abc@qq.com", and so on. A picked suggestion replaces the text.
 */
public class LoginEmailAutoCompleteTextView extends AutoCompleteTextView {

	private static final String[] DOMAINS = { "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "gmail.com",
			"hotmail.com" };

	public LoginEmailAutoCompleteTextView(Context context) {
		this(context, null);
	}

	public LoginEmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Suggestions appear as soon as a single character has been typed.
		setThreshold(1);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A new adapter is needed each time, because the suggestions depend on the whole
				// text rather than on a prefix of a fixed list.
				setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line,
						suggestions(s.toString())));
				if (enoughToFilter()) {
					performFiltering(s, 0);
				}
			}
		});
	}

	static List<String> suggestions(String text) {
		List<String> result = new ArrayList<String>();
		int at = text.indexOf('@');
		String name = at < 0 ? text : text.substring(0, at);
		String typedDomain = at < 0 ? "" : text.substring(at + 1);
		// Without a name before the "@", for example "" or "@q", nothing is offered.
		if (name.length() == 0) {
			return result;
		}
		for (String domain : DOMAINS) {
			if (domain.startsWith(typedDomain) && !domain.equals(typedDomain)) {
				result.add(name + "@" + domain);
			}
		}
		return result;
	}
}
