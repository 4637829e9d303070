/*
 * Shows one notice's web page inside a JavaScript-enabled WebView, taking the address from the
 * NoticeInfo passed as the noticeinfo extra. The back key steps through the page history first and
 * closes the screen only when the WebView has nothing left to go back to.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.model.NoticeInfo;
import com.drasavia.mobile.utils.HeaderHelper;

public class NoticeDetailsActivity extends BaseActivity implements View.OnClickListener {


    private WebView webView;

    @Override
    public void initUI(Bundle savedInstanceState) {
        setContentView(R.layout.act_notice_details);
        HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.nocticedetails);
        HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
        HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
        webView = (WebView) findViewById(R.id.vv);
        Intent intent = getIntent();
        // Expects the NoticeInfo placed under this key by NoticeActivity's item click.
        NoticeInfo noticeInfo = (NoticeInfo) intent.getSerializableExtra("noticeinfo");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(noticeInfo.getUrl());
        // The client is attached after the first load has been requested.
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                finish();
                break;
        }
    }

    public class MyWebViewClient extends WebViewClient {

        public boolean shoudOverViewUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;

        }
    }

    //返回键优先在Webview内后退
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, after following two links, the first two back presses return through those
        // pages and the third closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
