/*
 * Splash screen that fades in a layout, runs the version check only once the animation ends, and
 * then routes the user according to the result. A non-forced upgrade can be postponed or started
 * in UpgradeService. A forced upgrade blocks the app and downloads the APK itself, retrying on
 * failure, then opens the system installer. Every other outcome ends in redirectTo, which fills
 * the shared Constans fields through initAppData and then opens FirstRunActivity or
 * MainActivity_HeNan. The listener is added to the shared VersionUpdateManager in initData and
 * removed in onDestroy, so the order is register, animate, check, then navigate.
 */
package com.drasavia.mobile.module.common.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.ClientUtil;
import com.drasavia.lib.utils.DeviceUtil;
import com.drasavia.lib.utils.FileUtils;
import com.drasavia.lib.utils.NetUtils;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.versionupdate.UpgradeInfo;
import com.drasavia.mobile.library.versionupdate.UpgradeService;
import com.drasavia.mobile.library.versionupdate.VersionUpdateManager;
import com.drasavia.mobile.library.view.CustomProgressBar;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.base.JlbApp;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.DialogUtil;
import com.drasavia.mobile.utils.JLBCookieManager;
import com.drasavia.mobile.utils.ToastUtils;
import com.drasavia.mobile.utils.UserUtils;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * APP启动类
 *
 */
public class AppStart extends BaseActivity {
	/**更新包*/
    private File updateFile = null;
    /**
     * Time of the last progress-bar refresh, compared with DOWNLOAD_PIECE to limit how often the
     * bar is redrawn during the download.
     */
    private long lastTimeMills = 0l;
    /**
     * Minimum gap in milliseconds between two progress-bar refreshes.
     */
    private static int DOWNLOAD_PIECE = 1000;
    /**
     * Holds whichever dialog is currently showing; it is reassigned by each upgrade, download and
     * failure dialog, and destory dismisses whatever it last held.
     */
    private Dialog upgradeDialog;
    private RelativeLayout mImageView;
    private VersionUpdateManager versionUpdateManager;

    private int state = 0;

    /**
     * When the activity is not the task root it finishes at once and loads no layout, so
     * mImageView stays null and playAnimation skips attaching the animation.
     */
    @Override
    public void initUI(Bundle savedInstanceState) {
        /**
         * 不是任务栈根时直接结束
         */
        if (!isTaskRoot()) {
            finish();
        } else {
            // The window feature must be requested before setContentView, because Android throws
            // if it is requested after content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.act_start);
            mImageView = (RelativeLayout)findViewById(R.id.requestcontent);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The listener is registered before playAnimation, so it is already attached when the
        // check started at the animation's end reports back.
        versionUpdateManager = JlbApp.getAppContext().getVersionUpdateManager();
        versionUpdateManager.addUpdateListener(mVersionListener);
        playAnimation();
        UserUtils.registerPush(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (versionUpdateManager != null) {
            versionUpdateManager.removeUpdateListener(mVersionListener);
        }
    }

    /**
     * Every callback except onMustUpgrade leads to redirectTo; the forced path stays on this
     * screen until the new APK is installed.
     */
    private VersionUpdateManager.UpdateListener mVersionListener = new VersionUpdateManager.UpdateListener() {
        @Override
        public void onNoNeedUpdate() {
            redirectTo();
        }

        @Override
        public void onMustUpgrade(final UpgradeInfo upgradeInfo) {
            // Both negative-button arguments are null, so the only choice is to upgrade, and that
            // opens the blocking download dialog.
            upgradeDialog = DialogUtil.upgradeDialog(AppStart.this, "全新启程",
                upgradeInfo.desc, null, null,
                "立即升级", new DialogUtil.JlbDialogButtonListener() {
                    @Override
                    public void click() {
                        showMustUpgradeDialog(upgradeInfo);
                    }
                });
            // Showing a dialog for an activity that is already finishing would try to attach a
            // window to a dying activity, so the dialog is skipped in that case.
            if (!isFinishing()) {
                upgradeDialog.show();
            }
        }

        @Override
        public void onNotMustUpgrade(final UpgradeInfo upgradeInfo) {
            upgradeDialog = DialogUtil.upgradeDialog(AppStart.this, "全新启程",
                upgradeInfo.desc, "下次提醒",
                new DialogUtil.JlbDialogButtonListener() {
                    @Override
                    public void click() {
                        // Stores the offered version code under "ignore_version_code" before
                        // moving on.
                        PreferenceHelper.write(AppStart.this, "ignore_version_code",
                            upgradeInfo.new_version_code);
                        redirectTo();
                    }
                }, "立即升级", new DialogUtil.JlbDialogButtonListener() {
                    @Override
                    public void click() {
                        // The download is handed to UpgradeService with the URL, and navigation
                        // continues at once without waiting for it.
                        Intent intent = new Intent(AppStart.this, UpgradeService.class);
                        intent.putExtra("upgrade_url", upgradeInfo.upgrade_url);
                        startService(intent);
                        redirectTo();
                    }
                });
            if (!isFinishing()) {
                upgradeDialog.show();
            }
        }

        @Override
        public void onIgnoreVersion() {
            redirectTo();
        }
    };

    /**
     * The version check is started only from onAnimationEnd, so the splash animation always
     * finishes playing before any upgrade dialog or redirect.
     */
    private void playAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                versionUpdateManager.check(AppStart.this);
            }
        });
        // mImageView is null when initUI finished early because the activity was not the task
        // root.
        if(mImageView != null)
        {
            mImageView.setAnimation(animation);
        }
    }

    /**
     * Opens a non-cancelable dialog, downloads the APK into memory, saves it to external storage
     * and launches the installer. Each call, including each retry, builds a new dialog and starts
     * a new download.
     */
    public void showMustUpgradeDialog(UpgradeInfo upgradeInfo) {
        upgradeDialog = new Dialog(this, R.style.JLBDialog);
        upgradeDialog.setCancelable(false);
        upgradeDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.dialog_must_upgrade, null);
        TextView tv_versionCode = (TextView)view.findViewById(R.id.tv_versionCode);
        final CustomProgressBar mProgressBar = (CustomProgressBar)view.findViewById(R.id.mProgressBar);
        upgradeDialog.setContentView(view);

        if (!isFinishing()) {
            upgradeDialog.show();
        }

        final UpgradeInfo info = upgradeInfo;
        tv_versionCode.setText("更新版本 " + info.new_version_code);
        // Without mounted external storage the APK has nowhere to be written.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
            // Nothing can be downloaded, and the version must be upgraded, so the app closes.
            upgradeDialog.dismiss();
            finish();
        } else {
            // The file sits at the root of external storage, named after the app_name string plus
            // ".apk", and each download overwrites it.
            updateFile = new File(Environment.getExternalStorageDirectory(), getResources().getString(com.zbar.lib.R.string.app_name)
                + ".apk");
            // BinaryHttpResponseHandler accepts only the listed content types; a response of any
            // other type ends up in onFailure.
            String[] allowedContentTypes = new String[] {
                "application/vnd.android.package-archive"
            };
            HttpHelper1.downLoad(info.upgrade_url, new BinaryHttpResponseHandler(allowedContentTypes) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // A refresh happens at least 1000 ms after the last one, or on the final
                    // chunk. For example, bytesWritten 512000 of totalSize 2048000 shows
                    // 100*512000/2048000 = 25%, and the final chunk always reaches 100%.
                    if (System.currentTimeMillis() - lastTimeMills >= DOWNLOAD_PIECE
                        || (bytesWritten >= totalSize)) {
                        mProgressBar.setMax((int)totalSize);
                        mProgressBar.setProgress((int)bytesWritten);
                        mProgressBar.setSeekBarText((int)(100 * bytesWritten / totalSize) + "%");
                        lastTimeMills = System.currentTimeMillis();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The retry button calls showMustUpgradeDialog again with the same info, which
                    // builds a fresh dialog and starts a new download.
                    upgradeDialog = DialogUtil.jlbDialog(AppStart.this, "下载失败", "重试", new DialogUtil.JlbDialogButtonListener() {
                        @Override
                        public void click() {
                            showMustUpgradeDialog(info);
                        }
                    });
                    // The failure dialog also cannot be dismissed, so the user can only retry.
                    upgradeDialog.setCanceledOnTouchOutside(false);
                    upgradeDialog.setCancelable(false);
                    if (!isFinishing()) {
                        upgradeDialog.show();
                    }
                }

                @SuppressWarnings("deprecation")
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The whole body is written to updateFile. An ACTION_VIEW intent with the
                    // package-archive type then opens the system installer, and NEW_TASK starts it
                    // in its own task.
                    FileUtils.saveFile(updateFile.getPath(), responseBody);
                    Uri uri = Uri.fromFile(updateFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * initAppData runs first so that the shared Constans values are filled before any next screen
     * reads them.
     */
    private void redirectTo() {
    	//初始化参数
        initAppData();
        Intent intent = new Intent();
        // firstsInstall returns the stored flag for the current version code, which defaults to
        // false; when it is false, login cookies are cleared and FirstRunActivity opens.
        if(!firstsInstall())//第一次启动
        {
        	//退出登录
            JLBCookieManager.getInstance().clearCookie(this);
            intent.setClass(this, FirstRunActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            finish();
        }else {
          // Lack of network only shows a toast; navigation to the main screen still continues.
          if(!NetUtils.isNetworkAvailable(this)){
        	  ToastUtils.show(mContext, R.string.refresh_fail_check_network_try_again);
          }
          // A stored user gets its login cookie written again before the main screen opens.
          if (UserUtils.getUserInfo() != null) {
              //重写登录Cookie
              JLBCookieManager.getInstance().writeJLBCommonCookie(this);
          }
          gotoMain();
      }
    }

    /**
     * 初始化共同信息<br/>
     * p1=[设备类型]&p2=[设备渠道id]&p3=[app版本id]&p4=[app版本展示名]&p5=[联网方式]<br/>
     * &p6=[设备id]&p7=[设备分辨率]&p8=[设备电话串号]
     * <p/>
     */
    private void initAppData() {
        // Any exception is logged by the outer catch, and the Constans fields assigned before the
        // failure keep their values.
        try {
            String pkName = ClientUtil.getPackageName(mContext);
            Constans.APP_PKG = pkName;
            int versionCode = ClientUtil.getVersionCode(mContext);
            String versionName = ClientUtil.getVersionName(mContext);
            Constans.VERSION_ID = versionCode + "";
            Constans.VERSION_NAME = versionName;
            Constans.DEVICE = DeviceUtil.getPN();
            int netType = NetUtils.getNetWorkType(mContext);
            String deviceIMEI = DeviceUtil.getIMEI(mContext);
            String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceResolution = DeviceUtil.getScreenSize(mContext);
            String osversion = Build.VERSION.RELEASE;
            Constans.CURR_LEVE_SDK_INIT = Build.VERSION.SDK_INT;
            // Free-text values are URL-encoded in UTF-8, while channel, version code, network
            // type, resolution, SDK level and package name are appended as they are. For example,
            // versionCode 12 and SDK 28 give "&p3=12" and "&p9=28". The code also adds p9 to p11
            // beyond those listed in the doc comment.
            try {
                Constans.APP_BASE_INFO = "p1=" + URLEncoder.encode(Constans.DEVICE, "utf-8") + "&p2=" + Constans.CHANNEL_ID
                    + "&p3=" + versionCode + "&p4=" + URLEncoder.encode(versionName, "utf-8") + "&p5=" + netType
                    + "&p6=" + URLEncoder.encode(deviceID, "utf-8") + "&p7=" + deviceResolution + "&p8="
                    + URLEncoder.encode(deviceIMEI, "utf-8") + "&p9=" + Constans.CURR_LEVE_SDK_INIT + "&p10="
                    + URLEncoder.encode(osversion, "utf-8") + "&p11=" + Constans.APP_PKG;
                Logger.i(TAG, Constans.APP_BASE_INFO);
            } catch (UnsupportedEncodingException e) {
                Logger.e(TAG, "initAppData " + e);
            }
        } catch (Exception e) {
            Logger.e(TAG, "initAppData " + e);
        }
    }
    
    /**
     * 
     * @Description: 跳转到 LoginActivity
     */
    private void goLoginActivity() {
        // Passes KEY_GO_TO_MAIN_PAGE_FLAG as true to LoginActivity, then finishes this screen.
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_GO_TO_MAIN_PAGE_FLAG, true);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }
	 /**
     * 判断是否是第一次安装 或者新版本
     *
     * @return
     */
    private boolean firstsInstall() {
        // The current version code becomes the preference key, so version 12 reads the boolean
        // stored under "12", and a new version code starts again from the default false.
        String version = ClientUtil.getVersionCode(mContext) + "";
        return PreferenceHelper.readBoolean(this, version, false);
    }

	/**
	 * For both login request codes, a parsed non-null UserInfo is saved through
	 * UserUtils.loginAndSave and the main screen opens; a null result sends the user to
	 * LoginActivity instead.
	 */
	private SimpleHttpResponseHandler1 mRespHandler = new SimpleHttpResponseHandler1(this){
		@Override
		public void requestSucc(int requestCode, String responseString, int tag) {
			switch (requestCode) {
				case Constans.SLOGIN_BINDING:
				case Constans.REQUEST_SLOGIN_NORMAL:
					UserInfo userInfo = UserUtils.parseResult(responseString);
					if (userInfo != null) {
						UserUtils.loginAndSave(AppStart.this, userInfo, mRespHandler);
						gotoMain();
					} else {
						goLoginActivity();
					}
					break;
			default:
				break;
			}
		}
		
		@Override
		public void requestException(int requestCode,int exceptionCode,String responseStr, Throwable throwable, int tag) {
				// Exceptions and errors are only logged; neither one navigates anywhere.
				Logger.e(TAG, "exceptionCode  , throwable " + throwable);
				
			
		}
		
		@Override
		public void requestError(int requestCode, String responseString,int errorCode, int tag) {
				Logger.e(TAG, "exceptionCode  , responseString " + errorCode);
			
		}
	};
	
	
	

	@Override
	protected void destory() {
		// Drops the view and handler references and dismisses any dialog still held, so no dialog
		// outlives the activity.
		mImageView = null;
		mRespHandler = null;
		if(upgradeDialog!=null)
		{
			upgradeDialog.dismiss();
		}
	}
	
	/**
	 * @Description: 跳转到 MainActivity
	 */
	private void gotoMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity_HeNan.class);
		// REORDER_TO_FRONT brings an existing main activity forward rather than stacking another
		// one, and finish then removes the splash screen from the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(intent,4);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
	}
	
}
