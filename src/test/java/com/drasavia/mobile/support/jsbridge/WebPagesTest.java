/*
 * Robolectric tests of the web pages the app hosts. A page's script calls named bridge handlers
 * through the web container, and each test checks the screen a handler starts, the session it
 * reads or clears, or what it records at the test backend. The call helper dispatches a handler
 * with its JSON data and stores the handler's answer in a shared one-slot array, which tests read
 * or wait on. Pages are built from a container activity given a home_url extra. The loaded URL and
 * the cookies show what the app adds to that URL.
 */
package com.drasavia.mobile.support.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.module.common.ui.AppStart;
import com.drasavia.mobile.module.common.ui.LoginActivity;
import com.drasavia.mobile.module.common.ui.PageContainerActivity;
import com.drasavia.mobile.module.common.ui.WebActivity;
import com.drasavia.mobile.module.personalcenter.ui.MeDiscountCouponActivity;
import com.drasavia.mobile.module.personalcenter.ui.RechargeActivity;
import com.drasavia.mobile.utils.UserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebPagesTest extends AppHost {

    /**
     * One slot, written by the answer callback in call; it is a final array so the lambda can
     * change it, and it holds only the last answer.
     */
    private final String[] answer = new String[1];

    /**
     * A container page on a shop URL; it logs nobody in, so tests that need a session log in
     * first.
     */
    private PageContainerActivity page() {
        return Robolectric.buildActivity(PageContainerActivity.class,
                new Intent().putExtra("home_url", "http://web.shop.example/optimus/h5/index")).setup().get();
    }

    /** A call from the page's script to the named handler, with its data; the answer lands in answer[0]. */
    private boolean call(JsBridgeWebViewActivity page, String handler, String data) {
        // dispatch returns whether the handler took the call; only the getUidSid test asserts that
        // result.
        return ((JsBridgeWebView) page.findViewById(R.id.bwv_webContainer)).dispatch(handler, data, a -> answer[0] = a);
    }

    /**
     * The logged-in test user's uid is 1001, and the sid must equal the one stored under key_sid.
     */
    @Test
    public void getUidSidAnswersTheStoredSession() {
        loginAs("13800000001");
        PageContainerActivity page = page();
        assertTrue(call(page, "getUidSid", null));
        JsonObject session = new com.google.gson.Gson().fromJson(answer[0], JsonObject.class);
        assertEquals("1001", session.get("uid").getAsString());
        assertEquals(PreferenceHelper.readString(app(), "key_sid"), session.get("sid").getAsString());
        assertEquals("1", session.get("gid").getAsString());
    }

    @Test
    public void openModuleOpensAPageContainerWithItsUrl() {
        PageContainerActivity page = page();
        call(page, "openModule", "{\"url\":\"http://web.shop.example/optimus/h5/goods\",\"is_refresh\":true}");
        Intent next = nextStarted(page);
        assertEquals(PageContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://web.shop.example/optimus/h5/goods", next.getStringExtra("home_url"));

        // A page route after # stays behind the app's query.
        PageContainerActivity routed = Robolectric.buildActivity(PageContainerActivity.class,
                new Intent().putExtra("home_url", "http://web.shop.example/optimus/h5/index#/orders")).setup().get();
        // getLastLoadedUrl gives the exact URL handed to the WebView, so the check sees where the
        // app put its query relative to the # route.
        String loaded = shadowOf((WebView) routed.findViewById(R.id.bwv_webContainer)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("#/orders"));
    }

    @Test
    public void showRechargeOpensRecharge() {
        loginAs("13800000001");
        PageContainerActivity page = page();
        call(page, "showRecharge", null);
        assertEquals(RechargeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /**
     * The logout handler must both end the stored session and open the login screen.
     */
    @Test
    public void logoutClearsTheSession() {
        loginAs("13800000001");
        PageContainerActivity page = page();
        call(page, "logout", null);
        assertFalse(UserUtils.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /**
     * Startup runs first with a preference flag set. After login, the coupon page must carry the
     * app's query, with p1 first and the package name as p11, and the session cookie for the
     * cookie URL.
     */
    @Test
    public void webPageLoadsItsUrlWithTheAppsQueryAndCookie() {
        PreferenceHelper.write(app(), "11030000", true);
        nextStarted(Robolectric.buildActivity(AppStart.class).setup().get());
        loginAs("13800000001");
        MeDiscountCouponActivity coupons = Robolectric.buildActivity(MeDiscountCouponActivity.class).setup().get();
        String loaded = shadowOf((WebView) coupons.findViewById(R.id.bwv_webContainer)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://web.vendor.example/optimus/h5/coupon/owned_list?p1="));
        assertTrue(loaded, loaded.contains("&p11=com.drasavia.henan"));
        String cookie = CookieManager.getInstance().getCookie(Apis1.Urls.COOKIE_URL);
        assertTrue(cookie, cookie.contains("sid=" + PreferenceHelper.readString(app(), "key_sid")));
        assertTrue(cookie, cookie.contains("uid=1001"));
    }

    /**
     * Paying a shop order with Alipay from the page answers 0 to the page and leaves a pending
     * trade bound to order 9001, since nothing marks it paid.
     */
    @Test
    public void shopOrderPaidByAlipayFromThePageStaysUnpaid() {
        loginAs("13800000001");
        PageContainerActivity page = page();
        call(page, "charge4order", "{\"charge_way\":\"alipay\",\"order_id\":\"9001\",\"body\":\"Umbrella\"}");
        waitUntil(() -> "0".equals(answer[0]));
        JsonObject trade = backend.data.getAsJsonArray("trades").get(0).getAsJsonObject();
        assertEquals("9001", trade.get("order_id").getAsString());
        assertEquals("pending", trade.get("status").getAsString());
    }

    /**
     * A server that cannot be reached gets the same answer 0 back to the page as an unpaid
     * payment.
     */
    @Test
    public void shopOrderThatCannotReachTheServerAnswersThePage() throws Exception {
        loginAs("13800000001");
        PageContainerActivity page = page();
        backendUnreachable();
        call(page, "charge4order", "{\"charge_way\":\"alipay\",\"order_id\":\"9001\",\"body\":\"Umbrella\"}");
        waitUntil(() -> "0".equals(answer[0]));
    }

    /**
     * The toast text is the message the backend returns for a new favourite. The backend stores
     * the URL decoded, so the plain URL is compared.
     */
    @Test
    public void favouriteIsKeptAtTheBackend() {
        loginAs("13800000001");
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://web.shop.example/goods/42").putExtra("title", "Umbrella")).setup().get();
        web.findViewById(R.id.foot_fav).performClick();
        waitUntil(() -> "Added to your favourites".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject kept = backend.data.getAsJsonArray("favourites").get(0).getAsJsonObject();
        assertEquals("http://web.shop.example/goods/42", kept.get("url").getAsString());
    }
}
