/*
 * Tests the waiting-parcel list, the pickup history, the parcel detail and the open-box flow
 * against AppHost's backend data. Each test reshapes backend.data parcels before logging in, then
 * opens a screen and waits for its PullToRefreshListView rows. Paging is driven through the list's
 * private refresh listener. Failures are made by making the backend unreachable and then restoring
 * Constans.API_BASE_URL, and location comes from a simulated network fix. With a page size of 10
 * and 13 parcels, each page boundary shows in the row count.
 */
package com.drasavia.mobile.express.ui.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.ui.MultyLocationActivity;
import com.drasavia.mobile.module.personalcenter.ui.RechargeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class ParcelsTest extends AppHost {

    /**
     * Builds the Bill that the open-box screen takes by having the backend assemble it from the
     * user with this phone and the parcel with this id. If several parcels match, the last one
     * wins; if none matches, parcel stays null.
     */
    private Bill billOf(String phone, String parcelId) {
        JsonObject user = backend.findUser(phone);
        JsonObject parcel = null;
        for (com.google.gson.JsonElement p : backend.data.getAsJsonArray("parcels")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(parcelId)) {
                parcel = p.getAsJsonObject();
            }
        }
        return new Gson().fromJson(backend.bill(user, parcel), Bill.class);
    }

    /**
     * The pull-to-refresh widget wraps a plain ListView, so rows and their counts are read from
     * that inner view.
     */
    private static ListView rows(android.app.Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.xListView)).getRefreshableView();
    }

    @Test
    public void waitingListShowsTheUsersParcels() {
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        // The wait covers the first load; once YT2000002 appears, the other checks read the same
        // finished list.
        waitUntil(() -> rowTexts(rows(waiting)).contains("YT2000002"));

        assertTrue(rowTexts(rows(waiting)).contains("SF1000001"));
        assertTrue(rowTexts(rows(waiting)).contains("North Gate Locker ZZU-N01"));
        assertFalse(rowTexts(rows(waiting)).contains("ZT3000003"));
        // At least one row carries the overdue label.
        assertTrue(rowTexts(rows(waiting)).contains(app().getString(R.string.overdue)));
    }

    /** Gives the user 13 parcels, JD7001 to JD7013, waiting or picked up. */
    private void thirteenParcels(boolean picked) {
        // The new array replaces the whole parcels list, so the seeded parcels are gone after a
        // call.
        JsonArray parcels = new JsonArray();
        for (int i = 1; i <= 13; i++) {
            // Each parcel is a deep copy of the current first parcel, so changing it leaves the
            // template alone. On a second call the template is JD7001 from the first call.
            JsonObject parcel = backend.data.getAsJsonArray("parcels").get(0).getAsJsonObject().deepCopy();
            // Ids run from 6001 to 6013 and waybills from JD7001 to JD7013.
            parcel.addProperty("id", String.valueOf(6000 + i));
            parcel.addProperty("exp_code", "JD" + (7000 + i));
            if (picked) {
                // An out_time marks the parcel as picked up, the state the history screen test
                // relies on.
                parcel.addProperty("out_time", "2026-12-01 10:00");
            }
            parcels.add(parcel);
        }
        backend.data.add("parcels", parcels);
    }

    /** The user's pull past the list's end, which ends in the list's refresh listener. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView list) throws Exception {
        // The listener field is private, so it is read by reflection and its pull-up callback is
        // called directly. The screen must have registered an OnRefreshListener2 for this call to
        // work.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    /**
     * The adapter count includes the header and footer views the ListView adds, so they are
     * subtracted to leave only data rows.
     */
    private static int count(ListView rows) {
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    @Test
    public void onePullUpAfterOpeningShowsTheNextPage() throws Exception {
        thirteenParcels(false);
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        // JD7010 is the last row of a 10-row first page.
        waitUntil(() -> rowTexts(rows(waiting)).contains("JD7010"));
        // Half a second more lets the first load settle before the pull starts a second page.
        runFor(500);

        pullUp(waiting.findViewById(R.id.xListView));
        waitUntil(() -> rowTexts(rows(waiting)).contains("JD7013"));
        // 10 rows from page one plus 3 from page two make 13.
        assertEquals(13, count(rows(waiting)));

        // Back from a payment, page 1 replaces the list.
        int asked = backend.calls.size();
        // The screen's result handler is called directly with request code 10 and result 1,
        // instead of through a finished activity.
        waiting.onActivityResult(10, 1, null);
        // A new request shows as the call count growing past its size before the result.
        waitUntil(() -> backend.calls.size() > asked);
        runFor(500);
        // Ten rows and not 13, so the reload replaced the list instead of adding to it.
        assertEquals(10, count(rows(waiting)));
    }

    /** Pulls up while the server cannot be reached, then taps retry once it can again. */
    private void failedPullUpThenRetry(android.app.Activity screen) throws Exception {
        // backendUnreachable changes the base URL, so the live one is kept here to be restored
        // before the retry.
        String live = Constans.API_BASE_URL;
        // The first page must be in before the pull; otherwise the pull would race the initial
        // load.
        waitUntil(() -> count(rows(screen)) == 10);
        backendUnreachable();
        pullUp(screen.findViewById(R.id.xListView));
        View retry = screen.findViewById(R.id.btn_retry);
        // The retry button appears only once the failed pull has been handled.
        waitUntil(retry::isShown);
        // The URL is restored before the tap so that the retry reaches the backend.
        Constans.API_BASE_URL = live;
        retry.performClick();
        // The button hides again once the retried load succeeds.
        waitUntil(() -> !retry.isShown());
    }

    @Test
    public void retryAfterAFailedPullUpStartsOverAtPageOne() throws Exception {
        thirteenParcels(false);
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        failedPullUpThenRetry(waiting);
        // Ten rows after the retry show that it loaded page one again, not page two.
        assertEquals(10, count(rows(waiting)));

        // Now all 13 parcels are picked up, for the history screen.
        thirteenParcels(true);
        ReceivedHistoryActicity history = Robolectric.buildActivity(ReceivedHistoryActicity.class).setup().get();
        failedPullUpThenRetry(history);
        assertEquals(10, count(rows(history)));
        // After the retry, a pull still loads page two, which brings the count to 13.
        pullUp(history.findViewById(R.id.xListView));
        waitUntil(() -> count(rows(history)) == 13);
    }

    @Test
    public void waitingListWithoutParcelsShowsTheEmptyView() throws Exception {
        // An empty parcels array leaves the user nothing to list.
        backend.data.add("parcels", new JsonArray());
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        View empty = waiting.findViewById(R.id.loadingview);
        // Both conditions must hold: the empty view is visible and the empty-state text is on
        // screen.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && visibleTexts(waiting).contains("暂无记录"));
        pullUp(waiting.findViewById(R.id.xListView));
        // The mode stays PULL_FROM_START after the pull, so an empty list does not start offering
        // loads from its end.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ((PullToRefreshListView) waiting.findViewById(R.id.xListView)).getMode());
    }

    @Test
    public void detailShowsTheParcelsFields() {
        loginAs("13800000001");
        // ORDER_ID 5002 names the parcel with waybill YT2000002.
        ReceiveExpressDetailActivity detail = Robolectric.buildActivity(ReceiveExpressDetailActivity.class,
                new Intent().putExtra("ORDER_ID", "5002")).setup().get();
        TextView waybill = detail.findViewById(R.id.tv_expressNumValue);
        // The detail is fetched, so the wait on the waybill field marks the end of the load.
        waitUntil(() -> "YT2000002".contentEquals(waybill.getText()));

        assertEquals("730155", ((TextView) detail.findViewById(R.id.tv_getPwdValue)).getText().toString());
        // The waybill key field shows the company name.
        assertEquals("YTO Express", ((TextView) detail.findViewById(R.id.tv_expressNumKey)).getText().toString());
        assertEquals("13900000012", ((TextView) detail.findViewById(R.id.tv_couierPhoneNum)).getText().toString());
        // The overdue fee is shown with the ￥ sign and two decimals.
        assertEquals("￥2.00", ((TextView) detail.findViewById(R.id.tv_timeout_fee)).getText().toString());
    }

    @Test
    public void openingTheBoxOfAFreeParcelMovesItToTheHistory() {
        loginAs("13800000001");
        // The bill is built from the backend's own data for parcel 5001.
        EnterOpenBoxActivityNew open = Robolectric.buildActivity(EnterOpenBoxActivityNew.class,
                new Intent().putExtra("bill", billOf("13800000001", "5001"))).setup().get();
        open.findViewById(R.id.ll_open_box).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_express_ok).performClick();
        // The phone's position is asked before the box opens; it stands at the locker.
        runFor(500);
        // Without a position fix, no pickup request has gone out yet.
        assertFalse(backend.calls.contains("/cabzoo/app/pickup/quick"));
        // A fresh network fix at the locker's position, stamped with the current time.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(34.8170);
        here.setLongitude(113.5350);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Once the fix arrives, the screen shows its confirmation dialog again, and that button
        // sends the pickup.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_express_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_express_ok).performClick();
        TextView status = open.findViewById(R.id.tv_open_box_status);
        // The wait ends when the status line shows the box-opened text.
        waitUntil(() -> "箱门打开成功".contentEquals(status.getText()));

        ReceivedHistoryActicity history = Robolectric.buildActivity(ReceivedHistoryActicity.class).setup().get();
        // Parcel 5001's waybill, SF1000001, now appears in the history.
        waitUntil(() -> rowTexts(rows(history)).contains("SF1000001"));
    }

    @Test
    public void overdueParcelWithTooLowABalanceOffersRecharge() {
        // The second user holds parcel 5004, which is overdue and whose fee the balance does not
        // cover.
        loginAs("13800000002");
        EnterOpenBoxActivityNew open = Robolectric.buildActivity(EnterOpenBoxActivityNew.class,
                new Intent().putExtra("bill", billOf("13800000002", "5004"))).setup().get();
        open.findViewById(R.id.ll_open_box).performClick();
        // The dialog's recharge button is found by its text and tapped.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.prepaid_phone_immediately));

        assertEquals(RechargeActivity.class.getName(), nextStarted(open).getComponent().getClassName());
        // No pickup request is made while the balance falls short.
        assertFalse(backend.calls.contains("/cabzoo/app/pickup/quick"));
    }

    @Test
    public void positionShowsTheLockerOnTheMap() {
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        waitUntil(() -> rowTexts(rows(waiting)).contains("SF1000001"));
        ListView list = rows(waiting);
        // The first data row sits after the header views, and its view is made fresh from the
        // adapter.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.ll_look_position).performClick();

        Intent map = nextStarted(waiting);
        MultyLocationActivity screen = Robolectric.buildActivity(MultyLocationActivity.class, map).setup().get();
        // The map screen shows the locker's name and its address.
        assertTrue(visibleTexts(screen).contains("North Gate Locker"));
        assertTrue(visibleTexts(screen).contains("North gate, Zhengzhou University"));
    }
}
