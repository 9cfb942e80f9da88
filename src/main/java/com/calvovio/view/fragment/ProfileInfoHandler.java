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
 * Response handler for the profile request. It writes the counts, the sex icon and the signature
 * straight into the views of the given MyUserCenterFragment.
 */
class ProfileInfoHandler extends ParsedResponseHandler {

	final MyUserCenterFragment fragment;

	ProfileInfoHandler(MyUserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String body,
			Object userProfile) {
		// The payload is cast to UserProfile. handleError ignores it, so a failure leaves every
		// view as it was.
		handleError(statusCode, headers, error, body, (UserProfile) userProfile);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body, Object userProfile) {
		handleSuccess(statusCode, headers, body, (UserProfile) userProfile);
	}

	@Override
	protected Object parseResponse(String body) throws Throwable {
		// Delegates to parseProfile, so the parser can be overridden while the callbacks still
		// receive a UserProfile.
		return parseProfile(body);
	}

	protected UserProfile parseProfile(String body) throws Throwable {
		return UserProfile.parse(body);
	}

	public void handleSuccess(int statusCode, Header[] headers, String body,
			UserProfile userProfile) {
		// Only attentionCount is copied back into userInfo; the other counts go to the views only.
		fragment.userInfo.attentionCount = userProfile.attentionCount;
		// 更改textview的文字色彩和大小
		int follow_count_length = String.valueOf(userProfile.attentionCount)
				.length();
		// The spans cover the digits only. For attentionCount 1234 the text is "1234\n关注", so the
		// length is 4 and indexes 0 to 4 are styled. A minus sign is counted as well.
		SpannableStringBuilder followCountB = new SpannableStringBuilder(
				userProfile.attentionCount + "\n关注");
		// 前面数字白色
		followCountB.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				follow_count_length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 前面数字的大小
		followCountB.setSpan(new RelativeSizeSpan(0.9F), 0,
				follow_count_length, 0);

		fragment.attentionNumView.setText(followCountB);

		// 更改textview的文字色彩和大小
		int fans_count_length = String.valueOf(userProfile.fansCount)
				.length();
		SpannableStringBuilder fansNumB = new SpannableStringBuilder(
				userProfile.fansCount + "\n粉丝");
		// 前面数字白色
		fansNumB.setSpan(new ForegroundColorSpan(Color.WHITE), 0, fans_count_length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 前面数字的大小
		fansNumB.setSpan(new RelativeSizeSpan(0.9F), 0, fans_count_length, 0);

		fragment.followNumView.setText(fansNumB);
		// 更改textview的文字色彩和大小
		int shop_count_length = String.valueOf(userProfile.productCount)
				.length();
		SpannableStringBuilder shopNumB = new SpannableStringBuilder(
				userProfile.productCount + "\n商品");
		// 前面数字白色
		shopNumB.setSpan(new ForegroundColorSpan(Color.WHITE), 0, shop_count_length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 前面数字的大小
		shopNumB.setSpan(new RelativeSizeSpan(0.9F), 0, shop_count_length, 0);

		fragment.picNumView.setText(shopNumB);
		// 更改textview的文字色彩和大小
		int liked_count_length = String.valueOf(userProfile.likeCount)
				.length();
		SpannableStringBuilder likeNumB = new SpannableStringBuilder(
				userProfile.likeCount + "\n被赞");
		// 前面数字白色
		likeNumB.setSpan(new ForegroundColorSpan(Color.WHITE), 0, liked_count_length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 前面数字的大小
		likeNumB.setSpan(new RelativeSizeSpan(0.9F), 0, liked_count_length, 0);

		fragment.followedNumView.setText(likeNumB);
		// sex and signature must be non-null. Any value other than "male" shows the female icon.
		if (userProfile.sex.equals("male"))
			fragment.sexIcon.setImageResource(R.drawable.male);
		else
			fragment.sexIcon.setImageResource(R.drawable.female);
		// An empty signature shows a placeholder text instead.
		if (!userProfile.signature.equals(""))
			fragment.signatureView.setText(userProfile.signature);
		else
			fragment.signatureView.setText("这个人很懒什么都没有留下");
	}

	public void handleError(int statusCode, Header[] headers, Throwable error,
			String body, UserProfile userProfile) {

	}

}
