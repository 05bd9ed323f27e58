/*
 * Tests menus 0 and 1 of UserCourseFragment (unfinished and completed courses), reached by D-pad
 * keys from the home screen's "我的课程" tile, against the AppRun server. openMyCourses must run
 * first: it sets main and mine, waits for the grid and leaves focus on the first left-menu entry,
 * where DOWN moves to the completed menu. For paging, asked counts logged requests for one page
 * and pullUntilPageAsked drags the grid until such a request count grows.
 */
package com.callerix.gwypxtv.fragment;

import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.focused;
import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.idle;
import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.ui.CourseDetailPlayTabActivity;
import com.callerix.gwypxtv.ui.HomeActivity;
import com.callerix.gwypxtv.ui.HomeActivityTest;
import com.callerix.gwypxtv.ui.MainActivity;
import com.callerix.gwypxtv.ui.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J10: My courses, menus 0 and 1 (unfinished, completed), computed by the server from electives and progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class UserCourseFragmentTest {
    /**
     * Both fields are set only by openMyCourses; grid and pullUntilPageAsked read them.
     */
    MainActivity main;
    UserCourseFragment mine;

    @Before
    public void server() throws Exception {
        AppRun.server();
    }

    /** Home → tile "我的课程" → its tab, then DOWN from the bar onto the first menu entry. */
    void openMyCourses() throws Exception {
        HomeActivity home = HomeActivityTest.homeAt(R.id.iv_gb_learning, 0);
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // Centre on the tile starts MainActivity; AppRun.follow builds the activity that was
        // started.
        main = (MainActivity) AppRun.follow(home, 8000);
        MainActivityTest.ontoTheBar(main);
        // The course fragment is the one hosted in the R.id.content container.
        mine = (UserCourseFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        AppRun.until(() -> mine.recyclerView.getChildCount() > 0, 8000);
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        // A focused view whose parent is listLeft shows that DOWN left the tab bar for the left
        // menu and not for the grid.
        assertEquals(mine.listLeft, focused(main).getParent());
    }

    /** How often the unfinished list was asked for this page. */
    static int asked(int page) throws Exception {
        int n = 0;
        // The log is split at "," between quoted entries. Inside each entry the request body is
        // escaped JSON, which the Java literal matches as currentPage\":\" followed by the page
        // and \". So page 3 matches "3" but not "30".
        for (String request : AppRun.admin("log", null).split("\",\"")) {
            if (request.contains("/api/course_uncomplete") && request.contains("currentPage\\\":\\\"" + page + "\\\"")) n++;
        }
        return n;
    }

    /** Drags the grid up (one swipe at a time) until a further request for the page was sent; returns how often it was asked. */
    int pullUntilPageAsked(int page) throws Exception {
        // At most 20 swipes, stopping as soon as the count for the page differs from its starting
        // value; the method returns the total count, not the increase.
        int before = asked(page);
        for (int i = 0; i < 20 && asked(page) == before; i++) {
            View v = mine.refreshLayout;
            long t = SystemClock.uptimeMillis();
            // Each swipe puts a finger down at y=700, moves it to y=100 and lifts it there, at
            // mid-width, with event times 20 ms apart; idle(400) then lets the load run.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 700}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, e[0], v.getWidth() / 2f, e[1], 0));
            }
            idle(400);
        }
        return asked(page);
    }

    String grid() {
        // Cuts off everything before the "已完成课程" label, so the checks see the grid and not the
        // menu; if the label is missing, indexOf gives -1 and substring throws.
        return AppRun.screen(main).substring(AppRun.screen(main).indexOf("已完成课程"));
    }

    /**
     * 900 seconds of session time on course 101's 30 minutes is 15 minutes, shown as 50.0% in the
     * unfinished grid. DOWN opens the completed menu with course 103 at 100.0%. RIGHT and CENTER
     * open that course's detail screen with course_id 103.
     */
    @Test
    public void unfinishedThenCompletedCoursesWithProgress() throws Exception {
        // 15 of course 101's 30 minutes studied; 103 completed
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"progress\":{\"101\":{\"101-1\":{\"session_time\":900}}}}}}");
        openMyCourses();
        assertEquals(1, mine.recyclerView.getAdapter().getItemCount());
        assertTrue(grid(), grid().contains("50.0%\n  党史学习教育\n  赵明 教授"));

        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        AppRun.until(() -> grid().contains("法治政府建设"), 8000);
        assertEquals(1, mine.recyclerView.getAdapter().getItemCount());
        assertTrue(grid(), grid().contains("100.0%\n  法治政府建设"));

        press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailPlayTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, ((CourseBean) next.getSerializableExtra("course")).course_id);
    }

    /**
     * The patch leaves 101 and 104 elected, so the unfinished list has two courses. The completed
     * list is empty even though 103 was finished.
     */
    @Test
    public void bothListsHoldOnlyCoursesTheUserHasElected() throws Exception {
        // 104 newly elected; 103 withdrawn, though completed before
        AppRun.admin("patch", "{\"users\":{\"1001\":{\"electives\":{\"101\":9001,\"104\":9003}}}}");
        openMyCourses();
        assertEquals(2, mine.recyclerView.getAdapter().getItemCount());
        assertTrue(grid(), grid().contains("党史学习教育") && grid().contains("新时代党的建设"));
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        // The count is checked only after the completed-list request shows in the log and 600 ms
        // more of idling let its answer reach the adapter.
        AppRun.until(() -> logHas("/api/course_complete"), 8000);
        idle(600);
        assertEquals(0, mine.recyclerView.getAdapter().getItemCount());
    }

    static boolean logHas(String text) {
        try {
            return AppRun.admin("log", null).contains(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Thirty-six elected courses, 201 to 236, fill page 1 with 30 and page 2 with the other 6.
     * Past that point every pull asks for page 3 again and never for page 4, while the count stays
     * 36.
     */
    @Test
    public void moreCoursesLoadAtTheEndUntilAPageComesBackEmpty() throws Exception {
        StringBuilder courses = new StringBuilder(), electives = new StringBuilder();
        for (int id = 201; id <= 236; id++) {
            // The comma is left out before the first entry, so the arrays stay valid JSON; each
            // elective maps the course id to id + 9000, for example "201":9201.
            courses.append(id > 201 ? "," : "").append("{\"course_id\":").append(id).append(",\"course_no\":\"C").append(id)
                    .append("\",\"course_name\":\"课程").append(id).append("\",\"lecturer_id\":11,\"duration\":30,\"online_date\":\"2024-03-01\",\"cover_image\":\"cover.png\"}");
            electives.append(id > 201 ? "," : "").append('"').append(id).append("\":").append(id + 9000);
        }
        AppRun.admin("patch", "{\"courses\":[" + courses + "],\"users\":{\"1001\":{\"electives\":{" + electives + "}}}}");
        openMyCourses();
        assertEquals(30, mine.recyclerView.getAdapter().getItemCount());
        assertEquals(1, pullUntilPageAsked(2));
        assertEquals(36, mine.recyclerView.getAdapter().getItemCount());
        // past the last page: page 3 comes back empty, the list stays, and the next pull asks for page 3 again
        assertEquals(1, pullUntilPageAsked(3));
        assertEquals(36, mine.recyclerView.getAdapter().getItemCount());
        assertEquals(2, pullUntilPageAsked(3));
        assertEquals(36, mine.recyclerView.getAdapter().getItemCount());
        assertEquals(0, asked(4));
    }
}
