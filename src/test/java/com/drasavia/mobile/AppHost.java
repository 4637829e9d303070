package com.drasavia.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the tests: a fresh backend stand-in on 127.0.0.1 for each test, the app pointed at it,
 * and helpers that drive the host as a user and the screen would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    /** One server for the run, so that answers still on their way reach a live port; its state is new for each test. */
    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new Backend(Backend.defaultData());
            backend.start(0);
        }
        backend.reset();
        Constans.API_BASE_URL = backend.baseUrl();
        // The host device's storage and id, which a real device has.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.provider.Settings.Secure.putString(app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /** Points the app at a port where nothing answers, as when the server cannot be reached. */
    protected static void backendUnreachable() throws java.io.IOException {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            Constans.API_BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock going on, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Runs the main looper, its clock going on, for the given time. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The next activity the screen starts, once it does. */
    public static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs the user in as the login screen stores it: session prefs and the user object. */
    protected void loginAs(String phone) {
        JsonObject user = backend.findUser(phone);
        String sid = backend.login(user);
        UserInfo info = new Gson().fromJson(backend.userInfo(user, sid), UserInfo.class);
        UserUtils.saveUserInfo(app(), sid, info.getId(), phone);
        UserUtils.setUserInfo(info);
    }

    /** Taps the visible view that shows the text, as a user does. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every row of the list, as the list shows them. */
    public static List<String> rowTexts(android.widget.ListView list) {
        List<String> texts = new ArrayList<String>();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    /** The texts a user sees on the screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
