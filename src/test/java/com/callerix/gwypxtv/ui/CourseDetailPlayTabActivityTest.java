/*
 * Robolectric tests of the course detail and play screen, checking both the UI and the server
 * state read through AppRun.admin. signIn goes through the login screen and stores the portal
 * activity, and open uses that portal to start a course the way a card does, then waits until it
 * plays. So signIn must come before open, and open must come before leave, which reads the screen
 * controller that open stores. Playback runs on ShadowMediaPlayer, using media info registered for
 * VIDEO. Tests let playback time pass by idling the main looper rather than by waiting. SCORM
 * progress is checked in the per-user LitePal rows, in the sync JSON built by ScormStudyTracker,
 * and on the server after leave stops the screen.
 */
package com.callerix.gwypxtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.ScormStudy;
import com.callerix.gwypxtv.db.ScormDao;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.ScormStudyTracker;
import com.callerix.gwypxtv.view.playview.MkPlayerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** J31–J35: course detail and play, favorite, elective, SCORM progress and its sync, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailPlayTabActivityTest {
    /**
     * URL the tests register with ShadowMediaPlayer and expect to find as the player's play path.
     */
    static final String VIDEO = "https://www.portal.example/static/video.mp4";
    /**
     * The screen reached after login, set by signIn; open starts courses from it.
     */
    Activity portal;
    /**
     * Controller of the screen opened last, kept so that leave and the tests can drive its
     * lifecycle.
     */
    ActivityController<CourseDetailPlayTabActivity> screen;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        // With the default 5000 ms video, each chapter ends after five seconds of idled time.
        video(5000);
    }

    static void video(int ms) {
        // Registers VIDEO with a duration of ms and a preparation delay of 0; registering again
        // replaces the earlier entry, which lets tests ask for a longer video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    void signIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until AppConfig holds the login configuration before typing, then follows the
        // activity that the login button starts.
        AppRun.until(() -> AppConfig.getInstance().login != null, 8000);
        login.etUsername.setText(name);
        login.etPassword.setText(password);
        login.tv_login.performClick();
        portal = AppRun.follow(login, 8000);
    }

    /** Opens the course as a card does, and waits until its chapter plays. */
    CourseDetailPlayTabActivity open(int id) {
        // Only course_id and course_no are set, as on a card; the screen loads the name, lecturer
        // and chapters itself.
        CourseBean card = new CourseBean();
        card.course_id = id;
        card.course_no = "C" + id;
        CourseDetailPlayActivity.start(portal, card);
        // CourseDetailPlayActivity.start fires an Intent from portal; Robolectric records that
        // Intent, and it is used here to build and set up the Tab screen.
        screen = Robolectric.buildActivity(CourseDetailPlayTabActivity.class, Shadows.shadowOf(portal).getNextStartedActivity()).setup();
        CourseDetailPlayTabActivity a = screen.get();
        AppRun.until(() -> a.player.isPlaying(), 8000);
        return a;
    }

    /** Leaves the screen as the host does (onStop syncs), and lets the sync finish. */
    void leave(String serverHas) throws Exception {
        // pause comes before stop as in a real lifecycle; the wait needs both the server state to
        // contain serverHas and no unsynced rows left locally, and only then is the screen
        // destroyed.
        screen.pause().stop();
        AppRun.until(() -> state().contains(serverHas) && ScormStudyTracker.buildSyncJson().isEmpty(), 8000);
        screen.destroy();
    }

    static void idle(long ms) {
        // Moves the main looper clock forward by ms and runs the messages that fall due; this is
        // how the tests let playback time pass.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View v) {
        v.performClick();
        idle(10); // butterknife takes the next click only after the looper ran
    }

    static int chapter(CourseDetailPlayTabActivity a) throws Exception {
        // chapterIndex is private, so reflection reads it; 0 is the first chapter.
        java.lang.reflect.Field f = CourseDetailPlayTabActivity.class.getDeclaredField("chapterIndex");
        f.setAccessible(true);
        return f.getInt(a);
    }

    static int icon(ImageView v) {
        // The resource id the drawable was created from, to compare with R.mipmap ids.
        return Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static String state() {
        return admin("state");
    }

    static String admin(String what) {
        try {
            // Whitespace is removed so that contains checks can match compact JSON; any exception
            // becomes an AssertionError, so lambdas passed to AppRun.until need not declare it.
            return AppRun.admin(what, null).replaceAll("\\s", "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String api(String key) throws Exception {
        // Reads an api response for user 1001 straight from the local address, bypassing the app.
        try (InputStream in = new URL("http://127.0.0.1/api/" + key + "?user_id=1001").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void j31DetailShowsAndPlaysChaptersThenOpensTheNextCourse() throws Exception {
        signIn("zhangsan", "123456");
        CourseDetailPlayTabActivity a = open(101);
        assertEquals("党史学习教育", a.tvCourseName.getText().toString());
        assertTrue(a.tvLecturer.getText().toString().contains("赵明"));
        assertEquals("系统学习党的百年奋斗历程。", a.tvIntroduction.getText().toString());
        assertEquals("课程时长：30分钟", a.tvCourseTime.getText().toString());
        assertEquals(2, a.mTabLayout.getTabCount());
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.ll_subject.getVisibility());

        // After 2100 ms of idling, the lower bound of 1900 lets the shown progress trail the idled
        // time.
        idle(2100);
        assertEquals(5000, a.seek.getMax());
        assertTrue(a.seek.getProgress() >= 1900);
        assertEquals("00:05", a.tvProTimer2.getText().toString());
        click(a.imgPlayer);
        assertFalse(a.player.isPlaying());
        click(a.imgPlayer);
        assertTrue(a.player.isPlaying());
        // Four DPAD_RIGHT presses must move about 1000 ms, so each press moves 250 ms; for
        // example, 2000 becomes 3000, and the 100 ms margin allows for play during idle(10).
        int target = a.seek.getProgress() + 1000;
        for (int i = 0; i < 4; i++) a.seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle(10);
        assertTrue(a.player.getPlayerProgress() >= target && a.player.getPlayerProgress() < target + 100);

        // The menu button shows the chapter list; picking chapter 2 hides the list and plays that
        // chapter.
        click(a.videoImgMenu);
        assertEquals(View.VISIBLE, a.ll_recyclerView.getVisibility());
        a.recyclerView.getChildAt(1).performClick();
        idle(10);
        assertEquals(View.INVISIBLE, a.ll_recyclerView.getVisibility());
        assertEquals(1, chapter(a));
        assertTrue(a.player.isPlaying());

        // 5100 ms goes past the 5000 ms last chapter, so the screen starts course 104 and finishes
        // itself.
        idle(5100);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(104, ((CourseBean) next.getSerializableExtra("course")).course_id);
        assertTrue(a.isFinishing());
    }

    /** J31 by remote: OK on 全屏播放, then the fullscreen keys; nothing else on the screen is shown or focused meanwhile. */
    @Test
    public void fullscreenTakesTheRemotesKeys() throws Exception {
        // A two-minute video keeps playing through all the key presses; leaving touch mode lets
        // key focus move as it does with a remote.
        video(120000);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        signIn("zhangsan", "123456");
        CourseDetailPlayTabActivity a = open(101);
        // The first center press enters fullscreen and hides the subject panel; the second center
        // press pauses.
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(a.ll_subject.isShown());
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(a.player.isPlaying());
        // Right moves focus into the bottom bar, then onto the seek bar, where one more right
        // seeks forward.
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(a.videoBottomLayout.hasFocus());
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(a.seek, LearningPortalActivityTest.focused(a));
        int position = a.player.getPlayerProgress();
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(a.player.getPlayerProgress() > position);
        // Up opens the chapter list with the first chapter focused; down then center picks chapter
        // 2.
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, a.ll_recyclerView.getVisibility());
        assertEquals(0, a.recyclerView.getChildAdapterPosition(a.recyclerView.findContainingItemView(LearningPortalActivityTest.focused(a))));
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, chapter(a));
        AppRun.until(() -> a.player.isPlaying(), 8000);
        // Down from the last chapter leaves focus on it, because there is nothing below.
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, a.recyclerView.getChildAdapterPosition(a.recyclerView.findContainingItemView(LearningPortalActivityTest.focused(a))));
        // Back closes only the list, and the screen stays in fullscreen.
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_BACK);
        assertEquals(View.INVISIBLE, a.ll_recyclerView.getVisibility());
        assertFalse(a.ll_subject.isShown());
        // Right then left lands on the menu button, and center reopens the list without pausing.
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(a.videoImgMenu, LearningPortalActivityTest.focused(a));
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.ll_recyclerView.getVisibility());
        assertTrue(a.player.isPlaying());
        // Two backs: the first closes the list and the second leaves fullscreen; the screen itself
        // stays open.
        LearningPortalActivityTest.press(a, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK);
        assertTrue(a.ll_subject.isShown());
        assertFalse(a.isFinishing());
    }

    @Test
    public void j32FavoriteTogglesOnTheServer() throws Exception {
        signIn("zhangsan", "123456");
        CourseDetailPlayTabActivity a = open(101);
        // The icon starts as not favorite; ivCollection adds 101 to the server favorites after
        // 102, and ivFavorite removes it and clears is_favorite.
        assertEquals(R.mipmap.collection_black_wsc, icon(a.ivFavorite));
        click(a.ivCollection);
        AppRun.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(R.mipmap.collection_black_ysc, icon(a.ivFavorite));
        assertTrue(state().contains("\"favorites\":[102,101]"));
        click(a.ivFavorite);
        AppRun.until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(0, a.course.is_favorite);
        assertTrue(state().contains("\"favorites\":[102]"));
    }

    @Test
    public void j33ElectAndWithdrawReloadTheDetail() throws Exception {
        signIn("zhangsan", "123456");
        CourseDetailPlayTabActivity a = open(101);
        // After 1100 ms the detail has loaded, and course 101 starts elected, so the cancel icon
        // shows.
        idle(1100);
        assertEquals(R.mipmap.cancel_black, icon(a.ivCourseElective));
        click(a.ivCourseElectiveAndWithdrawal);
        AppRun.until(() -> a.course.user_course_id == 0, 8000);
        assertEquals("退选成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.elective_black, icon(a.ivCourseElective));
        click(a.ivCourseElective);
        AppRun.until(() -> a.course.user_course_id > 0, 8000);
        assertEquals("选课成功", ShadowToast.getTextOfLatestToast());
        // The new user_course_id must appear both in the server's electives map and in every local
        // SCORM row of course 101.
        int uc = a.course.user_course_id;
        assertTrue(state().contains("\"electives\":{\"103\":9002,\"101\":" + uc + "}"));
        for (ScormStudy s : ScormDao.findStudiesForCourse(101)) assertEquals(uc, s.user_course_id);
    }

    /** A course whose manifest has no chapters: each detail screen shows it, elects or withdraws it, and is come back to. */
    @Test
    public void courseWithoutChaptersShowsElectsAndComesBack() throws Exception {
        // The fourth course of the server data gets an empty scos array, then course 104 is opened
        // in each of the three detail screen types.
        com.callerix.gwypxtv.fragment.CatalogueTabsTest.patch("courses", c -> c.get(3).getAsJsonObject().add("scos", new com.google.gson.JsonArray()));
        signIn("zhangsan", "123456");
        CourseBean card = new CourseBean();
        card.course_id = 104;
        card.course_no = "C104";
        for (Class<? extends Activity> type : java.util.Arrays.asList(CourseDetailPlayTabActivity.class, CourseDetailPlayActivity.class, CourseDetailPlayNewActivity.class)) {
            // Each screen gets the course extra directly, without going through portal.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, new Intent().putExtra("course", card)).setup();
            android.widget.TextView name = c.get().findViewById(R.id.tv_course_name);
            AppRun.until(() -> "新时代党的建设".equals(name.getText().toString()), 8000);
            // Clicks elect or withdraw, lets it settle, then stops, restarts and resumes the
            // screen before destroying it.
            click(c.get().findViewById(R.id.iv_course_elective_withdrawal));
            SearchActivityTest.settle(c.get());
            c.pause().stop().restart().start().resume();
            idle(100);
            c.pause().stop().destroy();
        }
        // the Tab screen elects, the Play screen withdraws; the New screen's button has no click bound
        assertEquals(2, admin("log").split("course_elective|course_unelective").length - 1);
    }

    /** A video that never gets ready: the full-screen video and the course player reload it once after an error, not forever. */
    @Test
    public void videoThatNeverPlaysIsReloadedOnceNotForever() throws Exception {
        // A preparation delay of -1 means ShadowMediaPlayer never finishes preparing on its own.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, -1));
        signIn("zhangsan", "123456");
        CourseBean card = new CourseBean();
        card.course_id = 101;
        card.course_no = "C101";
        // The player's MediaPlayer is private, so reflection reaches it and errors are fired
        // through its shadow.
        java.lang.reflect.Field mp = MkPlayerView.class.getDeclaredField("mediaPlayer");
        mp.setAccessible(true);
        for (Class<? extends Activity> type : java.util.Arrays.asList(FullVideoActivity.class, CourseDetailPlayTabActivity.class)) {
            // Both extras are put so that either screen type finds what it reads.
            MkPlayerView player = Robolectric.buildActivity(type, new Intent().putExtra("url", VIDEO).putExtra("course", card)).setup().get().findViewById(R.id.player);
            AppRun.until(() -> VIDEO.equals(player.getPlayPath()), 8000);
            ShadowMediaPlayer media = Shadows.shadowOf((android.media.MediaPlayer) mp.get(player));
            // The first error causes one reload, so the player is preparing again; the second
            // error leaves it in ERROR with no further retry.
            media.invokeErrorListener(1, 0);
            assertEquals(ShadowMediaPlayer.State.PREPARING, media.getState());
            media.invokeErrorListener(1, 0);
            assertEquals(ShadowMediaPlayer.State.ERROR, media.getState());
        }
    }

    @Test
    public void j34ProgressIsRecordedAndReopeningResumesThere() throws Exception {
        signIn("zhangsan", "123456");
        CourseDetailPlayTabActivity a = open(101);
        // The LitePal database is per user, and its name holds the signed-in user's id.
        assertTrue(LitePal.getDatabase().getPath().endsWith("1001_DB.db"));
        Thread.sleep(1100); // chapter 2's last_learn_time (whole seconds of the wall clock) comes after chapter 1's
        click(a.videoImgMenu);
        a.recyclerView.getChildAt(1).performClick();
        // 3100 ms in chapter 2 records a session_time of 3 and a location of at least 2900 ms.
        idle(3100);
        ScormStudy row = ScormDao.findScormStudy("101-2", 101);
        assertEquals(1001, row.user_id);
        assertEquals(9001, row.user_course_id);
        assertEquals(3, row.session_time);
        assertTrue(row.lesson_location >= 2900);
        leave("\"101-2\":{");

        // Reopening the course resumes in chapter 2 at the saved position or later.
        CourseDetailPlayTabActivity b = open(101);
        assertEquals(1, chapter(b));
        assertTrue(b.player.getPlayerProgress() >= 3000);
    }

    @Test
    public void j35SyncCompletesTheCourseAndMyCoursesFollow() throws Exception {
        signIn("zhangsan", "123456");
        // Before playing, course 101 is still listed as uncompleted on the server.
        assertTrue(api("course_uncomplete").contains("\"course_id\":101"));
        CourseDetailPlayTabActivity a = open(101);
        // 10300 ms covers both 5000 ms chapters, so the course ends, the screen finishes, and the
        // unsynced rows mark chapter 101-2 as done.
        idle(10300);
        assertTrue(a.isFinishing());
        String rows = ScormStudyTracker.buildSyncJson();
        assertTrue(rows.contains("\"sco_id\":\"101-2\"") && rows.contains("\"scorm_status\":1") && rows.contains("\"user_id\":1001"));
        leave("\"completed\":[103,101]");
        assertEquals("", ScormStudyTracker.buildSyncJson());
        assertFalse(api("course_uncomplete").contains("\"course_id\":101"));
        assertTrue(api("course_complete").contains("\"course_id\":101"));
    }

    @Test
    public void progressCountsServerMinutesAndUnsyncedSeconds() {
        // Progress is a percent of duration minutes: 6 of 30 gives 20.0; 270 unsynced seconds add
        // 4.5 minutes, so 10.5 of 30 gives 35.0; 40 of 30 is capped at 100.0; a duration of 0
        // gives 0.0; is_completed forces 100.0.
        CourseBean c = new CourseBean();
        c.course_id = 7;
        c.duration = 30;
        c.study_duration = "6.0";
        assertEquals("20.0", ScormStudyTracker.calculateProgress(c).toString());
        ScormStudy s = new ScormStudy();
        s.course_id = 7;
        s.session_time = 270;
        s.save();
        assertEquals("35.0", ScormStudyTracker.calculateProgress(c).toString());
        c.study_duration = "40";
        assertEquals("100.0", ScormStudyTracker.calculateProgress(c).toString());
        c.study_duration = null;
        c.duration = 0;
        assertEquals("0.0", ScormStudyTracker.calculateProgress(c).toString());
        c.is_completed = 1;
        assertEquals("100.0", ScormStudyTracker.calculateProgress(c).toString());
    }

    @Test
    public void serverPositionResumesUnlessWithinTheLastSecond() throws Exception {
        // Server progress leaves course 101 at 2000 ms of chapter 2, and course 103 at 4500 ms of
        // its first chapter, which is inside the last second of a 5000 ms video.
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"progress\":{"
                + "\"101\":{\"101-2\":{\"sco_id\":\"101-2\",\"last_learn_time\":\"2024-01-02 10:00:00\",\"lesson_location\":\"2000\",\"scorm_status\":0,\"session_time\":60}},"
                + "\"103\":{\"103-1\":{\"sco_id\":\"103-1\",\"last_learn_time\":\"2024-01-02 10:00:00\",\"lesson_location\":\"4500\",\"scorm_status\":0,\"session_time\":60}}}}}}");
        signIn("zhangsan", "123456");
        CourseDetailPlayTabActivity a = open(101);
        assertEquals(1, chapter(a));
        // Playback resumes at 2000 ms; the upper bound allows for play since then.
        assertTrue(a.player.getPlayerProgress() >= 2000 && a.player.getPlayerProgress() < 2500);
        idle(200);
        screen.pause().stop().destroy();
        CourseDetailPlayTabActivity b = open(103);
        assertEquals(0, chapter(b));
        // 4500 is within 1000 ms of the 5000 ms end, so playback starts from the beginning and the
        // row counts one learn time.
        assertTrue(b.player.getPlayerProgress() < 500);
        assertEquals(1, ScormDao.findScormStudy("103-1", 103).learn_times);
    }

    @Test
    public void lecturerCannotSeekOrPickChaptersAndIsStoppedAtPlayTime() throws Exception {
        // A two-minute video, so the stop comes from the lecturer limit and not from the end of
        // the video.
        video(120000);
        signIn("lisi", "654321");
        CourseDetailPlayTabActivity a = open(101);
        assertFalse(a.seek.isEnabled());
        assertEquals(View.GONE, a.ivCourseElectiveAndWithdrawal.getVisibility());
        click(a.videoImgMenu);
        a.recyclerView.getChildAt(1).performClick();
        assertEquals("讲师不能选择章节", ShadowToast.getTextOfLatestToast());
        assertEquals(0, chapter(a));
        // Still playing after 59 s but stopped by 61 s, so the lecturer limit lies between the
        // two, and it ends with a toast.
        idle(59000);
        assertTrue(a.player.isPlaying());
        idle(2000);
        assertFalse(a.player.isPlaying());
        assertEquals("已达到讲师试看时长", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncFailUploadsTheUnsyncedRows() throws Exception {
        signIn("zhangsan", "123456");
        CourseDetailPlayTabActivity a = open(101);
        idle(2100);
        // After 2100 ms of play, the server is set to fail this user's next sync, which stopping
        // then starts.
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"sync_fail\":1}}}");
        screen.pause().stop();
        AppRun.until(() -> admin("log").contains("/api/study_sync"), 8000);
        idle(50);
        // The rejected sync leaves the rows unsynced, with a session_time of 2.
        assertTrue(ScormStudyTracker.buildSyncJson().contains("\"session_time\":2"));
        // On restart, the unsynced JSON is stored under sync in the config preferences, is_upload
        // becomes 1, and the rows are uploaded.
        screen.restart();
        AppRun.until(() -> a.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("is_upload", 0) == 1, 8000);
        assertTrue(a.getSharedPreferences("config", Context.MODE_PRIVATE).getString("sync", "").contains("\"sco_id\":\"101-1\""));
        // The server has cleared sync_fail and keeps the uploaded rows as an escaped JSON string.
        String st = state();
        assertTrue(st.contains("\"sync_fail\":0,\"electives\""));
        assertTrue(st, st.contains("\\\"sco_id\\\":\\\"101-1\\\""));
        assertTrue(st, st.contains("\\\"session_time\\\":2,"));
    }
}
