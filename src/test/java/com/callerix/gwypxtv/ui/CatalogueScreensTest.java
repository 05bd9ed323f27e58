/*
 * Robolectric tests for the screens that catalogue cards open. Most tests use the
 * CatalogueTabsTest helpers to open a home tab, wait for a list to fill, click a card and follow
 * the started activity to check its contents. fromTab wraps that open, wait, click and follow
 * sequence. start builds a screen straight from an Intent, without going through a tab. asked
 * counts the POST requests in the server log, so the paging and lookup tests can assert exactly
 * how many requests were sent.
 */
package com.callerix.gwypxtv.ui;

import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.assertOpensCourse;
import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.count;
import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.home;
import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.later;
import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.log;
import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.openTab;
import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.patch;
import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.text;
import static com.callerix.gwypxtv.fragment.CatalogueTabsTest.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.fragment.CatalogueTabsTest;
import com.google.gson.JsonArray;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J25–J27: the screens a catalogue card opens, each reached from its tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CatalogueScreensTest {
    /**
     * Calls CatalogueTabsTest.start before each test, so every test begins from the same setup the
     * tab tests use.
     */
    @Before
    public void server() throws Exception {
        CatalogueTabsTest.start();
    }

    /** OK on a card of the tab's list and the screen it opens. */
    static Activity fromTab(int tab, int listId, int position, int cardId) {
        MainActivity main = openTab(home(), tab);
        // A one-element array lets the lambda store the view it finds, because a lambda cannot
        // assign a local variable; the lookup runs again on each poll since the list may not be
        // attached yet.
        RecyclerView[] list = new RecyclerView[1];
        // Waits for more than position children, so getChildAt(position) below is not null; for
        // position 0, one laid-out child is enough.
        AppRun.until(() -> (list[0] = main.findViewById(listId)) != null && list[0].getChildCount() > position, 8000);
        list[0].getChildAt(position).findViewById(cardId).performClick();
        // Returns the activity the card click started, as AppRun.follow gets it from main, waiting
        // at most 8000 ms.
        return AppRun.follow(main, 8000);
    }

    @Test
    public void categoryCourseListFromAJpkCell() {
        // Tab 6 has a left menu and a list of category cells; the menu must show exactly two
        // entries before the second is focused.
        MainActivity main = openTab(home(), 6);
        RecyclerView menu = main.findViewById(R.id.list_left), cells = main.findViewById(R.id.rv_categories);
        AppRun.until(() -> menu.getChildCount() == 2, 8000);
        // A focus change, not a click, selects the menu entry, and the cells list is then waited
        // on to refill with two children.
        menu.getChildAt(1).requestFocus();
        until(cells, 2);
        cells.getChildAt(0).findViewById(R.id.tv).performClick();
        CourseListActivity list = (CourseListActivity) AppRun.follow(main, 8000);
        until(list.listGrid, 2);
        // The second card of the opened course list must open course 104.
        assertOpensCourse(list, list.listGrid.getChildAt(1), 104);
    }

    @Test
    public void subjectCoursesAndIntroFromASubjectCard() {
        // Tab 2 lists subjects; the subject_view of the first card opens the subject course
        // screen.
        SubjectCourseActivity subject = (SubjectCourseActivity) fromTab(2, R.id.list_grid, 0, R.id.subject_view);
        assertEquals("党史专题", subject.tvSubjectName.getText().toString());
        until(subject.tvRvGrid, 2);
        assertOpensCourse(subject, subject.tvRvGrid.getChildAt(0), 101);
        // The detail button opens the introduction screen: its title is the subject_introduction
        // string and its body is the subject's text.
        subject.tvCourseDetail.performClick();
        SubjectDetailActivity intro = (SubjectDetailActivity) AppRun.follow(subject, 8000);
        assertEquals(intro.getString(R.string.subject_introduction), intro.tv.getText().toString());
        assertEquals("学习党史专题课程。", intro.tvSubjectDetail.getText().toString());
    }

    @Test
    public void lecturerCoursesAndProfileFromALecturerCard() {
        LecturerCourseActivity lecturer = (LecturerCourseActivity) fromTab(4, R.id.list_grid, 0, R.id.lecturer_view);
        // Child 0 of the lecturer list is a header with the name and the more button, and course
        // cards follow it, so three children means the header plus two courses.
        until(lecturer.recyclerView, 3);
        View header = lecturer.recyclerView.getChildAt(0);
        assertEquals("赵明", text(header, R.id.tv_teacher_name));
        assertOpensCourse(lecturer, lecturer.recyclerView.getChildAt(1).findViewById(R.id.course_view), 101);
        // The header's more button opens the profile, where the second row of the list holds a
        // content text.
        header.findViewById(R.id.tv_teacher_more).performClick();
        TeacherDetailActivity profile = (TeacherDetailActivity) AppRun.follow(lecturer, 8000);
        until(profile.mRecyclerViewV7, 2);
        assertEquals("中共党史", text(profile.mRecyclerViewV7.getChildAt(1), R.id.tv_content));
    }

    /**
     * setup() runs create, start and resume with the given Intent, so a screen can be tested
     * without tab navigation; extras is the whole Intent.
     */
    static <T extends Activity> T start(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras).setup().get();
    }

    /** The requests to the api that the server logged with the text in their parameters. */
    static int asked(String api, String text) {
        int n = 0;
        // Splits the log on the separator between entries of a JSON string array; the space after
        // the api name stops a longer api name from matching, and an empty text counts every POST
        // to that api.
        for (String e : log().split("\",\"")) if (e.contains("POST /api/" + api + " ") && e.contains(text)) n++;
        return n;
    }

    @Test
    public void pagedListsLoadMoreAtTheGridEndUntilAnEmptyPage() throws Exception {
        // The 35 ids cycle through 101 to 105 (i % 5), giving a full first page of 30, a second
        // page of 5 and an empty third page.
        JsonArray ids = new JsonArray();
        for (int i = 0; i < 35; i++) ids.add(101 + i % 5);
        AppRun.admin("patch", "{\"ccps_courses\":{\"311\":" + ids + "}}");
        // The first subject gets the same 35 ids, so the category grid and the subject grid page
        // the same way.
        patch("subjects", s -> s.get(0).getAsJsonObject().add("course_ids", ids));
        home();
        CourseListActivity list = start(CourseListActivity.class, new Intent().putExtra("category_id", 311));
        TVSubjectBean bean = new TVSubjectBean();
        bean.id = 201;
        bean.name = "党史专题";
        SubjectCourseActivity subject = start(SubjectCourseActivity.class, new Intent().putExtra("subject", bean));
        // For each grid, the first page fills 30 cards; scrolling to card 29 loads page 2 (5 more
        // cards), and scrolling to card 34 asks for page 3.
        for (TvRecyclerView grid : new TvRecyclerView[]{list.listGrid, subject.tvRvGrid}) {
            AppRun.until(() -> count(grid) == 30, 8000);
            grid.scrollToPosition(29);
            AppRun.until(() -> count(grid) == 35, 8000);
            grid.scrollToPosition(34);
        }
        // The logged parameters are JSON inside a JSON string, so their quotes show as backslash
        // and quote; this matches currentPage set to 3 in that escaped form.
        String last = "currentPage\\\":\\\"3";
        AppRun.until(() -> asked("ccps_course", last) == 1 && asked("course_list", last) == 1, 8000);
        // The pause lets any extra load-more fire, so the exact counts below would catch a
        // repeated request.
        later(500);
        assertEquals(35, count(list.listGrid));
        assertEquals(35, count(subject.tvRvGrid));
        // Three requests per api: pages 1 and 2, then the empty page 3.
        assertEquals(3, asked("ccps_course", "currentPage"));
        assertEquals(3, asked("course_list", "currentPage"));
        // neither that empty page nor a failed one stops load-more: back at the grid end, the page is asked again
        patch("subjects", s -> s.get(0).getAsJsonObject().addProperty("id", 299));
        // The subject grid appears twice: its first pass meets the failing request, and its second
        // pass meets the restored subject.
        for (TvRecyclerView grid : new TvRecyclerView[]{list.listGrid, subject.tvRvGrid, subject.tvRvGrid}) {
            // Trace: on the first subject pass course_list page 3 has been asked once, so nothing
            // changes and the failed ask makes it 2; on the second pass it is 2, so id 201 comes
            // back before asking again.
            if (grid == subject.tvRvGrid && asked("course_list", last) == 2) patch("subjects", s -> s.get(0).getAsJsonObject().addProperty("id", 201));
            // Each pass must add exactly one page-3 request across both apis, no more.
            int before = asked("ccps_course", last) + asked("course_list", last);
            // Scrolling to the top and then back to the end, 100 ms apart, brings the grid end
            // into view again, and that fires load-more.
            grid.scrollToPosition(0);
            later(100);
            grid.scrollToPosition(34);
            AppRun.until(() -> asked("ccps_course", last) + asked("course_list", last) == before + 1, 8000);
        }
    }

    @Test
    public void lecturerKnownOnlyByIdIsFetchedBeforeTheCourses() {
        home();
        // A bean with only an id makes the screen fetch the lecturer first; the header then shows
        // the fetched name, and child 2 shows the second course.
        LecturerBean byId = new LecturerBean();
        byId.id = "12";
        LecturerCourseActivity lecturer = start(LecturerCourseActivity.class, new Intent().putExtra("lecturer", byId));
        until(lecturer.recyclerView, 3);
        assertEquals("钱芳", text(lecturer.recyclerView.getChildAt(0), R.id.tv_teacher_name));
        assertEquals("数字经济发展", text(lecturer.recyclerView.getChildAt(2), R.id.tv_course_name));

        // The same bean is reused with an id the server does not know, which must produce the
        // not-found toast.
        byId.id = "99";
        start(LecturerCourseActivity.class, new Intent().putExtra("lecturer", byId));
        AppRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("讲师不存在"), 8000);
        // teacher_course was posted only once, for id 12, so the lecturer that cannot be fetched
        // never leads to a course request.
        assertEquals(1, asked("teacher_course", ""));
    }
}
