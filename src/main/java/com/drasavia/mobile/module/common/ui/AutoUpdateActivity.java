/*
 * Full-screen upgrade prompt that cannot be dismissed, started with a serialized UpgradeInfo under
 * "upgradeInfo". It renders the description as HTML in a WebView. The update button downloads the
 * APK to external storage, shows throttled percentage text and opens the installer on success.
 * Back presses and outside touches are ignored, so download progress and installation are the way
 * forward.
 */
package com.drasavia.mobile.module.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.FileUtils;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.versionupdate.UpgradeInfo;
import com.drasavia.mobile.module.common.base.MyBaseActivity2;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class AutoUpdateActivity extends MyBaseActivity2 {
	private Button btn_nextNoti,btn_update;
	private File updateFile = null;
	/**
	 * Minimum gap in milliseconds between two refreshes of the percentage text; lastTimeMills
	 * holds the time of the last one.
	 */
	private static int DOWNLOAD_PIECE = 1000;
	private long lastTimeMills = 0l;
	private UpgradeInfo upgradeInfo;
	private WebView mWebView;
	private TextView tv_rate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Together with the empty onBackPressed, this leaves the activity no dismissal by touch or
		// back key.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.auto_update_activity);
		tv_rate = (TextView) findViewById(R.id.tv_rate);
		mWebView = (WebView) findViewById(R.id.mWebView);
		btn_nextNoti = (Button) findViewById(R.id.btn_nextNoti);
		btn_update = (Button) findViewById(R.id.btn_update);
		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onUpdate();
			}
		});
		tv_rate.setVisibility(View.GONE);

		// The extra must be present, because its desc is read right away and loaded as UTF-8 HTML
		// with no base URL.
		upgradeInfo = (UpgradeInfo) getIntent().getSerializableExtra(
				"upgradeInfo");
		mWebView.loadDataWithBaseURL(null, upgradeInfo.desc, "text/html",
				"utf-8", null);
	}

	
	private void onUpdate(){
		// The rate text becomes visible even if the storage check fails.
		tv_rate.setVisibility(View.VISIBLE);
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
		} else {
			// The file is named after the app_name string plus ".apk" at the root of external
			// storage, and it is overwritten on each download.
			updateFile = new File(Environment.getExternalStorageDirectory(),
					getResources().getString(com.zbar.lib.R.string.app_name) + ".apk");
			String[] allowedContentTypes = new String[] {
					"application/vnd.android.package-archive"
			};
			HttpHelper1.downLoad(upgradeInfo.upgrade_url,
					new BinaryHttpResponseHandler(allowedContentTypes) {
						@Override
						public void onStart() {
							super.onStart();
							// The button is disabled while a download runs and enabled again in
							// both onFailure and onSuccess, so the user can retry after a failure.
							btn_update.setClickable(false);
						}

						@Override
						public void onProgress(long bytesWritten, long totalSize) {
							super.onProgress(bytesWritten, totalSize);
							// The text refreshes at most once per 1000 ms, or on the final chunk.
							// For example, 300000 of 1200000 bytes shows 25%.
							if (System.currentTimeMillis() - lastTimeMills >= DOWNLOAD_PIECE
									|| (bytesWritten >= totalSize)) {
								tv_rate.setText((int) (100 * bytesWritten / totalSize) + "%");
								lastTimeMills = System.currentTimeMillis();
								Log.e("UpGradehelper", bytesWritten + "/" + totalSize);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							btn_update.setClickable(true);
							Toast.makeText(AutoUpdateActivity.this,
									"下载失败，请重试！", Toast.LENGTH_SHORT)
									.show();
						}

						@SuppressWarnings("deprecation")
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							btn_update.setClickable(true);
							// The whole response is saved, then an ACTION_VIEW intent with the
							// package-archive type opens the system installer.
							FileUtils.saveFile(updateFile.getPath(), responseBody);
							Uri uri = Uri.fromFile(updateFile);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(
									uri,
									"application/vnd.android.package-archive");
							startActivity(intent);
						}
					});
		}
	}

	/**
	 * Left empty so the back key cannot close the prompt.
	 */
	@Override
	public void onBackPressed() {

	}

}
