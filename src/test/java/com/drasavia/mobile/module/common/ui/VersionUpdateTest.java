/*
 * Tests the upgrade flow. A higher latest_version_code in the backend's app record makes the
 * launch screen offer an update, either forced or one the user may postpone. Postponing stores the
 * offered version under ignore_version_code, so the next launch goes on to the main screen with no
 * dialog. AutoUpdateActivity and UpgradeService are also driven directly with files kept by the
 * test backend. These tests check the download progress, the installer intent and the refusal of a
 * package not signed like the app.
 */
package com.drasavia.mobile.module.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.library.versionupdate.UpgradeInfo;
import com.drasavia.mobile.library.versionupdate.UpgradeService;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class VersionUpdateTest extends AppHost {

    private void newVersion(boolean forced) {
        // Requires an "app" object in the backend data, since getAsJsonObject returns null without
        // one. It then makes the backend offer version code 11040000, forced or not.
        JsonObject app = backend.data.getAsJsonObject("app");
        app.addProperty("latest_version_code", 11040000);
        app.addProperty("must_upgrade", forced);
    }

    private static File download() {
        // The forced-upgrade test expects its download at this external-storage path; the
        // signature test checks a file of the same name in the files directory.
        return new File(Environment.getExternalStorageDirectory(), "Parcel Locker.apk");
    }

    @Test
    public void forcedUpgradeShowsTheDialogAndDownloadsTheFile() {
        newVersion(true);
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Taps the dialog button by its label. The installer intent comes after the download, so
        // by then the file must be non-empty.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即升级");

        Intent installer = nextStarted(start);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(download().length() > 0);
    }

    @Test
    public void nextTimeKeepsTheIgnoredVersionAndTheNextStartGoesOn() {
        // The first-run flag is set so that the launch after the dialog goes to the main screen,
        // not to the guide.
        PreferenceHelper.write(app(), "11030000", true);
        newVersion(false);
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下次提醒");
        assertEquals("11040000", PreferenceHelper.readString(app(), "ignore_version_code"));
        assertEquals(MainActivity_HeNan.class.getName(), nextStarted(start).getComponent().getClassName());

        // Clearing the recorded dialog lets the null check below prove that the second launch
        // showed no dialog at all.
        ShadowDialog.reset();
        AppStart again = Robolectric.buildActivity(AppStart.class).setup().get();
        assertEquals(MainActivity_HeNan.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradeScreenShowsTheDescriptionAndDownloadsWithProgress() {
        UpgradeInfo info = new UpgradeInfo();
        info.desc = "<p>Faster pickup</p>";
        // This 2048-byte file is what the update button downloads. The rate label must read 100%
        // by the time the installer intent is started.
        info.upgrade_url = backend.keepFile("app-11040000.apk", new byte[2048]);
        AutoUpdateActivity screen = Robolectric.buildActivity(AutoUpdateActivity.class,
                new Intent().putExtra("upgradeInfo", info)).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) screen.findViewById(com.drasavia.henan.R.id.mWebView))
                .getLastLoadDataWithBaseURL().data.contains("Faster pickup"));
        screen.findViewById(com.drasavia.henan.R.id.btn_update).performClick();

        assertEquals(Intent.ACTION_VIEW, nextStarted(screen).getAction());
        assertEquals("100%", ((android.widget.TextView) screen.findViewById(com.drasavia.henan.R.id.tv_rate)).getText().toString());
    }

    @Test
    public void upgradeServiceRefusesAFileNotSignedLikeTheApp() {
        newVersion(false);
        String url = backend.keepFile("app-11040000.apk", "not a package signed like the app".getBytes());
        UpgradeService service = Robolectric.buildService(UpgradeService.class,
                new Intent().putExtra("upgrade_url", url)).create().startCommand(0, 1).get();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notifications).getNotification(0) != null
                && "下载失败".contentEquals(shadowOf(shadowOf(notifications).getNotification(0)).getContentText()));
        // A refused package leaves no file behind and starts no installer.
        assertFalse(new File(app().getFilesDir(), "Parcel Locker.apk").exists());
        assertEquals(null, shadowOf(service).getNextStartedActivity());
        // Started again by the system with no intent, it stops.
        assertEquals(android.app.Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2));
    }
}
