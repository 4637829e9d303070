/*
 * Robolectric tests of the balance recharge flow against the test backend. Each test logs in one
 * phone number, opens the recharge, statement or result screen and drives its views. It then
 * checks both what the screen shows and what the backend recorded. Amounts at the backend are in
 * cents, so the starting balance of 1250 shows as ¥12.50, and a paid recharge of 500 raises it to
 * 17.50. The helpers wait for the backend's balance query or its trades list before returning,
 * rather than assuming the requests are done when setup returns.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.henan.wxapi.WXPayEntryActivity;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends AppHost {

    /**
     * Logs in and opens the recharge screen, returning only once the screen has asked the backend
     * for the balance, so later clicks act on a loaded screen.
     */
    private RechargeActivity openRecharge() {
        loginAs("13800000001");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitUntil(() -> backend.calls.contains("/acc/app/account/getbyuid"));
        return recharge;
    }

    /**
     * Gives entry 0 of the backend's trades list, waiting until that list exists; in a test that
     * makes one trade, that is the trade.
     */
    private JsonObject lastTrade() {
        waitUntil(() -> backend.data.has("trades"));
        return backend.data.getAsJsonArray("trades").get(0).getAsJsonObject();
    }

    /**
     * The test user's balance as the backend keeps it, in cents: 1250 is ¥12.50.
     */
    private int balance() {
        return backend.findUser("13800000001").get("balance").getAsInt();
    }

    /**
     * The rows arrive from the backend, so the test waits for the credit row before checking the
     * others; the heading balance of 1250 cents shows as ¥12.50.
     */
    @Test
    public void statementListsTheRowsAndTheBalance() {
        loginAs("13800000001");
        AccountenquiryActivity statement = Robolectric.buildActivity(AccountenquiryActivity.class).setup().get();
        // The rows live in the inner ListView of the pull-to-refresh wrapper, not in the wrapper
        // itself.
        ListView rows = ((PullToRefreshListView) statement.findViewById(R.id.accountInfos)).getRefreshableView();
        waitUntil(() -> rowTexts(rows).contains("+¥10.00"));
        assertTrue(rowTexts(rows).contains("WeChat " + app().getString(R.string.recharge)));
        assertTrue(rowTexts(rows).contains("-¥2.00"));
        assertEquals("¥12.50", ((TextView) statement.findViewById(R.id.tv_accountBalance)).getText().toString());
    }

    /**
     * With no amount typed and no channel clicked, confirming makes a WeChat trade of 500 cents.
     * Nothing marks that trade paid, so it stays pending and the balance stays 1250.
     */
    @Test
    public void unpaidWeChatRechargeLeavesTheBalance() {
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.btn_confirm).performClick();
        Intent answer = nextStarted(recharge);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry screen gets the app's own intent with no error code put on it, unlike the paid
        // case below.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();

        assertEquals(500, lastTrade().get("total_fee").getAsInt());
        assertEquals("pending", lastTrade().get("status").getAsString());
        assertEquals(1250, balance());
    }

    /**
     * Choosing Alipay and typing 20 yuan sends 2000 cents; the app then shows the cancel toast and
     * returns to the main screen, while the trade stays pending.
     */
    @Test
    public void unpaidAlipayRechargeLeavesTheBalance() {
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.ll_chinabank_other_alipay).performClick();
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("20");
        recharge.findViewById(R.id.btn_confirm).performClick();

        waitUntil(() -> app().getString(R.string.cancelcharger).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity_HeNan.class.getName(), nextStarted(recharge).getComponent().getClassName());
        assertEquals(2000, lastTrade().get("total_fee").getAsInt());
        assertEquals("alipay", lastTrade().get("channel").getAsString());
        assertEquals(1250, balance());
    }

    /**
     * The UnionPay plugin activity runs with the app's intent, and its result goes back to the
     * recharge screen. The plugin's tn extra must be the trade_no the backend made.
     */
    @Test
    public void unpaidUnionPayRechargeLeavesTheBalance() {
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.ll_chinabank_other_bankcard).performClick();
        recharge.findViewById(R.id.btn_confirm).performClick();
        Intent pay = nextStarted(recharge);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayActivity plugin = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // receiveResult hands the plugin's result code and intent to the recharge screen's
        // onActivityResult for this request, as a finished plugin would.
        shadowOf(recharge).receiveResult(pay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());

        assertEquals(app().getString(R.string.cancelcharger), ShadowToast.getTextOfLatestToast());
        assertEquals(lastTrade().get("trade_no").getAsString(), pay.getStringExtra("tn"));
        assertEquals(1250, balance());
    }

    /**
     * A fail result keeps the recharge screen open and shows a dialog. Tapping its retry button
     * must make a second trade on the same UnionPay channel, not switch channels.
     */
    @Test
    public void failedUnionPayIsRetriedWithUnionPay() {
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.ll_chinabank_other_bankcard).performClick();
        recharge.findViewById(R.id.btn_confirm).performClick();
        Intent pay = nextStarted(recharge);
        shadowOf(recharge).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertTrue(!recharge.isFinishing());

        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.retry));
        waitUntil(() -> backend.data.getAsJsonArray("trades").size() == 2);
        for (com.google.gson.JsonElement trade : backend.data.getAsJsonArray("trades")) {
            assertEquals("unionpay", trade.getAsJsonObject().get("channel").getAsString());
        }
    }

    /**
     * Zero is wiped from the field as it is typed. An amount of 1001 yuan is refused with a toast
     * before any trade is requested, so the backend has no trades list at all.
     */
    @Test
    public void zeroAndMoreThan1000AreRefused() {
        RechargeActivity recharge = openRecharge();
        EditText amount = recharge.findViewById(R.id.et_amount);
        amount.setText("0");
        assertEquals("", amount.getText().toString());

        amount.setText("1001");
        recharge.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app().getString(R.string.recharge_balance_is_more_than_1000), ShadowToast.getTextOfLatestToast());
        assertTrue(!backend.data.has("trades"));
    }

    /**
     * markPaid credits 500 cents, so 1250 becomes 1750. The WeChat entry screen with error code 0
     * then makes the recharge screen start the result screen, while the recharge screen stays
     * open. The result screen must show 17.50.
     */
    @Test
    public void paidTradeRaisesTheBalanceThatTheResultShows() {
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.btn_confirm).performClick();
        nextStarted(recharge);
        backend.markPaid(lastTrade().get("trade_no").getAsString());
        Intent paid = new Intent(app(), WXPayEntryActivity.class).putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0);
        Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup();

        Intent result = nextStarted(recharge);
        assertEquals(RechargeConfirmActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(!recharge.isFinishing());
        Activity confirm = Robolectric.buildActivity(RechargeConfirmActivity.class, result).setup().get();
        View success = confirm.findViewById(R.id.ll_recharge_success);
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("17.50", ((TextView) confirm.findViewById(R.id.tv_account_coin)).getText().toString());
    }

    /**
     * The stored balance is set to 1250 before the result screen opens. With the backend
     * unreachable, the screen must end on its failure view.
     */
    @Test
    public void unreachableBalanceEndsInTheFailureView() throws Exception {
        loginAs("13800000001");
        com.drasavia.mobile.utils.UserUtils.setBalance("1250");
        backendUnreachable();
        Activity confirm = Robolectric.buildActivity(RechargeConfirmActivity.class).setup().get();
        View failure = confirm.findViewById(R.id.ll_recharge_failure);
        waitUntil(() -> {
            // Each check idles the main looper for one second, so that work the screen posts with
            // a delay gets to run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return failure.getVisibility() == View.VISIBLE;
        });
    }

    /**
     * The result screen queries the balance more than once. The count taken before it opens lets
     * the test wait for its first query and check that exactly one query ran in the next 500 ms.
     * The trade is then marked paid, so only a later query can see the 500-cent credit that gives
     * 17.50.
     */
    @Test
    public void creditArrivingAfterTheFirstQueryIsStillShown() {
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.btn_confirm).performClick();
        nextStarted(recharge);
        int asked = java.util.Collections.frequency(backend.calls, "/acc/app/account/getbyuid");
        Activity confirm = Robolectric.buildActivity(RechargeConfirmActivity.class).setup().get();
        waitUntil(() -> java.util.Collections.frequency(backend.calls, "/acc/app/account/getbyuid") > asked);
        // The next query waits a while, and the credit arrives before it.
        runFor(500);
        assertEquals(asked + 1, java.util.Collections.frequency(backend.calls, "/acc/app/account/getbyuid"));
        backend.markPaid(lastTrade().get("trade_no").getAsString());

        View success = confirm.findViewById(R.id.ll_recharge_success);
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("17.50", ((TextView) confirm.findViewById(R.id.tv_account_coin)).getText().toString());
    }
}
