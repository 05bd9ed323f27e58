/*
 * Checks that the favorites screen follows the favorite flag set on the course detail. After
 * sign-in one favorite is already listed. Toggling course 105 on the detail adds it to the end of
 * the list, and toggling it again removes it. Each read builds a fresh FavoriteActivity, so the
 * list shows the server's state at that moment.
 */
package com.callerix.gwypxtv.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.callerix.gwypxtv.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J30: the user's favorite courses follow what the course detail's favorite button (J32) toggles. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    /**
     * Waits until the adapter has items and the grid has laid out a child for each one, then joins
     * the course names, each followed by a bar. The wait needs a non-empty adapter, so this only
     * returns when at least one favorite exists.
     */
    String favorites() {
        FavoriteActivity f = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        AppRun.until(() -> f.courseAdapter.getItemCount() > 0 && f.listGrid.getChildCount() == f.courseAdapter.getItemCount(), 8000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < f.courseAdapter.getItemCount(); i++) names.append(f.courseAdapter.getItem(i).course_name).append('|');
        return names.toString();
    }

    @Test
    public void favoriteToggledOnTheDetailComesAndGoes() throws Exception {
        SearchActivityTest.signIn();
        assertEquals("经济形势分析|", favorites());
        CourseDetailPlayTabActivity detail = Robolectric.buildActivity(CourseDetailPlayTabActivity.class, new Intent().putExtra("course", HistoryActivityTest.course(105))).setup().get();
        AppRun.until(() -> "数字经济发展".equals(detail.course.course_name), 8000);
        detail.toggleFavorite();
        // The toggle is answered asynchronously, so waiting for is_favorite to flip keeps the next
        // favorites() read from running ahead of the server.
        AppRun.until(() -> detail.course.is_favorite == 1, 8000);
        assertEquals("经济形势分析|数字经济发展|", favorites());
        detail.toggleFavorite();
        AppRun.until(() -> detail.course.is_favorite == 0, 8000);
        assertEquals("经济形势分析|", favorites());
    }
}
