/*
 * Drives menus 2 to 4 of UserCourseFragment end to end against the AppRun test server. Each test
 * may first patch the server's data through the admin channel. Then open signs in through
 * LoginActivity, fetches the tv_index JSON itself, builds MainActivity with it and clicks one
 * left-menu entry. The AppChannel edition is forced to "apptv" before each test and cleared after
 * it, so these menus exist while the test runs. The static helpers await, text and buttons read
 * the result, and await also moves the main looper's fake clock so delayed work runs.
 */
package com.callerix.gwypxtv.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.ui.LoginActivity;
import com.callerix.gwypxtv.ui.MainActivity;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** J11, J15, J17: UserCourseFragment menus 2-4, in MainActivity on the tv_index tab of type 0. */
@RunWith(RobolectricTestRunner.class)
public class CollectiveLearningTest {
    /**
     * Runs before each test: the server is set up first, then the edition is forced so that menus
     * 2 to 4 are built.
     */
    @Before
    public void server() throws Exception {
        AppRun.server();
        edition("apptv");
    }

    /**
     * JUnit runs this after every test, failing ones too, so the forced edition never stays in
     * AppChannel's static field for later tests.
     */
    @After
    public void manifestEdition() throws Exception {
        edition(null);
    }

    /** Menus 2-4 exist only outside the Gw editions (the manifest's CHANNEL is gwtv): sets the cached edition; null = the manifest's. */
    public static void edition(String channel) throws Exception {
        // The field is static, so set takes null as its target; setAccessible lets the write
        // through whatever the field's access modifier is.
        Field f = AppChannel.class.getDeclaredField("channel");
        f.setAccessible(true);
        f.set(null, channel);
    }

    /** AppRun.until, moving the main looper's clock on too, so postDelayed work (tab selection) runs. */
    public static void await(BooleanSupplier done) {
        // Each poll first runs main-looper work due within the next 20 ms of fake time, then
        // checks the condition; 8000 is the limit handed to AppRun.until.
        AppRun.until(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        }, 8000);
    }

    /**
     * Turns a checked failure of the admin call into an AssertionError, so it can be called where
     * checked exceptions can't be thrown; the second argument is always null.
     */
    public static String admin(String what) {
        try {
            return AppRun.admin(what, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of a visible TextView, "-" if it is hidden. */
    public static String text(View in, int id) {
        // Hidden means INVISIBLE as well as GONE, so an assertion string marks each absent button
        // with "-".
        TextView v = in.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "-";
    }

    /** Signs zhangsan in through LoginActivity (which also fetches the interface JSON). */
    public static void signIn() throws Exception {
        // setup takes the activity through create, start and resume; typing waits until the login
        // interface config has arrived.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.until(() -> AppConfig.getInstance().login != null, 8000);
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Sign-in counts as done once a non-empty user bean is stored in SpUtil under "userbean".
        AppRun.until(() -> !SpUtil.getInstance().getString("userbean", "").isEmpty(), 8000);
        AppRun.until(() -> Shadows.shadowOf(login).getNextStartedActivity() != null, 8000); // the screen it opens next
    }

    /** Signs in, opens MainActivity on the "我的课程" tab (type 0) of tv_index and picks the left menu entry. */
    public static UserCourseFragment open(int menu) throws Exception {
        signIn();
        String json;
        // MainActivity reads its data from the intent, so the tv_index answer for user 1001 is
        // fetched here and passed as the "json" extra with position 0; try-with-resources closes
        // the stream.
        try (InputStream in = new URL(AppConfig.getInstance().tv_index + "?user_id=1001").openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", 0).putExtra("json", json)).setup().get();
        // A one-slot array, because the await lambda can only capture effectively final locals but
        // has to hand back the fragment it finds.
        UserCourseFragment[] f = new UserCourseFragment[1];
        // The fragment is looked up by tag "0", matching position 0. The wait also needs more than
        // menu rows in listLeft, so getChildAt(menu) below is never null; open(4), for example,
        // needs at least 5 rows.
        await(() -> (f[0] = (UserCourseFragment) main.getSupportFragmentManager().findFragmentByTag("0")) != null && f[0].listLeft.getChildCount() > menu);
        f[0].listLeft.getChildAt(menu).performClick();
        return f[0];
    }

    /**
     * Joins the trainees text and the start, end and see buttons in that order, with "-" for each
     * hidden one.
     */
    static String buttons(View row) {
        return text(row, R.id.tv_trainees) + " " + text(row, R.id.iv_start) + " " + text(row, R.id.iv_end) + " " + text(row, R.id.iv_see);
    }

    /**
     * Two activities in different years give two year tabs. The 2025 one appears on the first tab,
     * with its date cut to month-day and the buttons of status 0. The 2024 one, with status 2,
     * shows only the "查看" button and its times as given.
     */
    @Test
    public void activitiesByYearWithTheButtonsOfTheirStatus() throws Exception {
        // the 2024 activity's date is not in the year-month-day form: it is shown as it is
        AppRun.admin("patch", "{\"activities\":[{\"id\":401,\"activity_name\":\"党史集中学习\",\"activity_date\":\"2024/06/12\",\"begin_time\":\"2024-06-12 09:00:00\","
                + "\"end_time\":\"2024-06-12 11:00:00\",\"activity_status\":2,\"party_id\":0,\"signs\":[]},"
                + "{\"id\":402,\"activity_name\":\"经济形势报告会\",\"activity_date\":\"2025-03-05\",\"begin_time\":\"\",\"end_time\":\"\",\"activity_status\":0,\"party_id\":0,\"signs\":[]}]}");
        UserCourseFragment f = open(2);
        // The list is rebuilt asynchronously after the menu click, so the test waits for its
        // single row.
        await(() -> f.rlActivities.getChildCount() == 1);
        assertEquals(View.VISIBLE, f.llActivities.getVisibility());
        assertEquals(2, f.tabLayoutActivitiesYears.getTabCount());
        View row = f.rlActivities.getChildAt(0);
        assertEquals("经济形势报告会 03-05 未开始 签到 签离 -", text(row, R.id.tv_activity_name) + " " + text(row, R.id.tv_activity_date) + " " + buttons(row));
        // The row count stays 1 across the switch, so the wait checks the activity name instead.
        f.tabLayoutActivitiesYears.getTabAt(1).select();
        await(() -> "党史集中学习".equals(text(f.rlActivities.getChildAt(0), R.id.tv_activity_name)));
        row = f.rlActivities.getChildAt(0);
        assertEquals("2024/06/12 2024-06-12 09:00:00 2024-06-12 11:00:00 - - - 查看", text(row, R.id.tv_activity_date) + " " + text(row, R.id.tv_sign_in_time) + " " + text(row, R.id.tv_end_sign_in_time) + " " + buttons(row));
    }

    /**
     * The first year tab (2025) has no student files. The second has two people, each with their
     * study hours. A name query then narrows the second year to the one matching person.
     */
    @Test
    public void studentFilesByYearAndQueryByName() throws Exception {
        UserCourseFragment f = open(3);
        await(() -> "共计：0 人".equals(f.tvStudentNum.getText().toString()));
        assertEquals("2025", String.valueOf(f.tabLayoutLearningFile.getTabAt(0).getText()));
        f.tabLayoutLearningFile.getTabAt(1).select();
        await(() -> f.rlLearning.getChildCount() == 2);
        assertEquals("共计：2 人 张三 2.6学时 赵六 2.0学时", f.tvStudentNum.getText() + " " + text(f.rlLearning.getChildAt(0), R.id.tv_name) + " "
                + text(f.rlLearning.getChildAt(0), R.id.tv_period) + " " + text(f.rlLearning.getChildAt(1), R.id.tv_name) + " " + text(f.rlLearning.getChildAt(1), R.id.tv_period));
        // the query sends the name; its answer rebuilds the year tabs and shows the first year again
        f.etStudent.setText("赵");
        // The wait below compares identity, so it sees a new studentRecord object even when the
        // content could be equal.
        Object before = f.studentRecord;
        f.tvQuery.performClick();
        // The query's answer has arrived once the record object has been replaced and the
        // selection is back on tab 0.
        await(() -> f.studentRecord != before && f.tabLayoutLearningFile.getSelectedTabPosition() == 0);
        f.tabLayoutLearningFile.getTabAt(1).select();
        await(() -> f.rlLearning.getChildCount() == 1 && "赵六".equals(text(f.rlLearning.getChildAt(0), R.id.tv_name)));
        assertEquals("共计：1 人", f.tvStudentNum.getText().toString());
    }

    /**
     * With no activities the server gives no years. Menus 2, 3 and 4 are visited in turn, and all
     * three year tab layouts must then be empty; a sum of non-negative counts is 0 only if each
     * count is 0.
     */
    @Test
    public void noActivitiesGiveNoYearTabsInAnyMenu() throws Exception {
        AppRun.admin("patch", "{\"activities\":[]}");
        UserCourseFragment f = open(2);
        for (int menu : new int[]{3, 4}) {
            // Each click waits for the previous menu's loading dialog to close, plus
            // CatalogueTabsTest.later(200), so requests from two menus never overlap.
            await(() -> !f.getLoadingDialog().isShowing());
            CatalogueTabsTest.later(200);
            f.listLeft.getChildAt(menu).performClick();
        }
        await(() -> !f.getLoadingDialog().isShowing());
        CatalogueTabsTest.later(200);
        assertEquals(0, f.tabLayoutActivitiesYears.getTabCount() + f.tabLayoutLearningFile.getTabCount() + f.tabLayoutStatistic.getTabCount());
        // a query with no year chosen
        f.tvQuery.performClick();
        await(() -> !f.getLoadingDialog().isShowing());
        CatalogueTabsTest.later(200);
    }

    /**
     * Menu 4 shows one tab per year. Its first tab is loaded once tvNum1 reads "1". The 2024 tab's
     * six figures are asserted with no wait after select, so they must be in place as soon as the
     * tab is selected.
     */
    @Test
    public void statisticsOfAYearFromTheSignIns() throws Exception {
        UserCourseFragment f = open(4);
        await(() -> f.tabLayoutStatistic.getTabCount() == 2 && "1".equals(f.tvNum1.getText().toString()));
        f.tabLayoutStatistic.getTabAt(1).select();
        assertEquals("2024: 1 4.6 2 0 20 0.0%", f.tabLayoutStatistic.getTabAt(1).getText() + ": " + f.tvNum1.getText() + " " + f.tvNum2.getText() + " "
                + f.tvNum3.getText() + " " + f.tvNum4.getText() + " " + f.tvNum5.getText() + " " + f.tvNum6.getText());
    }
}
