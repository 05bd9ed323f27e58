/*
 * Checks that MainActivity maps each index tab to a fragment and that remote LEFT and RIGHT along
 * the bar swap them. The first test reaches MainActivity through the portal and home screens with
 * the ten seeded tabs. The second builds an index JSON by hand to check how type and layout_type
 * together choose the fragment. Both first put focus on the tab bar with ontoTheBar, since the key
 * presses walk the tabs only from there.
 */
package com.callerix.gwypxtv.ui;

import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.focused;
import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.idle;
import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.press;
import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.fragment.AboutFragment;
import com.callerix.gwypxtv.fragment.CourseRecommendFragment;
import com.callerix.gwypxtv.fragment.FunctionDevelopmentFragment;
import com.callerix.gwypxtv.fragment.GridFragment;
import com.callerix.gwypxtv.fragment.JpkFragment;
import com.callerix.gwypxtv.fragment.SpecialFragment;
import com.callerix.gwypxtv.fragment.SubjectEducationFragment;
import com.callerix.gwypxtv.fragment.SubjectRecommendFragment;
import com.callerix.gwypxtv.fragment.TeacherRecommendFragment;
import com.callerix.gwypxtv.fragment.UserCourseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J9: LEFT/RIGHT along the tab bar selects each tab and swaps in the fragment MainActivity picks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {
    @Before
    public void server() throws Exception {
        AppRun.server();
    }

    /**
     * MainActivity asks focus for the bar in onCreate, while the bar is not yet attached. On this SDK a
     * detached view takes the framework's default touch mode (on a phone, not a TV), so the request is
     * refused there; ask again, as a TV would have granted it, and let the tab selection run.
     */
    public static void ontoTheBar(MainActivity main) {
        main.mTabLayout.requestFocus();
        idle(300);
        // The focused view is a tab, whose parent's parent is the tab layout, so this confirms
        // that focus sits on a tab.
        assertSame(main.mTabLayout, focused(main).getParent().getParent());
    }

    static Class<?> shown(MainActivity main) {
        // The fragment in the content container is the one shown; only its class is compared.
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getClass();
    }

    @Test
    public void leftAndRightWalkTheTabs() throws Exception {
        // Tile 0 of the gb portal's home; OK on it opens MainActivity at the first tab.
        HomeActivity home = HomeActivityTest.homeAt(R.id.iv_gb_learning, 0);
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        MainActivity main = (MainActivity) AppRun.follow(home, 8000);
        ontoTheBar(main);
        // seed tabs, by type: 0, 1, 2, 3, 4, 5 (layout 2), -10, 8, 6, -1
        Class<?>[] expected = {UserCourseFragment.class, CourseRecommendFragment.class, SubjectRecommendFragment.class, SpecialFragment.class,
                TeacherRecommendFragment.class, GridFragment.class, JpkFragment.class, SubjectEducationFragment.class,
                FunctionDevelopmentFragment.class, AboutFragment.class};
        for (int i = 0; i < expected.length; i++) {
            // The first tab is already selected when the bar takes focus; each later tab is
            // reached with one RIGHT.
            if (i > 0) press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals(i, main.mTabLayout.getSelectedTabPosition());
            // The focused view is the tab itself, and its first child holds the title.
            assertEquals(HomeActivityTest.TABS[i], ((TextView) ((ViewGroup) focused(main)).getChildAt(0)).getText().toString());
            assertSame(expected[i], shown(main));
        }
        // Two LEFTs from tab 9 land on tab 7. The fragment manager holding one fragment shows that
        // each tab's fragment replaces the last instead of being added.
        press(main, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(7, main.mTabLayout.getSelectedTabPosition());
        assertSame(SubjectEducationFragment.class, shown(main));
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void layoutTypeDecidesOnlyForTypesFiveAndSeven() throws Exception {
        signIn();
        // Each row holds the type, the layout_type and the last segment of the tab's url. Types 5
        // and 7 give the grid with layout 2 and subject education with layout 1, while types 3 and
        // 2 keep their usual fragment even with layout 2.
        String[][] tabs = {{"5", "2", "6"}, {"5", "1", "8"}, {"7", "2", "6"}, {"7", "1", "8"}, {"3", "2", "4"}, {"2", "2", "3"}};
        Class<?>[] expected = {GridFragment.class, SubjectEducationFragment.class, GridFragment.class, SubjectEducationFragment.class,
                SpecialFragment.class, SubjectRecommendFragment.class};
        StringBuilder json = new StringBuilder("{\"status\":1,\"indexData\":[");
        for (int i = 0; i < tabs.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"name\":\"t").append(i).append("\",\"type\":").append(tabs[i][0]).append(",\"layout_type\":")
                    .append(tabs[i][1]).append(",\"url\":\"https://www.portal.example/api/tab/").append(tabs[i][2]).append("\"}");
        }
        // The intent mirrors the one home sends: a position and the index JSON, here built inline
        // with status 1.
        Intent intent = new Intent().putExtra("position", 0).putExtra("json", json.append("]}").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ontoTheBar(main);
        for (int i = 0; i < tabs.length; i++) {
            if (i > 0) press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
            // The message names the row's type and layout, so a failure shows which combination
            // picked the wrong fragment.
            assertSame("type " + tabs[i][0] + " layout " + tabs[i][1], expected[i], shown(main));
        }
    }
}
