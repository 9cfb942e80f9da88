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

/**
 * Loads another user's profile and fills the fragment's counters, gender icon, signature and
 * follow button from it.
 */
class UserInfoHandler extends ParsedResponseHandler {

	final OtherUserCenterFragment fragment;

	UserInfoHandler(OtherUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object rawJsonResponse) {
		showUserInfo(statusCode, headers, responseString, (UserProfile) rawJsonResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String responseString, Object rawJsonData) {
		handleFailure(statusCode, headers, throwable, responseString, (UserProfile) rawJsonData);
	}

	@Override
	protected Object parseResponse(String responseString) throws Throwable {
		return parseUserInfo(responseString);
	}

	public void handleFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString, UserProfile rawJsonData) {
		
	}

	public void showUserInfo(int statusCode, Header[] headers,
			String responseString, UserProfile rawJsonResponse) {
		// Stored first, because the follow, unfollow, share and action listeners read userId and
		// followed from this profile.
		fragment.userProfile = rawJsonResponse;
		// The digit count of the number, so only the number gets the white, 0.9-size spans. For
		// example, 1234 gives 4, and "\n关注" stays unstyled.
		int length1 = String.valueOf(rawJsonResponse.attentionCount).length();
		SpannableStringBuilder sb1 = new SpannableStringBuilder(
				rawJsonResponse.attentionCount + "\n关注");
		ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
				Color.WHITE);
		sb1.setSpan(foregroundColorSpan1, 0, length1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb1.setSpan(new RelativeSizeSpan(Float.parseFloat("0.9")), 0, length1,
				0);

		fragment.attentionNumView.setText(sb1);

		int length2 = String.valueOf(rawJsonResponse.fansCount).length();
		SpannableStringBuilder sb2 = new SpannableStringBuilder(
				rawJsonResponse.fansCount + "\n粉丝");
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
				Color.WHITE);
		sb2.setSpan(foregroundColorSpan2, 0, length2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb2.setSpan(new RelativeSizeSpan(Float.parseFloat("0.9")), 0, length2,
				0);

		fragment.followNumView.setText(sb2);

		int length3 = String.valueOf(rawJsonResponse.productCount).length();
		SpannableStringBuilder sb3 = new SpannableStringBuilder(
				rawJsonResponse.productCount + "\n商品");
		ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(
				Color.WHITE);
		sb3.setSpan(foregroundColorSpan3, 0, length3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb3.setSpan(new RelativeSizeSpan(Float.parseFloat("0.9")), 0, length3,
				0);

		fragment.picNumView.setText(sb3);

		int length4 = String.valueOf(rawJsonResponse.likeCount).length();
		SpannableStringBuilder sb4 = new SpannableStringBuilder(
				rawJsonResponse.likeCount + "\n被赞");
		ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(
				Color.WHITE);
		sb4.setSpan(foregroundColorSpan4, 0, length4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb4.setSpan(new RelativeSizeSpan(Float.parseFloat("0.9")), 0, length4,
				0);

		fragment.followedCountView.setText(sb4);

		// sex must be non-null here. Any value other than "male", including "female", shows the
		// female icon.
		if (rawJsonResponse.sex.equals("male")) {

			fragment.sexView.setImageResource(R.drawable.male);
		} else if (rawJsonResponse.sex.equals("female")) {
			fragment.sexView.setImageResource(R.drawable.female);
		} else {
			fragment.sexView.setImageResource(R.drawable.female);
		}
		// signature must be non-null. An empty one falls back to the fixed placeholder text.
		if (!rawJsonResponse.signature.equals(""))
			fragment.signatureTextView.setText(rawJsonResponse.signature);
		else {
			fragment.signatureTextView.setText("这个人很懒什么都没有留下");
		}
		// The button's initial state comes from the server's followed flag.
		fragment.updateFollowButton(fragment.followerView, rawJsonResponse.followed);
	}

	/**
	 * Runs from parseResponse; the returned profile reaches onSuccess as rawJsonResponse.
	 */
	protected UserProfile parseUserInfo(String responseString)
			throws Throwable {
		UserProfile profile = UserProfile.parse(responseString);
		return profile;
	}
}
