package com.drasavia.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.ui.AppStart;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's start in its host: the backend stand-in, AppStart with its splash and version check,
 * then the screen it leads to (the first-run guide, whose button leads on to the main screen).
 * Prints what each screen shows. Run by the README's start command, not by the test run.
 */
public class StartApp extends AppHost {

    @Test
    public void start() {
        System.out.println("backend stand-in on " + backend.baseUrl());
        Activity screen = Robolectric.buildActivity(AppStart.class).setup().get();
        show(screen);
        while (true) {
            Intent next = nextStarted(screen);
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(screen);
            if (screen.findViewById(R.id.viewpager) == null) {
                return;
            }
            ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            show(screen);
            screen.findViewById(R.id.bt_experience).performClick();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen));
    }
}
