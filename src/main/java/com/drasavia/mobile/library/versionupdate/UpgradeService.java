/*
 * Downloads an update APK in the background, shows its progress in one notification and hands a
 * checked file to the system installer. onStartCommand reads the upgrade_url extra, builds the
 * notification and starts the download. The handler callbacks then update that same notification
 * through the shared builder and manager fields, and both the failure and the success paths end
 * with stopSelf. Before installing, isSignedAsThisApp compares the downloaded archive with the
 * installed app, and a file that fails the check is deleted instead of offered.
 */
package com.drasavia.mobile.library.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.drasavia.lib.utils.FileUtils;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.zbar.lib.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.http.Header;

public class UpgradeService extends Service {
    /**
     * Least number of milliseconds between two progress updates of the notification.
     */
    private static int DOWNLOAD_PIECE = 1000;
    /**
     * Time of the last progress update; starting at 0 lets the first progress callback always
     * refresh the notification.
     */
    private long lastTimeMills = 0;

    /**
     * Every notify call uses this one id, so each new state replaces the notification already
     * shown.
     */
    private static final int NOTIFACATION_ID = 0;

    private String upgrade_url;
    private File updateFile = null;
    // 通知栏
    private NotificationManager updateNotificationManager = null;
    private NotificationCompat.Builder updateNotification = null;
    // 通知栏跳转Intent
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Accepts the APK only when its manifest names this same package and its signature array
     * equals, element by element and in order, that of the installed app. An unreadable archive,
     * missing signatures or an empty installed list all return false.
     */
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system brings no intent and so no address to download.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        upgrade_url = intent.getStringExtra("upgrade_url");
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, "sd卡不存在", Toast.LENGTH_SHORT).show();
            return super.onStartCommand(intent, flags, startId);
        }
        // Fixed file name from app_name, so each download overwrites the previous one. It is kept
        // in the app's own folder, so no other app can replace it between the check and the
        // install.
        updateFile = new File(getFilesDir(), getResources().getString(R.string.app_name) + ".apk");

        // 创建通知
        updateNotificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        updateNotification = new NotificationCompat.Builder(this);

        updateIntent = new Intent(this, MainActivity_HeNan.class);
        // Until the download succeeds, tapping the notification opens the main screen; onSuccess
        // swaps this for the install intent.
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateNotification.setAutoCancel(false);
        updateNotification.setContentIntent(updatePendingIntent);
        updateNotification.setSmallIcon(com.drasavia.henan.R.drawable.icon);
        updateNotification.setContentTitle(this.getResources().getString(R.string.app_name));
        updateNotification.setContentText("正在下载   0%");
        updateNotificationManager.notify(NOTIFACATION_ID, updateNotification.build());

        // A failure to create the file is only logged; the download still starts and saveFile
        // writes to the same path later.
        if (!updateFile.exists()) {
            try {
                updateFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The handler accepts only responses declared as APK; a response of any other type goes to
        // onFailure.
        String[] allowedContentTypes = new String[]{"application/vnd.android.package-archive"};
        HttpHelper1.downLoad(upgrade_url, new BinaryHttpResponseHandler(allowedContentTypes) {
            @Override
            public void onStart() {
                super.onStart();
                Toast.makeText(getApplicationContext(), "正在后台下载...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                updateNotification.setAutoCancel(true);
                updateNotification.setContentText("下载失败");
                updateNotificationManager.notify(NOTIFACATION_ID, updateNotification.build());
                stopSelf();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                FileUtils.saveFile(updateFile.getPath(), responseBody);
                // The installer runs as another app and reads the file by its path.
                updateFile.setReadable(true, false);
                // A file from another package or signed with another key is removed and shown as a
                // failed download, so it is never offered for install.
                if (!isSignedAsThisApp(updateFile)) {
                    updateFile.delete();
                    updateNotification.setAutoCancel(true);
                    updateNotification.setContentText("下载失败");
                    updateNotificationManager.notify(NOTIFACATION_ID, updateNotification.build());
                    stopSelf();
                    return;
                }
                Uri uri = Uri.fromFile(updateFile);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The notification now opens the installer, so the user can still install after
                // leaving the installer screen started below.
                updatePendingIntent = PendingIntent.getActivity(UpgradeService.this, 0, installIntent, 0);

                updateNotification.setAutoCancel(true);
                updateNotification.setDefaults(Notification.DEFAULT_SOUND);
                updateNotification.setContentText("下载完成,点击安装");
                updateNotification.setContentIntent(updatePendingIntent);
                updateNotificationManager.notify(NOTIFACATION_ID, updateNotification.build());
                startActivity(installIntent);
                stopSelf();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);

                // Refreshes at most once per DOWNLOAD_PIECE ms, but the last chunk always passes.
                // Example: 512000 of 2048000 bytes gives 100 * 512000 / 2048000 = 25, shown as
                // 25%.
                if (System.currentTimeMillis() - lastTimeMills >= DOWNLOAD_PIECE || bytesWritten >= totalSize) {

                    // Auto-cancel stays off while downloading so a tap does not remove the
                    // progress notification.
                    updateNotification.setAutoCancel(false);
                    updateNotification.setContentText("正在下载 " + (int) (100 * bytesWritten / totalSize) + "%");
                    updateNotificationManager.notify(NOTIFACATION_ID, updateNotification.build());

                    lastTimeMills = System.currentTimeMillis();

                }
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }
}
