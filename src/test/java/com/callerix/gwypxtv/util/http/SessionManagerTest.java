/*
 * Tests of what SessionManager does when a screen starts: it checks the user's status, checks for
 * a newer version and reads the maintenance switch. Before each test a user is signed in. Each
 * test then changes the server through AppRun.admin("patch", ...), opens a DevelopmentActivity,
 * and runs the main looper until the effect shows. The effect may be a started intent, a toast, a
 * dialog, stored preferences, or calls in the server log. MyApplication.newVersionFound, the
 * preferences and the latest dialog are shared static state, so the tests set them explicitly. The
 * helpers are public static so that other test classes can sign in and wait in the same way.
 */
package com.callerix.gwypxtv.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.ScormBean;
import com.callerix.gwypxtv.ui.DevelopmentActivity;
import com.callerix.gwypxtv.ui.LoginActivity;
import com.callerix.gwypxtv.ui.MaintenancePageActivity;
import com.callerix.gwypxtv.ui.WelcomeActivity;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.CacheDirUtil;
import com.callerix.gwypxtv.util.ScormStudyTracker;
import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.view.CommonDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


/** J5 user status, J6 version check and update, J39 maintenance switch: what SessionManager does on each screen start. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    @Before
    public void signedIn() throws Exception {
        signIn();
    }

    /** A first screen fetches the interface JSON, then user 1001 is the stored, signed-in user. */
    public static void signIn() throws Exception {
        // newVersionFound is static and outlives a single test, so it is reset here; otherwise an
        // earlier test's update prompt would change this one.
        AppRun.server();
        MyApplication.newVersionFound = 0;
        // The first screen fetches the interface JSON. The wait below ends once its user_status
        // address is known.
        open();
        AppRun.until(() -> AppConfig.getInstance().user_status != null, 8000);
        // The server gets token t1 for user 1001, and the user stored locally carries the same
        // token, so the two agree.
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"token\":\"t1\"}}}");
        SpUtil.getInstance().putString("userbean", "{\"user_id\":\"1001\",\"token\":\"t1\",\"realname\":\"张三\",\"org_name\":\"市委组织部\",\"title\":\"干部网络学院\",\"user_status\":1}");
    }

    public static Activity open() {
        // setup() runs create, start and resume, which triggers SessionManager's checks.
        return Robolectric.buildActivity(DevelopmentActivity.class).setup().get();
    }

    /** Lets the main looper run, its clock moving on, until the condition holds. */
    public static void run(BooleanSupplier done) {
        AppRun.until(() -> {
            // Each poll advances the looper's clock by 50 ms, so delayed posts also fire. It gives
            // up after 8000 ms.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        }, 8000);
    }

    public static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        // The assignment keeps the intent, because getNextStartedActivity gives each started
        // intent out only once.
        run(() -> (next[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The server's state or log, read through its control path. */
    public static String server(String what) {
        try {
            // Wraps the checked exception in an AssertionError, so the call can be used inside
            // lambdas.
            return AppRun.admin(what, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int calls(String path) {
        // The limit -1 keeps trailing empty pieces, so a log that ends with the path is still
        // counted: "a/p b/p" split on "/p" gives three pieces, which means 2 calls.
        return server("log").split(path, -1).length - 1;
    }

    public static View button(Dialog d, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views by the text of a string resource; returns null when none shows it, which the
        // forced-update check uses.
        d.getWindow().getDecorView().findViewsWithText(found, d.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void disabledUserIsLoggedOutToTheLoginScreen() throws Exception {
        // back on a screen after the one above it has closed
        ActivityController<DevelopmentActivity> back = Robolectric.buildActivity(DevelopmentActivity.class).create();
        Robolectric.buildActivity(DevelopmentActivity.class).create().destroy();
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"enabled\":false}}}");
        Intent login = next(back.start().resume().get());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("账号已被禁用，请联系管理员", ShadowToast.getTextOfLatestToast());
        // The default "x" tells a cleared value apart from a missing one: logging out stores an
        // empty user.
        assertEquals("", SpUtil.getInstance().getString("userbean", "x"));
    }

    @Test
    public void syncFailStartsTheSyncUploadOnceAndTheTimeCountsOnce() throws Exception {
        CourseBean course = new CourseBean();
        course.course_id = 101;
        course.user_course_id = 9001;
        ScormBean sco = new ScormBean();
        sco.sco_id = "101-1";
        // Records 6 seconds of study locally before the server asks for an upload.
        ScormStudyTracker played = new ScormStudyTracker(course, sco);
        played.addSessionTime(6);
        played.saveStudy();
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"sync_fail\":1}}}");
        Activity a = open();
        // sync_fail 1 makes the screen upload the stored study and set is_upload to 1.
        run(() -> a.getSharedPreferences("config", 0).getInt("is_upload", 0) == 1);
        assertTrue(server("state").contains("\"uploads\":[\"[{"));
        open();
        // A second screen start must not upload again. Waiting for the second status call and for
        // the saved session time lets any second upload happen first.
        run(() -> calls("/api/user_status") == 2 && server("state").contains("\"session_time\""));
        // An extra 300 ms gives a late second upload the chance to show up in the log.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1, calls("/api/syncfail_upload_file"));
        JsonObject users = new JsonParser().parse(server("state")).getAsJsonObject().getAsJsonObject("state").getAsJsonArray("users").get(0).getAsJsonObject();
        // The session time is 6, not 12, so the 6 seconds were counted once.
        assertEquals(6, users.getAsJsonObject("progress").getAsJsonObject("101").getAsJsonObject("101-1").get("session_time").getAsInt());
    }

    @Test
    public void enabledUserGetsTheProfileRefreshedAndTheUploadFlagCleared() throws Exception {
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"org_name\":\"市委党校\"}}}");
        // A stale upload flag is set beforehand, and an enabled user's status check must clear it.
        MyApplication.getAppContext().getSharedPreferences("config", 0).edit().putInt("is_upload", 1).commit();
        Activity a = open();
        run(() -> "市委党校".equals(MyApplication.getUserBean().org_name));
        assertEquals(0, a.getSharedPreferences("config", 0).getInt("is_upload", 1));
        // An enabled user stays on the screen: nothing new is started.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void newerVersionDownloadsTheApkAndOpensTheInstaller() throws Exception {
        AppRun.admin("patch", "{\"app\":{\"latest_version\":\"2\"}}");
        Activity a = open();
        run(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // Confirming replaces the question with a progress dialog while the APK downloads.
        button(update, R.string.btn_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        Intent install = next(a);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the file through the app's FileProvider under external_cache.
        assertEquals("content://com.callerix.gwypxtv.fileprovider/external_cache/app.apk", install.getData().toString());
        // The download matches the file the server serves, byte count for byte count.
        assertEquals(new File("stubs/server/static/app.apk").length(), new File(CacheDirUtil.getExternalCache(), "app.apk").length());
        assertEquals(1, MyApplication.newVersionFound);
    }

    @Test
    public void updateDialogIsOptionalOrForcedAndAskedOncePerRun() throws Exception {
        // Starting with newVersionFound at 1 and no newer version, the check resets it to 0 and
        // shows no dialog.
        MyApplication.newVersionFound = 1;
        open();
        run(() -> MyApplication.newVersionFound == 0);
        assertNull(ShadowDialog.getLatestDialog());

        AppRun.admin("patch", "{\"app\":{\"latest_version\":\"2\"}}");
        open();
        run(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog optional = ShadowDialog.getLatestDialog();
        // Cancel is allowed on an optional update and closes the dialog.
        button(optional, R.string.btn_cancel).performClick();
        assertFalse(optional.isShowing());
        int asked = calls("/api/version_check");
        open();
        // A later start checks the version again but asks nothing new: the last dialog is still
        // the cancelled one, and no APK is fetched.
        run(() -> calls("/api/version_check") > asked);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertSame(optional, ShadowDialog.getLatestDialog());
        assertEquals(0, calls("/static/app.apk"));

        // The flag is reset so the next start may ask again. version_status 2 then makes the
        // update forced.
        MyApplication.newVersionFound = 0;
        AppRun.admin("patch", "{\"app\":{\"version_status\":2}}");
        open();
        run(() -> ShadowDialog.getLatestDialog() != optional);
        // The forced dialog has no cancel button and cannot be cancelled.
        assertNull(button(ShadowDialog.getLatestDialog(), R.string.btn_cancel));
        assertFalse(Shadows.shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void answersArriveAfterTheScreenThatAskedOrTheOneBeforeHasClosed() throws Exception {
        // the first screen closes once the next one is made, as the splash does: the next still offers the update
        AppRun.admin("patch", "{\"app\":{\"latest_version\":\"2\"}}");
        // Two screens are created and the first is destroyed before the second resumes, as the
        // splash does. The version answer must still reach the surviving screen.
        ActivityController<DevelopmentActivity> first = Robolectric.buildActivity(DevelopmentActivity.class).create();
        ActivityController<DevelopmentActivity> next = Robolectric.buildActivity(DevelopmentActivity.class).create();
        first.destroy();
        next.start().resume();
        run(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // back on it after a screen above it has closed: its user status still refreshes the profile
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"org_name\":\"市委党校\"}}}");
        // A screen created and destroyed above it stands for a closed screen. The restart below
        // must still refresh the profile from the status answer.
        Robolectric.buildActivity(DevelopmentActivity.class).create().destroy();
        next.pause().stop().restart().start().resume();
        run(() -> "市委党校".equals(MyApplication.getUserBean().org_name));
    }

    @Test
    public void underConstructionOpensTheServersMaintenancePage() throws Exception {
        AppRun.admin("patch", "{\"app\":{\"under_construction\":\"1\"}}");
        // under_construction 1 turns the first screen into the maintenance page.
        Activity page = AppRun.follow(open(), 8000);
        assertSame(MaintenancePageActivity.class, page.getClass());
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(AppConfig.getInstance().under_construction_url, url);
        // Fetches the page from the local server by swapping the configured host for the loopback
        // address. The page carries the maintenance text.
        try (InputStream in = new URL(url.replace("https://www.portal.example", "http://127.0.0.1")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("系统维护中"));
        }
    }

    @Test
    public void maintenancePageStaysWhileOnAndLeadsToWelcomeWhenOff() throws Exception {
        AppRun.admin("patch", "{\"app\":{\"under_construction\":\"1\"}}");
        ActivityController<MaintenancePageActivity> page = Robolectric.buildActivity(MaintenancePageActivity.class).create();
        // the system reports the page as the top of the app's task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = page.get().getComponentName();
        Shadows.shadowOf((ActivityManager) page.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        page.start().resume().visible();
        run(() -> "1".equals(AppConfig.getInstance().under_construction));
        // While the switch is on, the page opens nothing else.
        assertNull(Shadows.shadowOf(page.get()).getNextStartedActivity());

        AppRun.admin("patch", "{\"app\":{\"under_construction\":\"0\"}}");
        // After the switch goes off, restarting the page makes it lead to WelcomeActivity.
        page.pause().stop().restart().start().resume();
        assertEquals(WelcomeActivity.class.getName(), next(page.get()).getComponent().getClassName());
    }
}
