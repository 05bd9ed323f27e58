/*
 * Checks the history screen fed from both of its sources. Opening course 105's detail records a
 * view, then a SCORM study of course 101 is saved and synced. The history screen must list 101
 * before 105, must ask for a second page after the first, and must open 101's detail when its row
 * is clicked.
 */
package com.callerix.gwypxtv.ui;

import static com.callerix.gwypxtv.ui.SearchActivityTest.sent;
import static com.callerix.gwypxtv.ui.SearchActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.ScormBean;
import com.callerix.gwypxtv.db.ScormDao;
import com.callerix.gwypxtv.util.ScormStudyTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J29: the courses the user viewed (course detail) or studied (study sync), latest first, page by page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * Builds the smallest course a detail screen can be started with: only course_id and course_no
     * are set, and the screen loads the rest from the server.
     */
    static CourseBean course(int id) {
        CourseBean c = new CourseBean();
        c.course_id = id;
        c.course_no = "C" + id;
        return c;
    }

    @Test
    public void viewedThenStudiedCoursesShowLatestFirst() throws Exception {
        SearchActivityTest.signIn();
        CourseDetailPlayTabActivity detail = Robolectric.buildActivity(CourseDetailPlayTabActivity.class, new Intent().putExtra("course", course(105))).setup().get();
        AppRun.until(() -> "数字经济发展".equals(detail.course.course_name), 8000);
        // Sleeps just over a second so the study is recorded at a later second than the view,
        // which the latest-first order below depends on.
        Thread.sleep(1100);
        CourseBean studied = course(101);
        studied.user_course_id = 9001;
        ScormBean sco = new ScormBean();
        sco.sco_id = "101-1";
        sco.course_id = "101";
        sco.save();
        ScormStudyTracker tracker = new ScormStudyTracker(studied, sco);
        // 600 seconds of session time is saved locally, then the background sync uploads it; an
        // empty active-study list is taken as the sync having finished.
        tracker.addSessionTime(600);
        tracker.saveStudy();
        ScormStudyTracker.syncInBackground();
        AppRun.until(() -> ScormDao.findAllActiveStudies().isEmpty(), 8000);

        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Two history requests are expected: the first page and the request for page 2 that is
        // checked below.
        AppRun.until(() -> sent("history").size() == 2 && h.adapter.getItemCount() == 2 && h.listGrid.getChildCount() == 2, 8000);
        assertEquals("33.3%|党史学习教育|赵明 教授||0%|数字经济发展|钱芳 副教授||", texts(h.listGrid));
        assertTrue(sent("history").get(1).contains("\"currentPage\":\"2\",\"pageSize\":\"30\""));
        h.listGrid.getChildAt(0).performClick();
        Intent open = SearchActivityTest.next(h);
        assertEquals(CourseDetailPlayTabActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, ((CourseBean) open.getSerializableExtra("course")).course_id);
    }
}
