/*
 * Robolectric tests of the study-activity screens reached from UserCourseFragment, run against the
 * local server that AppRun.server() starts. The tests check what the screens show and also the
 * server's state and log, which admin() reads. A typical test opens the fragment, clicks a button
 * on the first row, and takes over the screen that starts with AppRun.follow. It then polls with
 * await until the asynchronous answers arrive. QR bitmaps are read back with zxing, and the
 * decoded address is fetched as a phone would fetch it. Sticky EventBus events and the selected
 * edition are static, so they are reset around every test.
 */
package com.callerix.gwypxtv.ui;

import static com.callerix.gwypxtv.fragment.CollectiveLearningTest.admin;
import static com.callerix.gwypxtv.fragment.CollectiveLearningTest.await;
import static com.callerix.gwypxtv.fragment.CollectiveLearningTest.open;
import static com.callerix.gwypxtv.fragment.CollectiveLearningTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.fragment.CollectiveLearningTest;
import com.callerix.gwypxtv.fragment.UserCourseFragment;
import com.callerix.gwypxtv.service.TimerService;
import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.util.event.EventMessages;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * J12-J14, J16 from UserCourseFragment: the QR screen (its countdown, a phone signing in), activity detail,
 * add activity, student file; and AddOrgActivity and StudentFileDetailPartyBranchActivity, which only the
 * unused DYUserCourseFragment opens, started with the intents that fragment builds for them.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyActivitiesTest {
    /**
     * Set only by startedTimer. Tests that never build the countdown service leave it null, which
     * is why stop() checks it before destroying.
     */
    ServiceController<TimerService> timer;

    /**
     * Runs before each test: the server comes up, the "apptv" edition is chosen, and sticky events
     * are cleared. Clearing them stops a CodeMessage or ResetMessage left by an earlier test from
     * reaching a screen that registers in this one.
     */
    @Before
    public void server() throws Exception {
        AppRun.server();
        CollectiveLearningTest.edition("apptv");
        EventBusHelper.bus.removeAllStickyEvents();
    }

    @After
    public void stop() throws Exception {
        // Destroying the controller ends the service's countdown, so it cannot tick into the next
        // test.
        if (timer != null) timer.destroy();
        EventBusHelper.bus.removeAllStickyEvents();
        CollectiveLearningTest.edition(null);
    }

    /** The text of the QR shown in the view, read back with zxing. */
    static String decode(ImageView view) throws Exception {
        // Expects the view to hold a BitmapDrawable. Before the QR is drawn this throws, and
        // theTypeSaysStartOrEnd catches that and treats it as "not yet".
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel, laid out row by row with the row stride equal to the width; a 300x300
        // bitmap gives 90000 ARGB values for RGBLuminanceSource.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // read as a pure (generated, unrotated) code: the camera-image detector misses about 1 in 100 of them
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    static View row(UserCourseFragment f) {
        // Null until the adapter has laid out a row, which is why callers test for null inside
        // await.
        return ((RecyclerView) f.getView().findViewById(R.id.rl_activities)).getChildAt(0);
    }

    /** Clicks a button of the first activity row of the shown year and follows to the QR screen. */
    static QRBitmapActivity press(UserCourseFragment f, int button) {
        // Waits for the button to be visible as well as for the row, because which buttons a row
        // shows depends on the activity's state.
        await(() -> row(f) != null && row(f).findViewById(button).getVisibility() == View.VISIBLE);
        row(f).findViewById(button).performClick();
        // Returns the screen the click started, built and waited for up to 8000 ms. The cast fails
        // if any other screen opened.
        return (QRBitmapActivity) AppRun.follow(f.getActivity(), 8000);
    }

    /** The server's record of the activity, up to the end of its sign-ins. */
    static String activity(int id) {
        String state = admin("state");
        // Finds the activity's object in the state dump by its id prefix, so 402 matches
        // {"id":402, and not a longer id such as 4021. The cut then ends at the first "]}" after
        // that object's "signs" key.
        int at = state.indexOf("{\"id\":" + id + ",");
        return state.substring(at, state.indexOf("]}", state.indexOf("\"signs\"", at)));
    }

    /** Creates the service that the screen started, as Android would, counting down from the given seconds. */
    TimerService startedTimer(QRBitmapActivity qr, int seconds) throws Exception {
        // Robolectric only records startService intents. This waits for the intent and builds the
        // service from it, as the system would.
        await(() -> shadowOf(qr).peekNextStartedService() != null);
        timer = Robolectric.buildService(TimerService.class, shadowOf(qr).getNextStartedService());
        // Sets totalSeconds through reflection before create(), so the countdown starts from the
        // given value: 900 seconds is 15:00, and the first ticks show 14:59.
        Field total = TimerService.class.getDeclaredField("totalSeconds");
        total.setAccessible(true);
        total.setInt(timer.get(), seconds);
        return timer.create().get();
    }

    @Test
    public void startShowsTheSignInQrWithItsCountdownAndAPhoneSignsIn() throws Exception {
        // Pressing start should store the activity and type, show the countdown and date, and put
        // a QR on screen that signs a phone in.
        UserCourseFragment f = open(2);
        QRBitmapActivity qr = press(f, R.id.iv_start);
        startedTimer(qr, 900);
        // Accepts 14:50 to 14:59, because some ticks may pass before the check runs.
        await(() -> qr.tvCountDown.getText().toString().matches("签到倒计时：14:5\\d"));
        // The screen stores the activity id 402 and type 1 (start). Both are joined into one
        // string so that a failure shows both values.
        assertEquals(402 + "/" + 1, SpUtil.getInstance().getInt("key_activities", 0) + "/" + SpUtil.getInstance().getInt("key_activities_type", 0));
        // the date line comes from the Date header of the stand-in's answer on port 80
        assertTrue(qr.tvTime.getText().toString().startsWith("今天是" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + " 星期"));
        // The address carries the user, the activity, the type and a timestamp.
        String url = decode(qr.ivScanner);
        assertTrue(url, url.matches("https://www\\.portal\\.example/api/download\\?user_id=1001&activity_id=402&type=1&timestamp=\\d+"));
        // Opening the decoded address plays the part of a phone scanning it. The server answers
        // with a page that contains the success text.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("签到成功"));
        // The sign-in shows up on the server as a record for student 1001 with a begin_sign_time.
        assertTrue(activity(402).matches("(?s).*\"signs\":\\[\\{\"student_id\":1001,\"begin_sign_time\":\"\\d{4}-.*"));
        // the list reloads on the screen's ResetMessage: the activity runs, only its end button is left
        await(() -> "进行中 - 签离 -".equals(text(row(f), R.id.tv_trainees) + " " + text(row(f), R.id.iv_start) + " "
                + text(row(f), R.id.iv_end) + " " + text(row(f), R.id.iv_see)));
        // meanwhile other screens show the corner QR and the time left; it reopens the QR without a new request
        View corner = f.getActivity().findViewById(R.id.cl_qr);
        // The corner QR lives on the fragment's own activity, not on the QR screen.
        assertEquals(View.VISIBLE, corner.getVisibility());
        // The corner's time left follows the same countdown, so it also reads between 14:50 and
        // 14:59.
        assertTrue(text(f.getActivity().getWindow().getDecorView(), R.id.tv_countdown_time).matches("14:5\\d"));
        assertTrue(decode(f.getActivity().findViewById(R.id.iv_qr)).contains("&activity_id=402&type=1&"));
        // Clicking the corner reopens the QR screen, and it must show the same activity and type.
        corner.performClick();
        assertTrue(decode(((QRBitmapActivity) AppRun.follow(f.getActivity(), 8000)).ivScanner).contains("&activity_id=402&type=1&"));
        // Counts pieces of the log split on the path: exactly one begin request, so reopening from
        // the corner sent no new one.
        assertEquals(1, admin("log").split("activity_beginOrEndActivity").length - 1);
    }

    @Test
    public void qrScreenBackInFrontSignsInNotAgain() throws Exception {
        UserCourseFragment f = open(2);
        await(() -> row(f) != null && row(f).findViewById(R.id.iv_start).getVisibility() == View.VISIBLE);
        row(f).findViewById(R.id.iv_start).performClick();
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // hands each intent out only once.
        Intent[] start = new Intent[1];
        await(() -> (start[0] = shadowOf(f.getActivity()).getNextStartedActivity()) != null);
        // Builds the QR screen by hand instead of with follow, so the test holds the controller
        // and can drive its lifecycle.
        ActivityController<QRBitmapActivity> qr = Robolectric.buildActivity(QRBitmapActivity.class, start[0]).setup();
        await(() -> shadowOf(qr.get()).peekNextStartedService() != null);
        // Sends the screen to the background and back. Restarting must not send a second begin
        // request, and the QR must stay the same.
        qr.pause().stop().restart().start().resume();
        SearchActivityTest.settle(qr.get());
        assertEquals(1, admin("log").split("activity_beginOrEndActivity").length - 1);
        assertTrue(decode(qr.get().ivScanner).contains("&activity_id=402&type=1&"));
    }

    @Test
    public void theTypeSaysStartOrEnd() throws Exception {
        // Checks that the end button asks for an end (type 2) and the start button for a start
        // (type 1).
        UserCourseFragment f = open(2);
        // ending an activity that has not started: the server refuses, the screen shows why and closes
        QRBitmapActivity qr = press(f, R.id.iv_end);
        await(qr::isFinishing);
        assertEquals("活动尚未开始", ShadowToast.getTextOfLatestToast());
        // A refused end starts no countdown service.
        assertNull(shadowOf(qr).getNextStartedService());
        press(f, R.id.iv_start);
        // Once the start is accepted, the server shows activity_status 1.
        await(() -> activity(402).contains("\"activity_status\":1"));
        QRBitmapActivity end = press(f, R.id.iv_end);
        // the start's countdown service is still queued: wait for the end's own answer
        await(() -> SpUtil.getInstance().getInt("key_activities_type", 0) == 2);
        // The start's service intent is still queued on this screen, so this only shows that a
        // service intent is waiting, not which one.
        assertTrue(shadowOf(end).peekNextStartedService() != null);
        // The server has set an end_time and moved the activity to status 2.
        assertTrue(activity(402).matches("(?s).*\"end_time\":\"\\d{4}-.*\"activity_status\":2.*"));
        String[] url = new String[1];
        // Retries until the end QR is drawn: the decode throws before then, and returning false
        // lets await try again.
        await(() -> {
            try {
                return (url[0] = decode(end.ivScanner)).contains("&activity_id=402&type=2&");
            } catch (Exception notYetDrawn) {
                return false;
            }
        });
        // a phone scanning the sign-out QR records a sign-out
        new URL(url[0]).openStream().close();
        // begin_sign_time is empty because this student only signed out.
        assertTrue(activity(402).matches("(?s).*\"signs\":\\[\\{\"student_id\":1001,\"begin_sign_time\":\"\",\"end_sign_time\":\"\\d{4}-.*"));
    }

    @Test
    public void countdownRefreshesTheQrAndClosesTheScreenAtItsEnd() throws Exception {
        // A sticky CodeMessage sets the seconds left and redraws the QR, and the end of the
        // countdown closes the screen.
        QRBitmapActivity qr = press(open(2), R.id.iv_start);
        await(() -> shadowOf(qr).peekNextStartedService() != null);
        String first = decode(qr.ivScanner);
        // The short sleep lets the clock move on before the refresh, so the redrawn code can
        // differ from the first.
        Thread.sleep(2);
        // 720 seconds shows as 12:00. The event is sticky, so the screen receives it even if it
        // registers later.
        EventBusHelper.bus.postSticky(new EventMessages.CodeMessage(720));
        await(() -> "签到倒计时：12:00".equals(qr.tvCountDown.getText().toString()));
        assertNotEquals(first, decode(qr.ivScanner));
        // A 2-second countdown reaches its end within the await window.
        TimerService service = startedTimer(qr, 2);
        await(() -> shadowOf(service).isStoppedBySelf());
        // The default of -1 tells a stored 0 apart from a missing key: the stored activity id is
        // reset to 0 when the countdown ends.
        assertEquals(0, SpUtil.getInstance().getInt("key_activities", -1));
        assertTrue(qr.isFinishing());
        // The label last shows 00:01, so the screen closes without drawing 00:00.
        assertEquals("签到倒计时：00:01", qr.tvCountDown.getText().toString());
    }

    /** Picks the year tab of the fragment's list and clicks the first row's child view (0: the row). */
    static void choose(UserCourseFragment f, int tabs, int list, int year, int child) {
        // Both ids are passed in because the activity list and the student file list use different
        // tab and list views.
        TvTabLayout years = f.getView().findViewById(tabs);
        RecyclerView rows = f.getView().findViewById(list);
        // Waits until the first tab is selected, i.e. the first load has placed its tabs, before
        // switching to another year.
        await(() -> years.getSelectedTabPosition() == 0);
        years.getTabAt(year).select();
        // A child of 0 means the row itself is clicked; any other value is a view id inside the
        // row, which must be visible first.
        await(() -> rows.getChildCount() > 0 && (child == 0 || rows.getChildAt(0).findViewById(child).getVisibility() == View.VISIBLE));
        (child == 0 ? rows.getChildAt(0) : rows.getChildAt(0).findViewById(child)).performClick();
    }

    static String record(View v) {
        // The name, sign-in time, sign-out time and duration of one record row, joined with single
        // spaces.
        return text(v, R.id.tv_activity_name) + " " + text(v, R.id.tv_sign_in_time) + " " + text(v, R.id.tv_end_sign_in_time) + " " + text(v, R.id.tv_learning_duration);
    }

    @Test
    public void activityDetailCoursesSignInsQueryByNameAndShareQr() throws Exception {
        UserCourseFragment f = open(2);
        // Year tab 1 holds activity 401, and its see button opens the detail screen.
        choose(f, R.id.tabLayout_activities_years, R.id.rl_activities, 1, R.id.iv_see);
        ActivitiesDetailActivity d = (ActivitiesDetailActivity) AppRun.follow(f.getActivity(), 8000);
        assertEquals("党史集中学习 | 参训人数：2 人 | 2024-06-12  2024-06-12 09:00:00-2024-06-12 11:00:00",
                d.tvActivity.getText() + " | " + d.tvStudentNum.getText() + " | " + d.tvActivityDate.getText());
        await(() -> d.recyclerView.getChildCount() == 2);
        assertEquals("党史学习教育", text(d.recyclerView.getChildAt(0), R.id.tv_course_name));
        // The second entry of the left list switches the detail screen to the sign-in list.
        d.listLeft.getChildAt(1).performClick();
        await(() -> d.rlActivities.getChildCount() == 2);
        View first = d.rlActivities.getChildAt(0);
        assertEquals("共计：2 人 张三 320****99001011234 119分钟 2.6学时", d.tvNum.getText() + " " + text(first, R.id.tv_name) + " "
                + text(first, R.id.tv_identifier) + " " + text(first, R.id.tv_learning_duration) + " " + text(first, R.id.tv_period));
        // The query filters sign-ins by a part of the name, leaving one row and a count of 1.
        d.etStudent.setText("赵");
        d.findViewById(R.id.tv_query).performClick();
        await(() -> d.rlActivities.getChildCount() == 1);
        assertEquals("赵六 共计：1 人", text(d.rlActivities.getChildAt(0), R.id.tv_name) + " " + d.tvNum.getText());
        // The third entry shows the QR pane. This activity's QR carries type 0.
        d.listLeft.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, d.rlActivitiesQr.getVisibility());
        assertTrue(decode(d.ivScanner).matches("https://www\\.portal\\.example/api/download\\?user_id=1001&activity_id=401&type=0&timestamp=\\d+"));
    }

    @Test
    public void addStudyRefusesAnEmptyNameThenAddsAndTheListReloads() throws Exception {
        UserCourseFragment f = open(2);
        await(() -> row(f) != null);
        f.getView().findViewById(R.id.tv_add_activity).performClick();
        AddStudyActivity add = (AddStudyActivity) AppRun.follow(f.getActivity(), 8000);
        // With an empty name the screen shows the error toast, stays open and sends nothing to the
        // server.
        add.findViewById(R.id.iv_add).performClick();
        assertEquals(add.getString(R.string.tv_add_study_error), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing() || admin("log").contains("activity_saveOrUpdate"));
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per looper turn
        add.et.setText("学习新思想");
        add.findViewById(R.id.iv_add).performClick();
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // the list reloads: this year's tab comes first, with the new activity not started
        TvTabLayout years = f.getView().findViewById(R.id.tabLayout_activities_years);
        // A reload of the list adds the current year's tab, making three tabs, with the new
        // activity in the first row.
        await(() -> years.getTabCount() == 3 && "学习新思想".equals(text(row(f), R.id.tv_activity_name)));
        // The current year's tab comes first, and the new row shows the not-started status.
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()) + " 未开始", years.getTabAt(0).getText() + " " + text(row(f), R.id.tv_trainees));
    }

    @Test
    public void studentFileDetailOfTheChosenYear() throws Exception {
        // Tab 3 of the fragment is the student file list; year tab 1 and a click on the row itself
        // open the detail.
        UserCourseFragment f = open(3);
        choose(f, R.id.tabLayout_learning_file, R.id.rl_learning, 1, 0);
        StudentFileDetailActivity d = (StudentFileDetailActivity) AppRun.follow(f.getActivity(), 8000);
        // Only one record exists for that year.
        await(() -> d.list.getChildCount() == 1);
        assertEquals("张三    学习档案", d.tvStudent.getText().toString());
        assertEquals("党史集中学习 2024-06-12 09:00:00 2024-06-12 11:00:00 119分钟", record(d.list.getChildAt(0)));
    }

    @Test
    public void partyBranchAddAndStudentFile() throws Exception {
        // The org screen needs a signed-in user, and it takes no extras, so an empty intent is
        // enough.
        CollectiveLearningTest.signIn();
        AddOrgActivity add = Robolectric.buildActivity(AddOrgActivity.class, new Intent()).setup().get();
        add.findViewById(R.id.iv_add).performClick();
        // An empty name shows the error toast; the looper turn below lets the button take the next
        // click.
        assertEquals(add.getString(R.string.tv_add_org_error), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        add.et.setText("第二党支部");
        add.findViewById(R.id.iv_add).performClick();
        await(add::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The new branch name now appears in the server state.
        assertTrue(admin("state").contains("\"name\":\"第二党支部\""));
        // Built with the year, party_id and student_id extras. The detail lists that student's
        // records in that branch for that year.
        StudentFileDetailPartyBranchActivity d = Robolectric.buildActivity(StudentFileDetailPartyBranchActivity.class,
                new Intent().putExtra("year", "2024").putExtra("party_id", "501").putExtra("student_id", "1001")).setup().get();
        await(() -> d.list.getChildCount() == 1);
        // The heading is followed by the row's sign time.
        assertEquals("张三    学习档案 2024-07-01", d.tvStudent.getText() + " " + text(d.list.getChildAt(0), R.id.tv_sign_time));
        assertEquals("支部主题党日 2024-07-01 14:00:00 2024-07-01 16:00:00 90分钟", record(d.list.getChildAt(0)));
    }
}
