/*
 * Tests each catalogue tab hosted by MainActivity. Every test reaches the tab the way a user does:
 * sign in, pass the portal when the edition has one, then click the Home tile. Before each test
 * the server's data goes back to its seed; some tests then edit it through patch. After each test
 * the app's edition is read from the manifest again. Waiting happens by idling the main looper in
 * AppRun.until with a timeout, and later() moves the paused looper's clock forward. The public
 * static helpers are shared with other test classes. The qualifiers give a landscape 1920x1080
 * screen at mdpi.
 */
package com.callerix.gwypxtv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.ui.CourseDetailPlayTabActivity;
import com.callerix.gwypxtv.ui.HomeActivity;
import com.callerix.gwypxtv.ui.LearningPortalActivity;
import com.callerix.gwypxtv.ui.LearningPortalActivityTest;
import com.callerix.gwypxtv.ui.LecturerCourseActivity;
import com.callerix.gwypxtv.ui.LoginActivity;
import com.callerix.gwypxtv.ui.MainActivity;
import com.callerix.gwypxtv.ui.SubjectCourseActivity;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J18–J24: the catalogue tabs, each opened from its Home tile and hosted by MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CatalogueTabsTest {
    @Before
    public void server() throws Exception {
        // Every test starts from the seed data and not from an earlier test's patches.
        start();
    }

    /**
     * Public so other test classes can reset the server the same way.
     */
    public static void start() throws Exception {
        AppRun.server();
    }

    /** AppChannel reads its edition from the manifest again. */
    @After
    public void edition() throws Exception {
        // Clears the cached edition, so a test that forces one through this field does not leak it
        // into the next test.
        java.lang.reflect.Field f = AppChannel.class.getDeclaredField("channel");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The screen that follows zhangsan's sign-in. */
    static Activity signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until AppConfig's login field is filled before typing the account and password.
        AppRun.until(() -> AppConfig.getInstance().login != null, 8000);
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Depending on the edition, the next screen is either the portal or Home.
        return AppRun.follow(login, 8000);
    }

    /** Home after sign-in (on gwtv through the portal's 干部学习 tile). */
    public static Activity home() {
        Activity next = signIn();
        // Editions without the portal go straight to Home after sign-in.
        if (!(next instanceof LearningPortalActivity)) return next;
        next.findViewById(R.id.iv_gb_learning).performClick();
        return AppRun.follow(next, 8000);
    }

    /** OK on Home's tile: MainActivity with HomeActivity's intent, which selects the tab after 100 ms. */
    public static MainActivity openTab(Activity home, int position) {
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        // getChildAt sees only laid-out children, so the test waits until the tile at this
        // position exists.
        AppRun.until(() -> tiles.getChildCount() > position, 8000);
        tiles.getChildAt(position).performClick();
        MainActivity main = (MainActivity) AppRun.follow(home, 8000);
        // Runs the posted tab selection by moving the looper clock forward.
        later(100);
        return main;
    }

    /** The tab's fragment, once its list holds items. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity main, Class<T> type, int listId) {
        // A one-slot array lets the lambda store the fragment it found.
        Fragment[] f = new Fragment[1];
        // Checks run in order: the right fragment type, then its view, then a non-empty adapter on
        // the given list.
        AppRun.until(() -> type.isInstance(f[0] = main.getSupportFragmentManager().findFragmentById(R.id.content))
                && f[0].getView() != null && count(f[0].getView().findViewById(listId)) > 0, 8000);
        return (T) f[0];
    }

    public static void later(long millis) {
        // Runs every task on the paused main looper that falls due within the given time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static int count(RecyclerView list) {
        // Returns 0 before the fragment has set an adapter, so it is safe to call while loading.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static void until(RecyclerView list, int n) {
        // Waits until the adapter count, the laid-out children and a finished layout all agree.
        // After until(list, 3), getChildAt(0) to getChildAt(2) are current rows.
        AppRun.until(() -> count(list) == n && list.getChildCount() == n && !list.isLayoutRequested(), 8000);
    }

    public static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** OK on the card: the intent it starts, checked to open the screen. */
    public static Intent ok(Activity from, View card, Class<?> screen) {
        card.performClick();
        // Takes the next started intent off the activity's queue; the click must start exactly the
        // expected screen.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static void assertOpensCourse(Activity from, View card, int courseId) {
        // The card passes its course as a serialized CourseBean; only course_id is compared.
        assertEquals(courseId, ((CourseBean) ok(from, card, CourseDetailPlayTabActivity.class).getSerializableExtra("course")).course_id);
    }

    static int subject(Activity from, View card) {
        // Returns the id of the subject the card sends, for tests to compare.
        return ((TVSubjectBean) ok(from, card, SubjectCourseActivity.class).getSerializableExtra("subject")).id;
    }

    public static void patch(String key, java.util.function.Consumer<JsonArray> edit) throws Exception {
        // Reads the server's whole state, edits the array under key in place, and sends back only
        // that key. Example: patch("ccps", ...) changes only the ccps list.
        JsonObject state = new JsonParser().parse(AppRun.admin("state", null)).getAsJsonObject().getAsJsonObject("state");
        edit.accept(state.getAsJsonArray(key));
        JsonObject p = new JsonObject();
        p.add(key, state.get(key));
        AppRun.admin("patch", p.toString());
    }

    public static String log() {
        try {
            // Wraps the checked exception so the log can be read inside assertions and lambdas.
            return AppRun.admin("log", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void courseRecommendMenuSwitchesTheCategoryGrid() {
        // Tile 1 opens the course recommendation grid.
        MainActivity main = openTab(home(), 1);
        CourseRecommendFragment f = shown(main, CourseRecommendFragment.class, R.id.list_grid);
        until(f.recyclerView, 3);
        assertEquals("最新\r\n课程", text(f.listLeft.getChildAt(0), R.id.tv));
        assertEquals(View.VISIBLE, f.recyclerView.getChildAt(0).findViewById(R.id.tv_course_time).getVisibility());
        // Focus alone on a menu entry switches the grid; no click is needed.
        f.listLeft.getChildAt(1).requestFocus();
        until(f.recyclerView, 3);
        assertEquals("党史学习教育", text(f.recyclerView.getChildAt(0), R.id.tv_course_name));
        assertEquals(View.GONE, f.recyclerView.getChildAt(0).findViewById(R.id.tv_course_time).getVisibility());
        assertOpensCourse(main, f.recyclerView.getChildAt(1).findViewById(R.id.course_view), 103);
    }

    @Test
    public void subjectRecommendShowsTheChosenYearsSubjects() {
        MainActivity main = openTab(home(), 2);
        SubjectRecommendFragment f = shown(main, SubjectRecommendFragment.class, R.id.list_grid);
        until(f.recyclerViewLeft, 2);
        until(f.recyclerView, 2);
        // Clicking the second year narrows the grid to one subject, id 203.
        f.recyclerViewLeft.getChildAt(1).findViewById(R.id.tv).performClick();
        until(f.recyclerView, 1);
        assertEquals(203, subject(main, f.recyclerView.getChildAt(0).findViewById(R.id.subject_view)));
    }

    @Test
    public void specialShowsSubjectYearsAndCourses() {
        MainActivity main = openTab(home(), 3);
        SpecialFragment f = shown(main, SpecialFragment.class, R.id.list_left);
        // Waits for the two tabs, then runs work posted within 100 ms before reading the course
        // list.
        AppRun.until(() -> f.mTabLayout.getTabCount() == 2, 8000);
        later(100);
        until(f.recyclerView, 1);
        assertEquals("党史学习教育", text(f.recyclerView.getChildAt(0), R.id.tv_course_name));
        // Selecting the second tab switches the course list.
        f.mTabLayout.getTabAt(1).select();
        AppRun.until(() -> "新时代党的建设".equals(text(f.recyclerView.getChildAt(0), R.id.tv_course_name)), 8000);
        // Focusing menu entry 2 reloads the tabs, leaving one.
        f.listLeft.getChildAt(2).requestFocus();
        AppRun.until(() -> f.mTabLayout.getTabCount() == 1, 8000);
        later(100);
        AppRun.until(() -> "法治政府建设".equals(text(f.recyclerView.getChildAt(0), R.id.tv_course_name)), 8000);
        assertOpensCourse(main, f.recyclerView.getChildAt(0).findViewById(R.id.course_view), 103);
    }

    @Test
    public void gridShowsTheChosenSubjectsChildren() {
        MainActivity main = openTab(home(), 5);
        GridFragment f = shown(main, GridFragment.class, R.id.list_grid);
        until(f.recyclerViewLeft, 3);
        until(f.recyclerView, 2);
        // by remote: from the first subject, DOWN walks to the second and OK chooses it
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        f.recyclerViewLeft.getChildAt(0).requestFocus();
        // Presses DOWN and then OK on the activity, in that order.
        LearningPortalActivityTest.press(main, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.until(() -> "宏观经济".equals(text(f.recyclerView.getChildAt(0), R.id.tv_subject_name)), 8000);
        assertEquals(222, subject(main, f.recyclerView.getChildAt(1).findViewById(R.id.subject_view)));
    }

    @Test
    public void subjectEducationGroupsTheCategorysCourses() {
        MainActivity main = openTab(home(), 7);
        SubjectEducationFragment f = shown(main, SubjectEducationFragment.class, R.id.list_left);
        AppRun.until(() -> f.llScroll.getChildCount() == 2, 8000);
        assertEquals("党的建设", text(f.llScroll.getChildAt(1), R.id.tv));
        // OK twice before the courses come: the category's group shows once
        f.recyclerViewLeft.getChildAt(2).findViewById(R.id.tv).performClick();
        f.recyclerViewLeft.getChildAt(2).findViewById(R.id.tv).performClick();
        AppRun.until(() -> f.llScroll.getChildCount() == 1, 8000);
        // Gives the second reply time to arrive, so a duplicate group would show by now.
        settle();
        assertEquals(1, f.llScroll.getChildCount());
        // The group shown is the clicked category's group.
        assertEquals("依法行政", text(f.llScroll.getChildAt(0), R.id.tv));
        RecyclerView grid = f.llScroll.getChildAt(0).findViewById(R.id.list_grid);
        until(grid, 1);
        assertOpensCourse(main, grid.getChildAt(0).findViewById(R.id.course_view), 103);
    }

    @Test
    public void teachersShowTheCategorysLecturers() {
        MainActivity main = openTab(home(), 4);
        TeacherRecommendFragment f = shown(main, TeacherRecommendFragment.class, R.id.list_grid);
        // The first menu entry lists two lecturers.
        until(f.recyclerView, 2);
        f.listLeft.getChildAt(1).requestFocus();
        until(f.recyclerView, 1);
        // The card passes its lecturer as a serialized LecturerBean.
        Intent next = ok(main, f.recyclerView.getChildAt(0).findViewById(R.id.lecturer_view), LecturerCourseActivity.class);
        assertEquals("孙强", ((LecturerBean) next.getSerializableExtra("lecturer")).lecturer_name);
    }

    @Test
    public void jpkShowsCoursesOrCategoryCells() {
        MainActivity main = openTab(home(), 6);
        JpkFragment f = shown(main, JpkFragment.class, R.id.list_grid);
        until(f.listGrid, 5);
        // The fifth grid cell is a course card that opens course 105.
        assertOpensCourse(main, f.listGrid.getChildAt(4).findViewById(R.id.course_view), 105);
        f.listLeft.getChildAt(1).requestFocus();
        // Focusing menu entry 1 shows the right-hand category panel.
        assertEquals(View.VISIBLE, f.llRight.getVisibility());
        until(f.rvCategories, 2);
        f.rvCategories.getChildAt(1).findViewById(R.id.tv).performClick();
        // A category with no courses shows a toast instead of opening a screen.
        assertEquals("尚无课程", ShadowToast.getTextOfLatestToast());
        later(100);
        // Selecting the second tab replaces the category cells with that tab's one cell.
        f.tabLayout.getTabAt(1).select();
        until(f.rvCategories, 1);
        assertEquals("经济", text(f.rvCategories.getChildAt(0), R.id.tv));
    }

    @Test
    public void jpkEntryWithoutSubCategoriesShowsNoCells() throws Exception {
        // Empties the categories of the second ccps entry.
        patch("ccps", c -> c.get(1).getAsJsonObject().add("categories", new JsonArray()));
        JpkFragment f = shown(openTab(home(), 6), JpkFragment.class, R.id.list_grid);
        f.listLeft.getChildAt(1).requestFocus();
        later(200);
        // A sum of zero means neither tabs nor category cells were built.
        assertEquals(0, f.tabLayout.getTabCount() + count(f.rvCategories));
    }

    @Test
    public void appdstvEditionHostsTheTvVariants() throws Exception {
        java.lang.reflect.Field f = AppChannel.class.getDeclaredField("channel");
        f.setAccessible(true);
        // Forces the edition for this test; edition() clears it afterwards.
        f.set(null, "appdstv");
        Activity home = home();
        // In this edition, sign-in leads straight to HomeActivity with no portal.
        assertSame(HomeActivity.class, home.getClass());
        MainActivity main = openTab(home, 2);
        TVSubjectRecommendFragment years = shown(main, TVSubjectRecommendFragment.class, R.id.list_grid);
        until(years.listLeft, 2);
        years.listLeft.getChildAt(1).requestFocus();
        until(years.recyclerView, 1);
        assertEquals(203, subject(main, years.recyclerView.getChildAt(0).findViewById(R.id.subject_view)));

        TvTabLayout tabs = main.findViewById(R.id.tabLayout);
        // Switches tabs through the shared tab bar rather than through Home.
        tabs.getTabAt(5).select();
        TVGridFragment grid = shown(main, TVGridFragment.class, R.id.list_grid);
        until(grid.listLeft, 3);
        grid.listLeft.getChildAt(2).requestFocus();
        until(grid.recyclerView, 1);
        assertEquals(231, subject(main, grid.recyclerView.getChildAt(0).findViewById(R.id.subject_view)));

        tabs.getTabAt(7).select();
        TVSubjectEducationFragment edu = shown(main, TVSubjectEducationFragment.class, R.id.list_left);
        AppRun.until(() -> edu.llScroll.getChildCount() == 2, 8000);
        // Focuses and then clicks the same entry; the wait checks which category's group comes
        // first.
        edu.listLeft.getChildAt(1).requestFocus();
        edu.listLeft.getChildAt(1).performClick();
        AppRun.until(() -> edu.llScroll.getChildCount() > 0 && "宏观经济".equals(text(edu.llScroll.getChildAt(0), R.id.tv)), 8000);
        settle();
        // Two groups must show once late replies have had time to arrive.
        assertEquals(2, edu.llScroll.getChildCount());
        RecyclerView courses = edu.llScroll.getChildAt(1).findViewById(R.id.list_grid);
        until(courses, 1);
        assertOpensCourse(main, courses.getChildAt(0).findViewById(R.id.course_view), 105);
    }

    /** Lets replies still under way arrive. */
    static void settle() {
        long settled = System.currentTimeMillis() + 1000;
        // Idles the looper for one second of wall time; the 3000 ms timeout is longer, so a normal
        // run never hits it.
        AppRun.until(() -> System.currentTimeMillis() > settled, 3000);
    }

    /** The tab's fragment, once it is shown and its first reply handled. */
    static Fragment settled(MainActivity main, int tab) {
        ((TvTabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        Fragment[] f = new Fragment[1];
        // The fragment is looked up by its tab index as a tag. A closed loading dialog means its
        // first reply has been handled.
        AppRun.until(() -> (f[0] = main.getSupportFragmentManager().findFragmentByTag("" + tab)) != null && f[0].getView() != null
                && !((BaseFragment) f[0]).getLoadingDialog().isShowing(), 8000);
        return f[0];
    }

    @Test
    public void emptyCategoryListHidesTheGridMenus() throws Exception {
        // With no subjects at all, the grid tab's menus must stay hidden.
        AppRun.admin("patch", "{\"subjects\":[]}");
        MainActivity main = openTab(home(), 0);
        assertEquals(View.GONE, ((GridFragment) settled(main, 5)).constraintLayout.getVisibility());
        // The edition changes partway through the test; tab 5 is then expected to hold the TV
        // variant.
        CollectiveLearningTest.edition("appdstv");
        settled(main, 7);
        assertEquals(View.GONE, ((TVGridFragment) settled(main, 5)).constraintLayout.getVisibility());
    }

    /** Scrolls the menu to its end and moves onto its second visible row, which is lit. */
    static void assertLit(com.owen.tvrecyclerview.widget.TvRecyclerView list) {
        // More than 20 rows means the menu can scroll past its first row.
        AppRun.until(() -> count(list) > 20, 8000);
        list.scrollToPosition(count(list) - 1);
        // A first visible child whose position is above 0 shows that the scroll has happened and
        // layout is done.
        AppRun.until(() -> !list.isLayoutRequested() && list.getChildLayoutPosition(list.getChildAt(0)) > 0, 8000);
        View row = list.getChildAt(1);
        row.requestFocus();
        // The focused row must be marked activated even after the scroll.
        assertTrue(row.isActivated());
    }

    @Test
    public void scrolledTvMenusLightTheChosenRow() throws Exception {
        patch("subjects", s -> {
            // Adds 30 copies of the first subject, years 1970 to 1999, so every year menu grows
            // past 20 rows.
            for (int y = 1970; y < 2000; y++) {
                JsonObject copy = s.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("year", "" + y);
                s.add(copy);
            }
        });
        CollectiveLearningTest.edition("appdstv");
        MainActivity main = openTab(home(), 2);
        assertLit(shown(main, TVSubjectRecommendFragment.class, R.id.list_left).listLeft);
        assertLit(((TVGridFragment) settled(main, 5)).listLeft);
        assertLit(((TVSubjectEducationFragment) settled(main, 7)).listLeft);
    }

    @Test
    public void portalExcellentTileOpensTheClassicalRecommendation() {
        Activity portal = signIn();
        // The portal's tile opens MainActivity directly, skipping Home.
        portal.findViewById(R.id.iv_dx_excellent_course).performClick();
        MainActivity main = (MainActivity) AppRun.follow(portal, 8000);
        later(100);
        CourseRecommendFragment f = shown(main, CourseRecommendFragment.class, R.id.list_grid);
        until(f.recyclerView, 5);
        // This entry asks the server's classical recommendation path.
        assertTrue(log().contains("POST /api/course_commend_classical"));
        assertEquals("精品课", text(f.listLeft.getChildAt(0), R.id.tv));
        // Course cards in this list hide their time label.
        assertEquals(View.GONE, f.recyclerView.getChildAt(0).findViewById(R.id.tv_course_time).getVisibility());
    }

    @Test
    public void emptyCategoriesShowNoGroupAndKeepThePreviousGrid() throws Exception {
        patch("subjects", s -> {
            // Empties the course ids of the third subject and of the first subject's second child.
            s.get(2).getAsJsonObject().add("course_ids", new JsonArray());
            s.get(0).getAsJsonObject().getAsJsonArray("children").get(1).getAsJsonObject().add("course_ids", new JsonArray());
        });
        MainActivity main = openTab(home(), 3);
        SpecialFragment special = shown(main, SpecialFragment.class, R.id.list_left);
        AppRun.until(() -> special.mTabLayout.getTabCount() == 2, 8000);
        later(100);
        until(special.recyclerView, 1);
        // Focusing an entry whose subject has no courses still sends a request.
        special.listLeft.getChildAt(2).requestFocus();
        AppRun.until(() -> !special.getLoadingDialog().isShowing(), 8000);
        // (?s) lets .* cross line breaks, and \W+ allows quotes and a colon between the key and
        // 203.
        assertTrue(log().matches("(?s).*subject_id\\W+203.*"));
        // The earlier grid and its two tabs stay in place.
        assertEquals("党史学习教育", text(special.recyclerView.getChildAt(0), R.id.tv_course_name));
        assertEquals(2, special.mTabLayout.getTabCount());

        ((TvTabLayout) main.findViewById(R.id.tabLayout)).getTabAt(7).select();
        SubjectEducationFragment edu = shown(main, SubjectEducationFragment.class, R.id.list_left);
        AppRun.until(() -> edu.llScroll.getChildCount() > 0, 8000);
        // The empty category gets no group, so only one group shows.
        assertEquals(1, edu.llScroll.getChildCount());
        assertEquals("百年党史", text(edu.llScroll.getChildAt(0), R.id.tv));
    }

    @Test
    public void noSubjectYearsAsksForNoSubjects() throws Exception {
        AppRun.admin("patch", "{\"subjects\":[]}");
        MainActivity main = openTab(home(), 2);
        Fragment[] f = new Fragment[1];
        // Waits only for the year menu's adapter, because the grid may never get rows.
        AppRun.until(() -> (f[0] = main.getSupportFragmentManager().findFragmentById(R.id.content)) != null
                && ((SubjectRecommendFragment) f[0]).recyclerViewLeft.getAdapter() != null, 8000);
        long settled = System.currentTimeMillis() + 1000;
        // Gives any request a second to appear before the log is checked.
        AppRun.until(() -> System.currentTimeMillis() > settled, 3000);
        assertEquals(0, count(((SubjectRecommendFragment) f[0]).recyclerView));
        // With no years, the subject list is never requested.
        assertFalse(log().contains("subject_recommend"));
    }
}
