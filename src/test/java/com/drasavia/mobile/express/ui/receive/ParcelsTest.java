package com.drasavia.mobile.express.ui.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.express.entity.Bill;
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

    private static ListView rows(android.app.Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.xListView)).getRefreshableView();
    }

    @Test
    public void waitingListShowsTheUsersParcels() {
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        waitUntil(() -> rowTexts(rows(waiting)).contains("YT2000002"));

        assertTrue(rowTexts(rows(waiting)).contains("SF1000001"));
        assertTrue(rowTexts(rows(waiting)).contains("North Gate Locker ZZU-N01"));
        assertFalse(rowTexts(rows(waiting)).contains("ZT3000003"));
        assertTrue(rowTexts(rows(waiting)).contains(app().getString(R.string.overdue)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onePullUpAfterOpeningShowsTheNextPage() throws Exception {
        JsonArray parcels = new JsonArray();
        for (int i = 1; i <= 13; i++) {
            JsonObject parcel = backend.data.getAsJsonArray("parcels").get(0).getAsJsonObject().deepCopy();
            parcel.addProperty("id", String.valueOf(6000 + i));
            parcel.addProperty("exp_code", "JD" + (7000 + i));
            parcels.add(parcel);
        }
        backend.data.add("parcels", parcels);
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        waitUntil(() -> rowTexts(rows(waiting)).contains("JD7010"));
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);

        // The user's pull past the list's end ends in its refresh listener.
        PullToRefreshListView list = waiting.findViewById(R.id.xListView);
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
        waitUntil(() -> rowTexts(rows(waiting)).contains("JD7013"));
        assertEquals(13, rows(waiting).getAdapter().getCount() - rows(waiting).getHeaderViewsCount() - rows(waiting).getFooterViewsCount());
    }

    @Test
    public void waitingListWithoutParcelsShowsTheEmptyView() {
        backend.data.add("parcels", new JsonArray());
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        View empty = waiting.findViewById(R.id.loadingview);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE && visibleTexts(waiting).contains("暂无记录"));
    }

    @Test
    public void detailShowsTheParcelsFields() {
        loginAs("13800000001");
        ReceiveExpressDetailActivity detail = Robolectric.buildActivity(ReceiveExpressDetailActivity.class,
                new Intent().putExtra("ORDER_ID", "5002")).setup().get();
        TextView waybill = detail.findViewById(R.id.tv_expressNumValue);
        waitUntil(() -> "YT2000002".contentEquals(waybill.getText()));

        assertEquals("730155", ((TextView) detail.findViewById(R.id.tv_getPwdValue)).getText().toString());
        assertEquals("YTO Express", ((TextView) detail.findViewById(R.id.tv_expressNumKey)).getText().toString());
        assertEquals("13900000012", ((TextView) detail.findViewById(R.id.tv_couierPhoneNum)).getText().toString());
        assertEquals("￥2.00", ((TextView) detail.findViewById(R.id.tv_timeout_fee)).getText().toString());
    }

    @Test
    public void openingTheBoxOfAFreeParcelMovesItToTheHistory() {
        loginAs("13800000001");
        EnterOpenBoxActivityNew open = Robolectric.buildActivity(EnterOpenBoxActivityNew.class,
                new Intent().putExtra("bill", billOf("13800000001", "5001"))).setup().get();
        open.findViewById(R.id.ll_open_box).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_express_ok).performClick();
        TextView status = open.findViewById(R.id.tv_open_box_status);
        waitUntil(() -> "箱门打开成功".contentEquals(status.getText()));

        ReceivedHistoryActicity history = Robolectric.buildActivity(ReceivedHistoryActicity.class).setup().get();
        waitUntil(() -> rowTexts(rows(history)).contains("SF1000001"));
    }

    @Test
    public void overdueParcelWithTooLowABalanceOffersRecharge() {
        loginAs("13800000002");
        EnterOpenBoxActivityNew open = Robolectric.buildActivity(EnterOpenBoxActivityNew.class,
                new Intent().putExtra("bill", billOf("13800000002", "5004"))).setup().get();
        open.findViewById(R.id.ll_open_box).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.prepaid_phone_immediately));

        assertEquals(RechargeActivity.class.getName(), nextStarted(open).getComponent().getClassName());
        assertFalse(backend.calls.contains("/cabzoo/app/pickup/quick"));
    }

    @Test
    public void positionShowsTheLockerOnTheMap() {
        loginAs("13800000001");
        ReceiveExpressActivityNew waiting = Robolectric.buildActivity(ReceiveExpressActivityNew.class).setup().get();
        waitUntil(() -> rowTexts(rows(waiting)).contains("SF1000001"));
        ListView list = rows(waiting);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.ll_look_position).performClick();

        Intent map = nextStarted(waiting);
        MultyLocationActivity screen = Robolectric.buildActivity(MultyLocationActivity.class, map).setup().get();
        assertTrue(visibleTexts(screen).contains("North Gate Locker"));
        assertTrue(visibleTexts(screen).contains("North gate, Zhengzhou University"));
    }
}
