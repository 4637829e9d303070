/*
 * Shows a web page whose address and title arrive as intent extras, with a header back button and
 * an optional footer of back, favourite, refresh and close buttons. initUI configures the WebView
 * and footer, initData reads the title and stores the address in mUrl, and onStart loads mUrl
 * whenever it is non-empty, so it relies on initData having run first. MyWebViewClient keeps links
 * inside this WebView and overwrites mUrl with each one, so a later onStart reloads the last
 * followed link rather than the first page. The favourite button posts the current page's title
 * and address through HttpHelper1, and handler1 parses the reply and shows its message on success.
 */
package com.drasavia.mobile.module.common.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.ProgressWebView;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.StatusBarUtil;

import java.net.URLEncoder;
import java.util.HashMap;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    private ProgressWebView mWebView;

    /**
     * Intent extra keys read by initUI and initData; a missing KEY_SHOW_FOOT counts as true, so
     * the footer shows unless a caller passes false.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SHOW_FOOT = "show_foot";
    /**
     * Written by initData and by MyWebViewClient on each intercepted link, and read by onStart; it
     * can differ from mWebView.getUrl() after back navigation.
     */
    private String mUrl;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.shopping_a_commonweb);

        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

        mWebView = (ProgressWebView) findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setDomStorageEnabled(true);
        // No-cache mode together with clearCache(true) below makes each load fetch the page again
        // instead of reusing stored copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // File access, and file-URL access to other files or origins, are all turned off for pages
        // shown here.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);
        mWebView.clearCache(true);
        // Without this client, links could open outside the activity and mUrl would not follow
        // them.
        mWebView.setWebViewClient(new MyWebViewClient());

        StatusBarUtil.setStatusBar(this, getResources().getColor(com.zbar.lib.R.color.transparent));

        // Footer listeners are attached only in the visible case; when hidden, the whole foot
        // container is GONE, so its buttons never receive clicks.
        boolean showFoot = getIntent().getBooleanExtra(KEY_SHOW_FOOT, true);
        if (showFoot) {
            findViewById(R.id.foot_cancel).setOnClickListener(this);
            findViewById(R.id.foot_fav).setOnClickListener(this);
            findViewById(R.id.foot_left).setOnClickListener(this);
            findViewById(R.id.foot_refresh).setOnClickListener(this);
        } else {
            findViewById(R.id.foot).setVisibility(View.GONE);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();


        String title = intent.getStringExtra(KEY_TITLE);

        // A null or empty title hides the whole title area instead of showing a blank header.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.webTitle).setVisibility(View.GONE);

        } else {
            HeaderHelper.setTitle(this, R.id.header_middle_title, title);
        }


        mUrl = intent.getStringExtra(KEY_URL);
    }

    @Override
    protected void onStart() {
        // onStart runs on every return to the foreground, so the page reloads at mUrl each time;
        // an empty mUrl leaves the WebView untouched.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        Logger.i(TAG, "CommonWebActivity：" + mUrl);
        super.onStart();
    }

    @Override
    protected void destory() {
        // Stops any page still loading when the base class's teardown hook runs.
        mWebView.stopLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Back first steps through the WebView's own history and closes the activity only when
            // there is nothing left to go back to.
            case R.id.foot_left:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }

                break;

            case R.id.foot_fav:
                // parseSite is used here only for the log line; the request itself sends the full
                // URL.
                Logger.i("---", "title:" + mWebView.getTitle() + "," + parseSite(mWebView.getUrl()) + "," + mWebView.getUrl());
                doFav(mWebView.getTitle(), mWebView.getUrl());
                break;

            case R.id.foot_refresh:
                // Refresh reloads the WebView's current address, which can differ from mUrl after
                // back navigation.
                mWebView.loadUrl(mWebView.getUrl());
                break;

            case R.id.foot_cancel:
                finish();
                break;


            case R.id.header_left_iv:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Nothing is sent until the page has a URL. A missing title is sent as an empty name. url and
     * jump_url both carry the same encoded current address, and GET_SHOPPING_COLLECT_ADD comes back to the
     * handler as requestCode.
     */
    private void doFav(String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            String name = TextUtils.isEmpty(title) ? "" : title;
            HashMap<String, String> params = new HashMap<>();
            params.put("url", URLEncoder.encode(url));
            params.put("jump_url", URLEncoder.encode(url));
            params.put("name", URLEncoder.encode(name));
            HttpHelper1.sendPostRequest(mContext, Constans.NetRequestCode.GET_SHOPPING_COLLECT_ADD
                    , "https://api.mall.example/dgshop/dg/collect/add"
                    , params, handler1);
        }
    }

    /**
     * Receives the doFav reply with requestCode GET_SHOPPING_COLLECT_ADD; a toast appears only
     * when the parsed code is 0, and replies with other codes show nothing.
     */
    private CommonHttpResponseHandler1 handler1 = new SimpleHttpResponseHandler1(this) {

        @Override
        public void requestSucc(int requestCode, String responseString, int action) {
            Gson gson = new Gson();
            HttpResult<Object> result = gson.fromJson(responseString, new TypeToken<HttpResult<Object>>() {
            }.getType());
            if (result.getCode() == 0) {
                Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void requestError(int requestCode, String responseString, int failResponseCode, int action) {
        }

        @Override
        public void requestException(int requestCode, int exceptionCode, String responseString, Throwable throwable, int action) {
        }
    };


    public static final String parseSite(String href) {
        String addr = "";
        if (!TextUtils.isEmpty(href) && href.contains(".com")) {
            String[] splits = href.split("\\.");
            if (splits != null) {
                for (int i = 0; i < splits.length; i++) {
                    // the site name is the segment before the top-level domain
                    if (i > 0 && (splits[i].contains("com") || splits[i].contains("cn"))) {
                        addr = splits[i - 1];
                        break;
                    }
                }
            }
        }
        return addr;
    }


    /**
     * Inner class, so it can write the activity's mUrl.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl means this WebView loads the link itself, and the
            // recorded address is what onStart reloads next time.
            mUrl = url;
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


}
