package com.calvovio.view.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * A text field holding tokens: typed text becomes a token (drawn by {@link #getViewForObject})
 * when committed or when a suggestion is picked; deleting a token's text removes the token. The
 * suggestions are filtered by the text typed after the last token.
 */
public abstract class TokenCompleteTextView extends AutoCompleteTextView {

	/** Told after a token was added or removed. */
	public interface TokenListener {
		void onTagAdded(Object token);

		void onTagRemoved(Object token);
	}

	/** Told before a token is added (selected) or removed (cleared). */
	public interface PreTokenListener {
		void onTagSelected(Object token);

		void onTagCleared(Object token);
	}

	private final List<Object> objects = new ArrayList<Object>();
	private TokenListener tokenListener;
	private PreTokenListener preTokenListener;

	public TokenCompleteTextView(Context context) {
		this(context, null);
	}

	public TokenCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				dropDeletedTokens(s);
			}
		});
	}

	/** The token for typed text. */
	protected abstract Object defaultObject(String completionText);

	/** The view a token is drawn as. */
	protected abstract View getViewForObject(Object object);

	public void setTokenListener(TokenListener listener) {
		this.tokenListener = listener;
	}

	public void setPreTokenListener(PreTokenListener listener) {
		this.preTokenListener = listener;
	}

	/** The tokens, in the order they stand in the field. */
	public List<Object> getObjects() {
		return new ArrayList<Object>(objects);
	}

	/** Turns the text typed after the last token into a token; blank text is ignored. */
	public void commitText() {
		String typed = currentCompletionText().trim();
		if (typed.length() > 0) {
			addObject(defaultObject(typed));
		}
	}

	public void removeObject(Object object) {
		Editable text = getText();
		for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
			if (span.token == object) {
				if (preTokenListener != null) {
					preTokenListener.onTagCleared(object);
				}
				text.delete(text.getSpanStart(span), text.getSpanEnd(span));
				return;
			}
		}
	}

	@Override
	protected void replaceText(CharSequence text) {
		addObject(defaultObject(text.toString()));
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		super.performFiltering(currentCompletionText(), keyCode);
	}

	@Override
	public boolean enoughToFilter() {
		return currentCompletionText().length() >= getThreshold();
	}

	private int tokensEnd() {
		Editable text = getText();
		int end = 0;
		for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
			end = Math.max(end, text.getSpanEnd(span));
		}
		return end;
	}

	private String currentCompletionText() {
		Editable text = getText();
		return text == null ? "" : text.subSequence(tokensEnd(), text.length()).toString();
	}

	private void addObject(Object object) {
		if (preTokenListener != null) {
			preTokenListener.onTagSelected(object);
		}
		Editable text = getText();
		String label = object.toString() + " ";
		int start = tokensEnd();
		text.replace(start, text.length(), label);
		text.setSpan(new TokenSpan(object, render(getViewForObject(object))), start, start + label.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		objects.add(object);
		setSelection(text.length());
		if (tokenListener != null) {
			tokenListener.onTagAdded(object);
		}
	}

	private void dropDeletedTokens(Editable text) {
		List<Object> present = new ArrayList<Object>();
		for (TokenSpan span : text.getSpans(0, text.length(), TokenSpan.class)) {
			int start = text.getSpanStart(span), end = text.getSpanEnd(span);
			if (end - start == span.token.toString().length() + 1) {
				present.add(span.token);
			} else {
				// a token partly erased is erased whole
				text.removeSpan(span);
				text.delete(start, end);
				return;
			}
		}
		for (Object token : new ArrayList<Object>(objects)) {
			if (!removeSame(present, token)) {
				removeSame(objects, token);
				if (tokenListener != null) {
					tokenListener.onTagRemoved(token);
				}
			}
		}
	}

	/** Removes this very object (not an equal one) from the list; false if it is not there. */
	private static boolean removeSame(List<Object> list, Object object) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == object) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}

	private BitmapDrawable render(View view) {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return drawable;
	}

	private static class TokenSpan extends ImageSpan {
		final Object token;

		TokenSpan(Object token, BitmapDrawable drawable) {
			super(drawable);
			this.token = token;
		}
	}
}
