/*
 * Registers a new account by posting a multipart form to the register endpoint and parsing the
 * reply into a UserProfile. The caller's progress dialog is shown before the request, gains a
 * cancel button that cancels the task, and is dismissed when a result arrives. Any failure during
 * the request yields a null profile.
 */
package com.calvovio.task;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calvovio.activity.AbstractActivity;
import com.calvovio.exception.ApiException;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.task.BaseTask;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class RegisterTask extends BaseTask<Void, Void, UserProfile> {

    private final String avatarPath;

    private final String username;

    private final String nickname;

    private final String password;

    private ProgressDialog progressDialog;

    private final AbstractActivity activity;

    public RegisterTask(String avatarPath, String username, String nickname,
                        String password, AbstractActivity activity,
                        ProgressDialog progressDialog) {
        this.avatarPath = avatarPath;
        this.username = username;
        this.activity = activity;
        this.nickname = nickname;
        this.password = password;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        // The button cancels the task with interruption allowed. This override does not dismiss
        // the dialog on cancellation.
        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                cancel(true);
            }
        });
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(UserProfile user) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPostExecute(user);
    }

    @Override
    protected void onCancelled(UserProfile user) {
        super.onCancelled(user);
    }

    @Override
    protected UserProfile doInBackground(Void... params) {
        // Stays null unless the request and the parsing both succeed, so callers must treat null
        // as failure.
        UserProfile userProfile = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(new URI(ApiEndpoints
                    .getRegisterUrl()));
            MultipartEntity multipartEntity = new MultipartEntity();
            // The avatar is optional. An empty or null path sends the form without the headFile
            // part.
            if (!TextUtils.isEmpty(avatarPath)) {
                File file = new File(avatarPath);
                FileBody fileBody = new FileBody(file);
                multipartEntity.addPart("headFile", fileBody);
            }
            // Parts are added to the entity after it is attached; this works because the same
            // object is sent when execute runs.
            httpPost.setEntity(multipartEntity);
            StringBody usernameBody = new StringBody(username);
            multipartEntity.addPart("username", usernameBody);
            // The nickname is URL-encoded before sending, so "a b" goes out as "a+b" and non-ASCII
            // characters as percent escapes.
            StringBody nicknameBody = new StringBody(URLEncoder.encode(nickname));
            multipartEntity.addPart("nickname", nicknameBody);
            // The password is passed through com.sina.weibo.sdk.utils.MD5.hexdigest before sending, not
            // sent as typed.
            StringBody passwordBody = new StringBody(com.sina.weibo.sdk.utils.MD5.hexdigest(password));
            multipartEntity.addPart("password", passwordBody);
            StringBody appTypeBody = new StringBody("fms");
            multipartEntity.addPart("type", appTypeBody);

            // Headers from the activity's shared client are copied onto this request, which uses
            // its own DefaultHttpClient.
            for (Map.Entry<String, String> entry : activity.getHttpClient().getHeaders()
                    .entrySet()) {
                httpPost.addHeader(entry.getKey(), entry.getValue());
            }

            HttpResponse response = httpClient.execute(httpPost);
            String responseStr = EntityUtils.toString(response.getEntity());
            // The reply goes through UserProfile.fromJson; parseResponse below is a second route
            // that uses UserProfile.parse.
            userProfile = UserProfile.fromJson(responseStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return userProfile;
    }

    /**
     * Returns null when the response is not valid JSON or parse raises ApiException.
     */
    protected UserProfile parseResponse(String responseStr) {
        try {
            return UserProfile.parse(responseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }
}
