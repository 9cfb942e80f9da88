/*
 * Applies the reply to the profile fragment's user-info request, whose body is parsed with
 * UserProfile.parse. On success the attention, like and fans counts go into both the fragment's
 * user and its text views. Sex and signature are then shown, with fixed text chosen by their
 * values. A failed request leaves the header as it was.
 */
package com.calvovio.view.fragment;

import org.apache.http.Header;

import com.calvovio.feed.model.UserProfile;
import com.hike.libary.http.ParsedResponseHandler;

/**
 * Copies fresh counts and gender into the fragment's user, so the state saved by onSaveInstanceState carries them,
 * and shows them in the header.
 */
class UserInfoResponseHandler extends ParsedResponseHandler<UserProfile>
  {
    final UserProfileFragment owner;

    UserInfoResponseHandler(UserProfileFragment owner)
    {
      this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String body, UserProfile profile)
    {
    	owner.user.attentionCount = profile.attentionCount;
    	owner.attentionNumView.setText("" + profile.attentionCount);
    	owner.user.likeCount = profile.likeCount;
    	owner.likeNumView.setText("" + profile.likeCount);
    	owner.user.fansCount = profile.fansCount;
    	owner.followNumView.setText("" + profile.fansCount);
    	owner.user.sex = profile.sex;
    	// Any value other than "male" shows the female label.
    	if(profile.sex.equals("male")){
    		owner.sexView.setText("男");
    	}else{
    		owner.sexView.setText("女");
    	}
    	// Unlike the counts and sex, the signature is only shown, not stored in user.
    	if(!profile.signature.equals("")){
    		owner.signatureView.setText(profile.signature);
    	}else{
    		owner.signatureView.setText("这个人很懒什么都没有留下");
    	}
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String body, UserProfile profile)
    {
    }

    @Override
    protected UserProfile parseResponse(String body)
      throws Throwable
    {
      return UserProfile.parse(body);
    }
  }
