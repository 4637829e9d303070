/*
 * Checks the notice list, its detail page and the personal screen's entry points under
 * Robolectric, for a logged-in user against the test backend. A tapped row's NoticeInfo travels in
 * the "noticeinfo" intent extra to NoticeDetailsActivity, whose WebView must load that notice's
 * URL. The offline case cuts off both the backend and the active network, then waits for the
 * toast.
 */
package com.drasavia.mobile.module.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.drasavia.henan.R;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.module.common.model.NoticeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticeTest extends AppHost {

    @Test
    public void noticeListShowsTheGardensNoticesAndARowOpensItsPage() {
        loginAs("13800000001");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView rows = notices.findViewById(R.id.listview);
        waitUntil(() -> rowTexts(rows).contains("Holiday pickup hours"));
        // Only the logged-in user's garden's notices are listed, so this title must stay out even
        // after the list has loaded.
        assertFalse(rowTexts(rows).contains("New locker in the library"));

        // Clicks the first row; with this data that row is the Saturday maintenance notice checked
        // below.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = nextStarted(notices);
        NoticeInfo notice = (NoticeInfo) open.getSerializableExtra("noticeinfo");
        assertEquals("Locker maintenance on Saturday", notice.getTitle());
        NoticeDetailsActivity page = Robolectric.buildActivity(NoticeDetailsActivity.class, open).setup().get();
        assertEquals(notice.getUrl(), shadowOf((WebView) page.findViewById(R.id.vv)).getLastLoadedUrl());
    }

    @Test
    public void offlineListSaysTheNetworkIsDown() throws Exception {
        loginAs("13800000001");
        backendUnreachable();
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the activity must report the network being down rather than a
        // server error.
        shadowOf(network).setActiveNetworkInfo(null);
        Robolectric.buildActivity(NoticeActivity.class).setup();
        waitUntil(() -> "网络未连接, 请检查网络设置".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void personalScreenOpensTheNoticesAndTheSettings() {
        loginAs("13800000001");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.rl_msgCenter).performClick();
        assertEquals(NoticeActivity.class.getName(), nextStarted(personal).getComponent().getClassName());
        personal.findViewById(R.id.iv_settings).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(personal).getComponent().getClassName());
    }
}
