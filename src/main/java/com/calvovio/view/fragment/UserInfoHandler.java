/*
 * Loads one user's profile for OtherUserCenterFragment and renders it. parseResponse turns the
 * body into a UserProfile. onSuccess stores it on the fragment and fills four count views, the sex
 * icon, the signature and the follow button. The follow and unfollow response handlers call
 * loadUserInfo after a change, so the counts are refreshed. handleFailure does nothing, so on
 * failure the views keep their previous content.
 */
package com.calvovio.view.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.aoguan.R;
import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

import org.apache.http.Header;

class UserInfoHandler extends ParsedResponseHandler {

	final OtherUserCenterFragment fragment;

	UserInfoHandler(OtherUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object profile) {
		showUserInfo(statusCode, headers, responseString, (UserProfile) profile);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String responseString, Object profile) {
		handleFailure(statusCode, headers, throwable, responseString, (UserProfile) profile);
	}

	@Override
	protected Object parseResponse(String responseString) throws Throwable {
		return parseUserInfo(responseString);
	}

	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, UserProfile profile) {
		
	}

	public void showUserInfo(int statusCode, Header[] headers,
			String responseString, UserProfile profile) {
		// Stored first, because the follow, unfollow, following and followers listeners read userId and
		// followed from this profile.
		fragment.userProfile = profile;
		// Each count is shown as the number, a newline and a label. Only the digits take the white
		// colour and the 0.9 relative size. The digit length sets the span end: 1234 gives 4, so
		// the spans cover characters 0 to 4 and the label keeps the default style.
		int attentionDigits = String.valueOf(profile.attentionCount).length();
		SpannableStringBuilder attentionText = new SpannableStringBuilder(
				profile.attentionCount + "\n关注");
		ForegroundColorSpan attentionColor = new ForegroundColorSpan(
				Color.WHITE);
		attentionText.setSpan(attentionColor, 0, attentionDigits,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		attentionText.setSpan(new RelativeSizeSpan(Float.parseFloat("0.9")), 0, attentionDigits,
				0);

		fragment.attentionNumView.setText(attentionText);

		int fansDigits = String.valueOf(profile.fansCount).length();
		SpannableStringBuilder fansText = new SpannableStringBuilder(
				profile.fansCount + "\n粉丝");
		ForegroundColorSpan fansColor = new ForegroundColorSpan(
				Color.WHITE);
		fansText.setSpan(fansColor, 0, fansDigits,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		fansText.setSpan(new RelativeSizeSpan(Float.parseFloat("0.9")), 0, fansDigits,
				0);

		// followNumView shows the fans count; the attention count went to attentionNumView.
		fragment.followNumView.setText(fansText);

		int productDigits = String.valueOf(profile.productCount).length();
		SpannableStringBuilder productText = new SpannableStringBuilder(
				profile.productCount + "\n商品");
		ForegroundColorSpan productColor = new ForegroundColorSpan(
				Color.WHITE);
		productText.setSpan(productColor, 0, productDigits,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		productText.setSpan(new RelativeSizeSpan(Float.parseFloat("0.9")), 0, productDigits,
				0);

		// The product count goes into picNumView.
		fragment.picNumView.setText(productText);

		int likeDigits = String.valueOf(profile.likeCount).length();
		SpannableStringBuilder likeText = new SpannableStringBuilder(
				profile.likeCount + "\n被赞");
		ForegroundColorSpan likeColor = new ForegroundColorSpan(
				Color.WHITE);
		likeText.setSpan(likeColor, 0, likeDigits,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		likeText.setSpan(new RelativeSizeSpan(Float.parseFloat("0.9")), 0, likeDigits,
				0);

		// The like count goes into followedCountView.
		fragment.followedCountView.setText(likeText);

		// sex must be non-null here. Any value other than "male", including "female", shows the
		// female icon.
		if (profile.sex.equals("male")) {

			fragment.sexView.setImageResource(R.drawable.male);
		} else if (profile.sex.equals("female")) {
			fragment.sexView.setImageResource(R.drawable.female);
		} else {
			fragment.sexView.setImageResource(R.drawable.female);
		}
		// An empty signature shows a fixed placeholder instead. signature must be non-null for
		// this check.
		if (!profile.signature.equals(""))
			fragment.signatureTextView.setText(profile.signature);
		else {
			fragment.signatureTextView.setText("这个人很懒什么都没有留下");
		}
		// The follow button is redrawn from the server's followed flag, which replaces any state a
		// click set before its request finished.
		fragment.updateFollowButton(fragment.followerView, profile.followed);
	}

	/**
	 * Runs from parseResponse; the returned profile reaches onSuccess.
	 */
	protected UserProfile parseUserInfo(String responseString)
			throws Throwable {
		return UserProfile.parse(responseString);
	}
}
