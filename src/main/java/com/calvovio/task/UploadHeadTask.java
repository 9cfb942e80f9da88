/*
 * Uploads a new head image for the user identified by token as a multipart POST to the upload-head
 * endpoint and parses the reply into an ApiResult. The caller's progress dialog is shown with a
 * cancel button while the request runs and is dismissed when a result arrives. Any exception
 * during the request returns null.
 */
package com.calvovio.task;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calvovio.activity.AbstractActivity;
import com.calvovio.model.bean.ApiResult;
import com.calvovio.util.api.ApiEndpoints;
import com.hike.libary.task.BaseTask;

import java.io.File;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadHeadTask extends BaseTask<Void, Void, ApiResult> {

    private final String filePath;

    private ProgressDialog progressDialog;

    private final AbstractActivity activity;
    private String token;

    public UploadHeadTask(String filePath, String token, AbstractActivity activity,
                          ProgressDialog progressDialog) {
        this.filePath = filePath;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.token = token;
    }

    @Override
    protected void onPreExecute() {
        // The button calls cancel(true), which allows the running request to be interrupted.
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
    protected void onPostExecute(ApiResult result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled(ApiResult result) {
        super.onCancelled(result);
    }

    @Override
    protected ApiResult doInBackground(Void... params) {
        ApiResult result = null;
        try {
        	HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(new URI(ApiEndpoints
                    .getUploadHeadUrl()));
            // addHeader appends, so if the shared headers copied below also hold "token", the
            // request carries both values.
            httpPost.addHeader("token", token);

            MultipartEntity multipartEntity = new MultipartEntity();
            // With an empty or null path, the form is sent without a headFile part.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                FileBody fileBody = new FileBody(file);
                multipartEntity.addPart("headFile", fileBody);
            }
            httpPost.setEntity(multipartEntity);

            for (Map.Entry<String, String> entry : activity.getHttpClient().getHeaders()
                    .entrySet()) {
                httpPost.addHeader(entry.getKey(), entry.getValue());
            }

            HttpResponse response = httpClient.execute(httpPost);
            String responseStr = EntityUtils.toString(response.getEntity());
            // The parsed result is returned directly; the null result below is reached only after
            // an exception.
            return ApiResult.parse(responseStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
