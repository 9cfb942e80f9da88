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

    UserInfoResponseHandler(UserProfileFragment paramUserProfileFragment)
    {
      owner = paramUserProfileFragment;
    }

    @Override
    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString, UserProfile paramUserProfile)
    {
    	owner.user.attentionCount = paramUserProfile.attentionCount;
    	owner.attentionNumView.setText("" + paramUserProfile.attentionCount);
    	owner.user.likeCount = paramUserProfile.likeCount;
    	owner.likeNumView.setText("" + paramUserProfile.likeCount);
    	owner.user.fansCount = paramUserProfile.fansCount;
    	owner.followNumView.setText("" + paramUserProfile.fansCount);
    	owner.user.sex = paramUserProfile.sex;
    	// Any gender other than exactly "male" shows the second label.
    	if(paramUserProfile.sex.equals("male")){
    		owner.sexView.setText("男");
    	}else{
    		owner.sexView.setText("女");
    	}
    	// An empty signature shows a fixed placeholder text instead of a blank line.
    	if(!paramUserProfile.signature.equals("")){
    		owner.signatureView.setText(paramUserProfile.signature);
    	}else{
    		owner.signatureView.setText("这个人很懒什么都没有留下");
    	}
    }

    /**
     * On failure, the header and user keep their previous values.
     */
    @Override
    public void onFailure(int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, String paramString, UserProfile paramUserProfile)
    {
    }

    @Override
    protected UserProfile parseResponse(String paramString)
      throws Throwable
    {
      return UserProfile.parse(paramString);
    }
  }
