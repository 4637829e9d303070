/*
 * Drives the express search screens under Robolectric against the backend that AppHost provides.
 * Each test builds an activity, acts on its views as a user would, then builds whichever activity
 * it started from the captured intent. Results from the company list and the scanner are handed
 * back by calling receiveResult on the search screen, because no real activity stack runs between
 * built activities. Asynchronous loads are awaited with waitUntil on visible rows or toasts, and
 * backend.calls shows whether a request went out.
 */
package com.drasavia.mobile.express.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.express.entity.Bill;
import com.drasavia.mobile.express.ui.receive.ExpressLogisticsDetailActivity;
import com.drasavia.mobile.module.common.ui.NoSerachResultActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zbar.lib.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppHost {

    /** Picks the company in the company list, as the user does, and hands the choice back. */
    private void pickCompany(ActivityController<SearchActivityNew> search, String name) {
        // Tapping the company row starts the company list. Its intent is used both to build that
        // list and, at the end, to route the result back.
        search.get().findViewById(R.id.ll_express_company).performClick();
        Intent pick = nextStarted(search.get());
        ExpressListActivity companies = Robolectric.buildActivity(ExpressListActivity.class, pick).setup().get();
        ListView list = companies.findViewById(R.id.listview);
        // The list fills asynchronously, so the wait stops only once a row showing the name
        // exists; the scan below depends on that.
        waitUntil(() -> rowTexts(list).contains(name));
        // The scan has no upper bound: it stops at the first adapter item whose name field equals
        // the wanted name, so that item must be present.
        int row = 0;
        while (!name.equals(((Bill.ExpressInfo) list.getAdapter().getItem(row)).name)) {
            row++;
        }
        // The row index serves as both position and id, and the adapter makes a fresh row view for
        // the click.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(companies.isFinishing());
        // Nothing delivers results between built activities, so the picker's result code and
        // intent are passed to the search screen by hand, as onActivityResult would receive them.
        shadowOf(search.get()).receiveResult(pick, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
    }

    @Test
    public void searchShowsTheTraceAndIsKeptInTheHistory() {
        ActivityController<SearchActivityNew> search = Robolectric.buildActivity(SearchActivityNew.class).setup();
        // The company is picked first and the number typed second, so the search goes out with
        // both.
        pickCompany(search, "YTO Express");
        ((EditText) search.get().findViewById(R.id.et_search)).setText("YT9999999");
        search.get().findViewById(R.id.bt_search).performClick();

        // The search button starts the trace screen; building it from the same intent replays what
        // the search passed along.
        Intent traceIntent = nextStarted(search.get());
        Activity trace = Robolectric.buildActivity(ExpressLogisticsDetailActivity.class, traceIntent).setup().get();
        ListView timeline = ((PullToRefreshListView) trace.findViewById(R.id.xlv_logisticsInfomation)).getRefreshableView();
        waitUntil(() -> rowTexts(timeline).contains("Out for delivery in Kaifeng"));
        // The newer event has the smaller index, so the timeline lists the latest event first.
        assertTrue(rowTexts(timeline).indexOf("Out for delivery in Kaifeng") < rowTexts(timeline).indexOf("Picked up in Shanghai"));

        // A second, fresh search screen shows the number only if the earlier search stored it
        // somewhere outside the first screen object.
        SearchActivityNew reopened = Robolectric.buildActivity(SearchActivityNew.class).setup().get();
        assertTrue(rowTexts(reopened.findViewById(R.id.lv_history_express)).contains("YT9999999"));
    }

    @Test
    public void emptyNumberIsRefused() {
        SearchActivityNew search = Robolectric.buildActivity(SearchActivityNew.class).setup().get();
        // Before the tap the loading view is hidden, so a visible one afterwards would mean a
        // request began.
        assertFalse(search.findViewById(R.id.loading_view).isShown());
        search.findViewById(R.id.bt_search).performClick();
        assertEquals(app().getString(R.string.express_number_is_not_null), ShadowToast.getTextOfLatestToast());
        // No started activity means the empty number never led on to a search.
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void companyListReturnsTheChosenCompany() {
        ActivityController<SearchActivityNew> search = Robolectric.buildActivity(SearchActivityNew.class).setup();
        pickCompany(search, "ZTO Express");
        assertEquals("ZTO Express", ((TextView) search.get().findViewById(R.id.bt_express)).getText().toString());
    }

    @Test
    public void scanResultFillsTheNumber() {
        SearchActivityNew search = Robolectric.buildActivity(SearchActivityNew.class).setup().get();
        search.findViewById(R.id.bt_scan).performClick();
        Intent scanIntent = nextStarted(search);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        EditText typed = findEditText(scan);
        typed.setText("SF1000001");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The scanner's result is passed back by hand, the same way the company pick is.
        shadowOf(search).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("SF1000001", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
    }

    /**
     * Assumes the scanner's content view holds an EditText as its first child; any other first
     * child makes the cast fail.
     */
    private static EditText findEditText(Activity screen) {
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        return (EditText) content.getChildAt(0);
    }

    @Test
    public void waybillOfTheUsersParcelFindsItsDetails() {
        // The lookup below belongs to a logged-in user, so the session is set up first.
        loginAs("13800000001");
        // The exp_code extra fills the search field, so the editor action alone starts the lookup.
        NoSerachResultActivity find = Robolectric.buildActivity(NoSerachResultActivity.class,
                new Intent().putExtra("exp_code", "YT2000002")).setup().get();
        ((EditText) find.findViewById(R.id.ed_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent details = nextStarted(find);
        assertEquals(SerachDeatilsActivity.class.getName(), details.getComponent().getClassName());
        SerachDeatilsActivity screen = Robolectric.buildActivity(SerachDeatilsActivity.class, details).setup().get();
        assertEquals("YT2000002", ((TextView) screen.findViewById(R.id.tv_expressNumValue)).getText().toString());
        // The bill passed to the details screen carries id 5002, the parcel whose waybill is
        // YT2000002.
        assertEquals("5002", ((Bill) details.getSerializableExtra("bill")).id);
    }

    @Test
    public void unknownWaybillAsksOnce() {
        loginAs("13800000001");
        NoSerachResultActivity find = Robolectric.buildActivity(NoSerachResultActivity.class,
                new Intent().putExtra("exp_code", "NOPE0000")).setup().get();
        ((EditText) find.findViewById(R.id.ed_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> "None of your parcels has this waybill number".equals(ShadowToast.getTextOfLatestToast()));
        // A further second of main-looper time gives any repeated request the chance to go out
        // before the count is taken.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Exactly one call to the lookup path means the unknown number is asked once and not
        // retried.
        assertEquals(1, backend.calls.stream().filter("/cabzoo/app/order/search/byuinfo"::equals).count());
    }
}
