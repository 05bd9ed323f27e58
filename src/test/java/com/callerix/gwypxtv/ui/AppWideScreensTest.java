/*
 * Tests screens the whole app shares, after SessionManagerTest.signIn in each test. It covers the
 * development page opened from a portal tile, the full-screen video player and its keys, and the
 * update-progress dialog tied to the screen in front. It also covers the idle screen saver's timer
 * per edition, the crash page reached through CustomActivityOnCrash's handler, and the live
 * broadcast list. The edition is written by reflection into AppChannel's static field and cleared
 * after each test. run and server, used to wait and to read server state, come from
 * SessionManagerTest.
 */
package com.callerix.gwypxtv.ui;

import static com.callerix.gwypxtv.util.http.SessionManagerTest.run;
import static com.callerix.gwypxtv.util.http.SessionManagerTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.http.SessionManagerTest;
import com.callerix.gwypxtv.view.playview.MkPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import cat.ereza.customactivityoncrash.provider.CaocInitProvider;

/** J37 video player, J38 development page, J40 screen saver, J41 crash page and the live broadcast screen. */
@RunWith(RobolectricTestRunner.class)
public class AppWideScreensTest {
    @Before
    public void signedIn() throws Exception {
        SessionManagerTest.signIn();
    }

    /** AppChannel keeps the edition; null makes it read the manifest's (gwtv) again. */
    @After
    public void manifestEdition() throws Exception {
        edition(null);
    }

    /**
     * Writes AppChannel's static field directly; null makes the edition come from the manifest
     * again.
     */
    static void edition(String name) throws Exception {
        Field channel = AppChannel.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, name);
    }

    /**
     * Sends only ACTION_DOWN, with no ACTION_UP, and returns whether the activity consumed the
     * key.
     */
    static boolean key(Activity a, int code) {
        return a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /**
     * Robolectric's shadow gives null when no activity was started, which the screen saver tests
     * assert.
     */
    static Intent started(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void portalTileOpensTheDevelopmentPage() {
        LearningPortalActivity portal = Robolectric.buildActivity(LearningPortalActivity.class).setup().get();
        portal.findViewById(R.id.iv_live_broadcast_course).performClick();
        Activity page = AppRun.follow(portal, 8000);
        assertSame(DevelopmentActivity.class, page.getClass());
        assertTrue(AppRun.screen(page).contains("功能开发中，敬请期待"));
    }

    @Test
    public void fullVideoPlaysItsUrlAndKeysControlIt() {
        String url = "https://www.portal.example/static/video.mp4";
        // The URL is registered with a 60000 ms duration and no preparation delay, so the shadow
        // player can prepare it and report that length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FullVideoActivity video = Robolectric.buildActivity(FullVideoActivity.class, new Intent().putExtra("url", url)).setup().get();
        MkPlayerView player = video.findViewById(R.id.player);
        // run waits until playback has started; CENTER then pauses it and BACK finishes the
        // activity.
        run(player::isPlaying);
        assertEquals(60000, player.getMaxPlayerProgress());
        key(video, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isPlaying());
        key(video, KeyEvent.KEYCODE_BACK);
        assertTrue(video.isFinishing());
    }

    @Test
    public void updateProgressShowsOnTheScreenInFrontNotOnAClosedOne() {
        // The lifecycle steps leave the first page resumed in front and the second destroyed. The
        // progress dialog opened by downloadApk must belong to the first page's context, not the
        // closed one's, and run then waits until it is no longer showing.
        ActivityController<DevelopmentActivity> first = Robolectric.buildActivity(DevelopmentActivity.class).setup();
        first.pause();
        ActivityController<DevelopmentActivity> second = Robolectric.buildActivity(DevelopmentActivity.class).setup();
        first.stop();
        second.pause();
        first.restart().start().resume();
        second.stop().destroy();
        BaseActivity.downloadApk("https://www.portal.example/static/app.apk");
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertSame(first.get(), ((ContextWrapper) progress.getContext()).getBaseContext());
        run(() -> !progress.isShowing());
    }

    @Test
    public void fifteenIdleMinutesOpenTheScreenSaverAndAnyKeyClosesIt() throws Exception {
        // In the dxykt edition the idle timer runs. After 14 minutes nothing has started, and the
        // 15th minute starts ScreenSaverActivity, which shows "干部网络学院" and finishes on any key.
        edition("dxykt");
        Activity page = Robolectric.buildActivity(DevelopmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        assertNull(started(page));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        Intent saver = started(page);
        assertEquals(ScreenSaverActivity.class.getName(), saver.getComponent().getClassName());
        ScreenSaverActivity screen = Robolectric.buildActivity(ScreenSaverActivity.class, saver).setup().get();
        assertTrue(screen.tvPortal.isShown());
        assertEquals("干部网络学院", screen.tvPortal.getText().toString());
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(screen.isFinishing());
    }

    /**
     * A touch at minute 10 restarts the timer, so nothing starts by minute 20. The key sent then
     * does not restart it, so 5 more minutes, 15 after the touch, start the saver. In the manifest
     * edition (gwtv) countDownTimer stays null and nothing starts, even after 16 minutes.
     */
    @Test
    public void touchRestartsTheIdleTimerKeysDoNotAndGwtvHasNone() throws Exception {
        edition("dxykt");
        Activity page = Robolectric.buildActivity(DevelopmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertNull(started(page));
        key(page, KeyEvent.KEYCODE_DPAD_DOWN);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals(ScreenSaverActivity.class.getName(), started(page).getComponent().getClassName());

        edition(null);
        Activity gwtv = Robolectric.buildActivity(DevelopmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
        assertNull(((BaseActivity) gwtv).countDownTimer);
        assertNull(started(gwtv));
    }

    @Test
    public void uncaughtExceptionOpensTheCrashPageWhichReportsIt() throws Exception {
        // Kept so the finally block can put back the handler that the crash library's provider
        // replaces.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Setting up the provider by its authority installs the crash library's default
        // uncaught-exception handler.
        Robolectric.setupContentProvider(CaocInitProvider.class, "com.callerix.gwypxtv.customactivityoncrashinitprovider");
        Activity page = Robolectric.buildActivity(DevelopmentActivity.class).setup().get();
        // The handler ends the process after opening the crash page; the exit is stopped here.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the test run normally under this security manager;
            // only exit is stopped.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception that carries the exit status; if the handler
                // returned without exiting, the catch would not run and no status would be
                // checked.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));
        } catch (SecurityException exit) {
            assertEquals("exit 10", exit.getMessage());
        } finally {
            // Restored in finally, so later tests run without the security manager and with the
            // earlier handler.
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        Intent crash = started(page);
        assertEquals(ErrorActivity.class.getName(), crash.getComponent().getClassName());
        // The crash intent starts ErrorActivity, which finishes itself during setup. The server
        // state must then hold the report, with the message, user 1001, device "4" and software
        // version "1.0".
        assertTrue(Robolectric.buildActivity(ErrorActivity.class, crash).setup().get().isFinishing());
        run(() -> server("state").contains("boom in test"));
        String state = server("state");
        assertTrue(state.contains("\"user_id\":\"1001\",\"device\":\"4\""));
        assertTrue(state.contains("\"software_version\":\"1.0\""));
    }

    /**
     * The server's one live appears as one list row. Clicking it hides ivBg, and play hides the
     * list. The first BACK is consumed and shows the list again without finishing; the second BACK
     * finishes.
     */
    @Test
    public void liveScreenListsTheServersLivesAndPlaysOne() {
        LiveBroadcastActivity live = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        run(() -> live.listLeft.getChildCount() == 1);
        assertTrue(AppRun.screen(live).contains("直播\n  形势政策报告\n  赵明\n  教授\n  2025-01-01 09:00"));
        live.listLeft.getChildAt(0).performClick();
        run(() -> live.ivBg.getVisibility() == View.GONE);

        live.ivPlay.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, live.listLeft.getVisibility());
        assertTrue(key(live, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, live.listLeft.getVisibility());
        assertFalse(live.isFinishing());
        key(live, KeyEvent.KEYCODE_BACK);
        assertTrue(live.isFinishing());
    }

    @Test
    public void liveNotOnAirShowsItsMessageInsteadOfPlaying() throws Exception {
        // A live with status 2 and a message replaces the server's lives.
        AppRun.admin("patch", "{\"lives\":[{\"category_name\":\"预告\",\"lives\":[{\"live_name\":\"下周\",\"live_status\":2,\"message\":\"直播尚未开始\"}]}]}");
        LiveBroadcastActivity live = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        run(() -> live.listLeft.getChildCount() == 1);
        live.listLeft.getChildAt(0).performClick();
        // One second of looper time lets the click's request return; the message then comes as a
        // toast, and ivBg stays visible because nothing plays.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, live.ivBg.getVisibility());
    }
}
