/*
 * Drives the launch activity, the first-run guide and the main screen under Robolectric, checking
 * which activity each step starts next. Whether the guide appears depends on the boolean
 * preference under key "11030000". The first test goes through the guide to the main screen and
 * then expects that flag to be set. The second test sets the flag beforehand and expects the
 * launch to skip the guide. The last two tests cover the main screen for a logged-in and a
 * logged-out user, including its fragment count after recreation.
 */
package com.drasavia.mobile.module.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.module.henan.MainActivity_HeNan;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppHost {

    /**
     * Builds AppStart through setup (create, start, resume) and returns the intent it started;
     * callers read only the component class of that intent.
     */
    private Intent launch() {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        return nextStarted(start);
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseButtonOpensTheMainScreen() {
        Intent guide = launch();
        assertEquals(FirstRunActivity.class.getName(), guide.getComponent().getClassName());

        FirstRunActivity firstRun = Robolectric.buildActivity(FirstRunActivity.class, guide).setup().get();
        ViewPager pages = firstRun.findViewById(R.id.viewpager);
        // Moves to the third page (index 2). The experience button is looked up only after the
        // wait confirms it is in the hierarchy, so the click cannot hit a null view.
        pages.setCurrentItem(2);
        waitUntil(() -> firstRun.findViewById(R.id.bt_experience) != null);
        firstRun.findViewById(R.id.bt_experience).performClick();

        assertEquals(MainActivity_HeNan.class.getName(), nextStarted(firstRun).getComponent().getClassName());
        // This is the key the second test writes by hand, so finishing the guide once is what
        // sends later launches straight to the main screen.
        assertTrue(PreferenceHelper.readBoolean(app(), "11030000"));
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() {
        PreferenceHelper.write(app(), "11030000", true);
        assertEquals(MainActivity_HeNan.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsBalanceAndWaitingParcelsComputedByTheBackend() {
        loginAs("13800000001");
        MainActivity_HeNan main = Robolectric.buildActivity(MainActivity_HeNan.class).setup().get();
        TextView balance = main.findViewById(R.id.account);
        TextView badge = main.findViewById(R.id.tv_untakeExpressRemind);

        // Balance and badge text are checked only once the badge is visible, so the assertions run
        // after the backend's answer has been applied to the views.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("¥12.50", balance.getText().toString());
        assertEquals("2 parcels waiting", badge.getText().toString());
    }

    @Test
    public void loggedOutTileOpensLogin() {
        MainActivity_HeNan main = Robolectric.buildActivity(MainActivity_HeNan.class).setup().get();
        main.findViewById(R.id.wait_).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Turned, the screen keeps one main part.
        MainActivity_HeNan turned = Robolectric.buildActivity(MainActivity_HeNan.class).setup().recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }
}
