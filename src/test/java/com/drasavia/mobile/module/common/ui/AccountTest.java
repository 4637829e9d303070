/*
 * Tests register, login, password reset, phone binding, password change, logout and session
 * expiry, each through the real screens against AppHost's backend. Verification codes are read
 * from the backend's record of the SMS codes it sent, so typing them follows the user's path. Each
 * outcome is checked in three places: the screen's result or next intent, what UserUtils and the
 * preferences hold, and what the backend stored in its users, sessions and push tokens.
 */
package com.drasavia.mobile.module.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.module.common.base.JlbApp;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;
import com.drasavia.mobile.utils.UserUtils;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppHost {

    /**
     * Sets the text of an EditText found by id on any screen.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Polls until the latest toast text equals the given text.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen, as the user does. */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phoneneum, phone);
        type(login, R.id.edit_pwassword, password);
        // Returns right after the tap; callers wait for the outcome themselves.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private String sendCode(Activity screen, String phone) {
        screen.findViewById(R.id.btn_getcode).performClick();
        // The backend records each code it sends, so the wait ends once a code exists for this
        // phone.
        waitUntil(() -> backend.smsCode(phone) != null);
        return backend.smsCode(phone);
    }

    /** Changes the password "secret123" through the change-password screen. */
    private void changePasswordTo(String password) {
        // Assumes the logged-in user's current password is secret123.
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(update, R.id.et_oldPwd, "secret123");
        type(update, R.id.et_newPwd, password);
        type(update, R.id.et_newPwdAgain, password);
        update.findViewById(R.id.btn_ok).performClick();
        // The screen finishing marks the change as accepted.
        waitUntil(update::isFinishing);
    }

    @Test
    public void registeredUserLogsInWithTheNewPassword() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edit_phone, "13900001111");
        // sendCode runs first, as an argument, so the code is requested and known before it is
        // typed.
        type(register, R.id.edit_code, sendCode(register, "13900001111"));
        type(register, R.id.edit_pwassword, "fresh_pw1");
        register.findViewById(R.id.btn_register).performClick();
        waitUntil(register::isFinishing);
        // Result 3 and the phone_number extra hand the new number back to the screen that opened
        // registration.
        assertEquals(3, shadowOf(register).getResultCode());
        assertEquals("13900001111", shadowOf(register).getResultIntent().getStringExtra("phone_number"));

        LoginActivity login = logIn("13900001111", "fresh_pw1");
        waitUntil(login::isFinishing);
        assertEquals("13900001111", UserUtils.getUserInfo().getPhone());
        // The session id kept in preferences maps, in the backend, to this user's id.
        assertEquals(backend.findUser("13900001111").get("id").getAsInt(),
                (int) backend.sessions.get(PreferenceHelper.readString(app(), "key_sid")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = logIn("13800000001", "not_the_pw");
        waitForToast("Wrong phone number or password");
        // The screen stays open and no user is logged in.
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        logIn("", "secret123");
        assertEquals(app().getString(R.string.phone_is_not_null), ShadowToast.getTextOfLatestToast());
        // The login path was never called for an empty phone.
        assertFalse(backend.calls.contains("/uc/slogin/normal"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        ForgetPwasswordActivity forget = Robolectric.buildActivity(ForgetPwasswordActivity.class).setup().get();
        type(forget, R.id.edit_phone, "13800000002");
        type(forget, R.id.edit_forgotten_code, sendCode(forget, "13800000002"));
        type(forget, R.id.edit_forgotten_pwassword, "renewed_9");
        forget.findViewById(R.id.btn_ok).performClick();
        waitUntil(forget::isFinishing);

        LoginActivity login = logIn("13800000002", "renewed_9");
        waitUntil(login::isFinishing);
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void changedPhoneIsKeptByTheBackend() {
        loginAs("13800000001");
        BandPhoneNumActivity bind = Robolectric.buildActivity(BandPhoneNumActivity.class).setup().get();
        type(bind, R.id.et_phoneNum, "13700007777");
        type(bind, R.id.et_code, sendCode(bind, "13700007777"));
        bind.findViewById(R.id.btn_ok).performClick();
        waitUntil(bind::isFinishing);

        // A successful bind returns result 10017.
        assertEquals(10017, shadowOf(bind).getResultCode());
        // users[0] is read as the logged-in user 13800000001, which now has the new phone.
        assertEquals("13700007777", backend.data.getAsJsonArray("users").get(0).getAsJsonObject().get("phone").getAsString());
        // The key_name preference holds the new phone as well.
        assertEquals("13700007777", PreferenceHelper.readString(app(), "key_name"));

        // A new start loads the user from the preferences; the new phone changes the password.
        ((JlbApp) app()).setUserInfo(null);
        changePasswordTo("changed_77");
        // The changed password is found under the new phone, so the change used the updated login.
        assertEquals("changed_77", backend.findUser("13700007777").get("password").getAsString());
    }

    @Test
    public void changedPasswordIsKeptWithTheNewSession() {
        loginAs("13800000001");
        changePasswordTo("changed_77");

        JsonObject user = backend.findUser("13800000001");
        assertEquals("changed_77", user.get("password").getAsString());
        // The stored session id still maps to this user after the change, so the app keeps a valid
        // session.
        assertEquals(user.get("id").getAsInt(), (int) backend.sessions.get(PreferenceHelper.readString(app(), "key_sid")));
    }

    @Test
    public void logoutClearsTheSessionUnregistersPushAndOpensLogin() {
        loginAs("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The push token is read before logout so it can be looked up afterwards.
        String token = XGPushConfig.getToken(app());
        settings.findViewById(R.id.btn_user_exit).performClick();
        // Logout asks for confirmation, and tapping the dialog's OK text accepts it.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.ok));

        Intent next = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserUtils.isLogin());
        // The stored session id reads back empty.
        assertEquals("", PreferenceHelper.readString(app(), "key_sid"));
        // The push cancel call is awaited because it happens asynchronously.
        waitUntil(() -> backend.calls.contains("/pushgate/spush/cancel_register"));
        // The backend no longer holds this device's token.
        assertFalse(backend.data.getAsJsonArray("push_tokens").contains(new com.google.gson.JsonPrimitive(token)));
    }

    @Test
    public void sessionExpiredAnswerLogsOut() {
        loginAs("13800000001");
        // Clearing the backend's sessions makes the stored id unknown, so the next request is
        // answered as expired.
        backend.sessions.clear();
        MainActivity_HeNan main = Robolectric.buildActivity(MainActivity_HeNan.class).setup().get();

        // The main screen's first request meets the expired session, which leads to the login
        // screen, a logged-out state and the sid_invalid toast.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(UserUtils.isLogin());
        assertEquals(app().getString(R.string.sid_invalid), ShadowToast.getTextOfLatestToast());
    }
}
