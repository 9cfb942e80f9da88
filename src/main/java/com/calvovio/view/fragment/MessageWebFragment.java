/*
 * Shows a web message page in a pull-to-refresh WebView. initData builds the page URL from the
 * user profile's id and code. Page scripts reach a JsBridgeClient exposed as "FMS", which posts
 * messages to handler; WebMessageHandler turns those into requestProfile or requestItem, whose
 * responses go to OpenUserDetailHandler or OpenItemDetailHandler. The progress bar is shown when a
 * load starts and hidden by WebProgressChromeClient or when an item lookup finishes.
 * Pull-to-refresh and refresh both reload the current page, and onDestroyView tears the WebView
 * down.
 */
package com.calvovio.view.fragment;

import android.net.Proxy;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.aoguan.R;
import com.calvovio.activity.JsBridgeClient;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.util.NetUtils;
import com.calvovio.util.api.ApiEndpoints;
import com.calvovio.util.api.WebEndpoints;
import com.calvovio.view.pulltorefresh.PullToRefreshWebView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;
import com.hike.libary.http.RequestParams;

public class MessageWebFragment extends BaseFragment {


    PullToRefreshWebView refreshWebView;
    /**
     * Package-private so that WebProgressChromeClient and OpenItemDetailHandler can show and hide
     * it.
     */
    ProgressBar progressBar;
    private WebView webView;
    private JsBridgeClient webBridge;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_msg_my_web, container, false);
    }

    @Override
    protected void bindViews(View root) {
    }

    @Override
    public void initData() {
        UserProfile profile = this.getHostActivity().getApp().getUserProfile();

        // Without a profile nothing is loaded and the WebView stays empty.
        if (profile != null) {
            // The URL format receives the profile id first and the user code second.
            loadUrl(String.format(WebEndpoints.messagePageUrl(), profile.id, profile.userCode));
        }
    }

    @Override
    public void bindListeners() {
        // Uses refreshWebView, so findViews must have run before this.
        refreshWebView.setOnRefreshListener(new WebRefreshListener(this));
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void findViews(View root) {
        progressBar = (ProgressBar) root.findViewById(R.id.mmprogressBar1);
        if (NetUtils.isMobileNetwork(context) && !TextUtils
                .isEmpty(Proxy.getHost(context))) {

        }

        refreshWebView = (PullToRefreshWebView) root.findViewById(R.id.mywebview);
        webView = refreshWebView.getRefreshableView();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener(new WebDownloadListener(this));
        // JavaScript is switched on because the page talks back through the bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Wide viewport together with overview mode makes the page fit the screen width when it
        // first loads.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        // handler is built by a field initializer during construction, so it already exists when
        // the bridge receives it here.
        webBridge = new JsBridgeClient(handler);
        webView.setWebViewClient(webBridge);
        // The same JsBridgeClient serves as the WebViewClient and as the object page scripts call
        // under the name "FMS".
        webView.addJavascriptInterface(webBridge, "FMS");
        webView.setWebChromeClient(new WebProgressChromeClient(this));


    }


    public void loadUrl(String url) {


        // Does nothing until findViews has set webView. Otherwise it shows the progress bar, which
        // WebProgressChromeClient hides once progress reaches 80.
        if (webView != null) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            Log.i("webView", url);
            webView.loadUrl(url);
        }
    }


    @Override
    public void setUserVisibleHint(boolean visible) {

        super.setUserVisibleHint(visible);
    }

    public void reloadWeb() {

        if (webView != null) {
            try {
                // clearView blanks the old content before reload. An exception from either call is
                // printed and swallowed.
                webView.clearView();
                webView.reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Errors as well as exceptions are caught, so super.onDestroyView always runs even if the WebView
        // teardown fails.
        try {
            // The WebView is hidden and emptied before stopLoading and destroy. destroy comes last
            // because the WebView must not be used afterwards.
            webView.setVisibility(View.GONE);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.clearView();
            webView.removeAllViewsInLayout();
            webView.stopLoading();
            webView.destroy();

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onTabChanged(int position) {
    }


    @Override
    public void refresh() {
        // Reloads whatever page is loaded instead of rebuilding the URL from the profile.
        reloadWeb();
    }


    // Receives the requests posted by the page's JavaScript bridge.
    Handler handler = new WebMessageHandler(this);

    /**
     * Looks up details by item id. The response goes to OpenItemDetailHandler, which opens
     * AtlasDetailFragment.
     */
    void requestItem(String itemId) {

        RequestParams params = new RequestParams();
        params.put("id", itemId);
        // This request passes the context field, whereas requestProfile passes the host activity.
        getHttpClient().get(context, ApiEndpoints.itemDetailUrl(), params,
                new OpenItemDetailHandler(this));
    }


    void requestProfile(String userId) {

        // The user id is sent as the "id" parameter, and OpenUserDetailHandler receives the
        // response.
        RequestParams params = new RequestParams();
        params.put("id", userId);
        getHostActivity().getHttpClient().get(
                getHostActivity(),
                ApiEndpoints.userProfileUrl(),
                params, new OpenUserDetailHandler(this));
    }


    @Override
    public AsyncHttpClient getHttpClient() {
        return getHostActivity().getHttpClient();
    }

    public MainActivity getHostActivity() {
        return (MainActivity) getActivity();
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }


}
