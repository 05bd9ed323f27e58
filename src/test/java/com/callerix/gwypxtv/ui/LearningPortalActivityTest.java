/*
 * Checks the four learning-portal tiles. Each click stores two portal-type preferences and starts
 * its screen, and the excellent-course tile leads to a one-tab MainActivity that loads its course
 * list. The class also holds the TV helpers shared with other tests: signIn leaves touch mode and
 * signs in, press delivers keys through the window root, idle advances the main looper in small
 * steps while other threads run, and focused finds the focused view.
 */
package com.callerix.gwypxtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.fragment.CourseRecommendFragment;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;

/** J7: the four tiles of the learning portal (gwtv edition). Also the TV helpers of J8–J10's tests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LearningPortalActivityTest {
    @Before
    public void server() throws Exception {
        AppRun.server();
    }

    /** Signs zhangsan in on the login screen, as on a TV (no touch mode); returns the portal it opens. */
    public static LearningPortalActivity signIn() throws Exception {
        // Touch mode is turned off before anything is built, so focus and key navigation behave as
        // on a TV for the whole session.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until the interface JSON has filled in the login address before the form is used.
        AppRun.until(() -> AppConfig.getInstance().login != null, 8000);
        login.etUsername.setText("zhangsan");
        login.etPassword.setText("123456");
        login.tv_login.performClick();
        return (LearningPortalActivity) AppRun.follow(login, 8000);
    }

    /** Presses remote keys on the activity's window (through its ViewRootImpl, as the system delivers them). */
    public static void press(Activity a, int... keys) {
        ViewRootImpl root = a.getWindow().getDecorView().getViewRootImpl();
        // Grants window focus through the shadow when the activity lacks it, so the keys reach a
        // focused window.
        if (!a.hasWindowFocus()) ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        for (int key : keys) {
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // Each key is followed by 400 ms of idling, so focus moves and any replies settle
            // before the next key is pressed.
            idle(400);
        }
    }

    /** Lets the main looper, its clock and the network threads run for about ms. */
    public static void idle(int ms) {
        // Runs in 20 ms steps: idle(400) makes 20 steps, a remainder such as the 10 in 310 is
        // dropped, and any value below 20 runs no step at all.
        for (int i = 0; i < ms / 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                // The real sleep lets background threads, such as the network ones, make progress
                // while the looper's clock advances.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of quietly shortening the wait.
                throw new AssertionError(e);
            }
        }
    }

    public static View focused(Activity a) {
        // Returns null when nothing in the window holds focus.
        return a.getWindow().getDecorView().findFocus();
    }

    @Test
    public void eachTileStoresItsPortalAndOpensItsScreen() throws Exception {
        LearningPortalActivity portal = signIn();
        // Each row holds the tile id, the expected learning_portal_type, the expected
        // key_learning_portal_type and the activity it starts; only the excellent-course tile
        // stores two different values.
        Object[][] tiles = {{R.id.iv_dy_learning, 1, 1, HomeActivity.class}, {R.id.iv_gb_learning, 0, 0, HomeActivity.class},
                {R.id.iv_live_broadcast_course, 3, 3, DevelopmentActivity.class}, {R.id.iv_dx_excellent_course, 0, 2, MainActivity.class}};
        Intent next = null;
        for (Object[] tile : tiles) {
            portal.findViewById((Integer) tile[0]).performClick();
            // A short idle lets the click's work run before the started intent is read.
            idle(100);
            next = Shadows.shadowOf(portal).getNextStartedActivity();
            assertEquals(((Class<?>) tile[3]).getName(), next.getComponent().getClassName());
            assertEquals(tile[1], SpUtil.getInstance().getInt("learning_portal_type", -1));
            assertEquals(tile[2], SpUtil.getInstance().getInt("key_learning_portal_type", -1));
        }
        // the excellent-course tile: a one-tab bar whose tab loads course_commend_classical
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1000);
        assertEquals(1, main.mTabLayout.getTabCount());
        assertEquals("星河书院精品课", main.mTabLayout.getTabAt(0).getText());
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertSame(CourseRecommendFragment.class, tab.getClass());
        AppRun.until(() -> AppRun.screen(main).contains("新时代党的建设"), 8000);
        // The log keeps request bodies with escaped quotes, so the expected text doubles the
        // backslashes.
        assertTrue(AppRun.admin("log", null).contains("POST /api/course_commend_classical {\\\"user_id\\\":\\\"1001\\\""));
        assertTrue(AppRun.screen(main).contains("\n  精品课\n"));
    }
}
