/*
 * Shows a part-time job listing page in a plain WebView with JavaScript enabled, under a fixed
 * header title. The header back icon finishes the activity. The hardware back key first walks back
 * through the WebView's history and only falls through to the base handling when there is nothing
 * left to go back to.
 */
package com.drasavia.mobile.module.common.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.utils.HeaderHelper;

public class PartTimeJobDetailsActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    public void initUI(Bundle savedInstanceState) {
	setContentView(R.layout.act_notice_details);

	HeaderHelper.setTitle(this, R.id.header_middle_title,
		R.string.part_time_job_desc);
	HeaderHelper.initMenu(this, R.id.header_left_iv,
		com.zbar.lib.R.drawable.common_back_selector);
	HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

	webView = (WebView) findViewById(R.id.vv);
	WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
	// Constans.APP_BASE_INFO is appended directly after the '?' as the whole query string.
	String url = "http://www.jobs.example/recruit.php?" + Constans.APP_BASE_INFO;
	webView.loadUrl(url);
	webView.setWebViewClient(new MyWebViewClient());
    }
    
    public class MyWebViewClient extends WebViewClient{
        public boolean shoudOverViewUrlLoading(WebView view,String url) {
            view.loadUrl(url);// 当打开新连接时，使用当前的 WebView
            return true;
        }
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

	default:
	    break;
	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean flag = false;
	// With history available, the WebView steps back and the key is consumed; otherwise the base
	// class decides what back does.
	if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 表示按返回键
	    webView.goBack(); // 后退
	    flag = true;
	} else {
	    flag = super.onKeyDown(keyCode, event);
	}
	return flag;
    }
}
