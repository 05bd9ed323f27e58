/*
 * Drives the search screen's on-screen keyboard, keyword column and result tabs against the test
 * server, checking both what is shown and what each request carried. Each test signs in, opens
 * SearchActivity and waits for three keywords. Helpers press a view and then wait until
 * NetworkRequester's pending replies for the screen are gone, so assertions read a settled screen.
 * Tab 0 sends search_type 1 and shows courses, tab 1 sends 0 and shows lecturers, tab 2 sends 2
 * and shows subjects, and each opens its detail with the matching bean. signIn, texts, sent and
 * next are shared with the history and favorite tests.
 */
package com.callerix.gwypxtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.google.gson.JsonElement;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** J28: the on-screen keyboard asks the server for keywords (pinyin initials or full pinyin) and shows the chosen type's results. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The search screen under test, rebuilt by open() before each test.
     */
    SearchActivity s;

    /** Signs zhangsan in through the login screen, so later requests carry a current token. */
    static void signIn() throws Exception {
        // Each sign-in starts the test server first, so callers need no separate setup.
        AppRun.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.until(() -> AppConfig.getInstance().login != null, 8000);
        login.etUsername.setText("zhangsan");
        login.etPassword.setText("123456");
        login.tv_login.performClick();
        AppRun.follow(login, 8000);
    }

    /** The texts shown inside a view, joined by "|". */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        // Depth-first: a view's own text comes before its children's, each followed by a bar, so a
        // layout holding texts a and b gives a|b|.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** The parameters of each request the server got on this path, in order. */
    static List<String> sent(String path) {
        List<String> out = new ArrayList<>();
        String log;
        try {
            // The admin log reply is a JSON object whose log array holds one string per request,
            // with its method, path and body.
            log = AppRun.admin("log", null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (JsonElement e : new JsonParser().parse(log).getAsJsonObject().getAsJsonArray("log"))
            if (e.getAsString().contains(" /api/" + path + " ")) out.add(e.getAsString().substring(e.getAsString().indexOf('{')));
        return out;
    }

    /** OK on a view; the looper then runs, as butterknife's click debouncing waits for it. */
    static void press(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until every reply the screen asked for has been handled (NetworkRequester drops each as it delivers it). */
    static void settle(Object screen) {
        AppRun.until(() -> {
            try {
                // Reads NetworkRequester's private static map of pending callbacks, keyed by
                // screen, by its field name; a missing or empty entry means no reply is
                // outstanding.
                Field pending = NetworkRequester.class.getDeclaredField("pendingCallbacks");
                pending.setAccessible(true);
                List<?> left = (List<?>) ((Map<?, ?>) pending.get(null)).get(screen);
                return left == null || left.isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, 8000);
    }

    static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    @Before
    public void open() throws Exception {
        signIn();
        s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Three laid-out keyword rows mean the hot-keyword reply has been handled.
        AppRun.until(() -> s.keywordAdapter != null && s.recyclerViewKeyword.getChildCount() == 3, 8000);
    }

    void type(String keys) {
        // Finds each key's view by the char's index in the joined key labels, so every label must
        // be one character, every char must be on the keyboard, and each key's child must sit at
        // that index.
        for (char k : keys.toCharArray()) ok(s.recyclerKey.getChildAt(String.join("", s.keys).indexOf(k)));
    }

    /** OK on a view of the search screen, then its replies. */
    void ok(View v) {
        press(v);
        settle(s);
    }

    /**
     * Settles, waits for results unless none are expected, then checks the heading, the whole
     * keyword column, and that the results begin with the given text.
     */
    void waitFor(String heading, String keywords, String results) {
        settle(s);
        AppRun.until(() -> texts(s.recyclerView).length() > 0 || results.isEmpty(), 8000);
        assertEquals(heading, s.tvText.getText().toString());
        assertEquals(keywords, texts(s.recyclerViewKeyword));
        assertTrue(texts(s.recyclerView), texts(s.recyclerView).startsWith(results));
    }

    @Test
    public void typedInitialsFindACourseThatOpens() throws Exception {
        s.tabLayout.getTabAt(0).select();
        waitFor("热门搜索", "党史|经济|法治|", "党史学习教育|");
        ok(s.recyclerViewKeyword.getChildAt(1));
        assertTrue(texts(s.recyclerView).matches("经济形势分析\\|.*数字经济发展\\|.*"));
        // S and Z are pinyin initials; the keyword column narrows to the one matching course.
        type("SZ");
        waitFor("猜你想搜", "数字经济发展|", "数字经济发展|");
        // The chosen keyword, not the typed initials, goes out as the word, with search_type 1 for
        // courses.
        assertTrue(sent("search_resource").contains("{\"user_id\":\"1001\",\"device\":\"4\",\"version\":\"1\",\"LearningPortalType\":\"0\",\"word\":\"数字经济发展\",\"search_type\":\"1\"}"));
        s.recyclerView.getChildAt(0).findViewById(R.id.course_view).performClick();
        Intent detail = next(s);
        assertEquals(CourseDetailPlayTabActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, ((CourseBean) detail.getSerializableExtra("course")).course_id);
    }

    /** DOWN in the keyword column while a layout is pending: the removed row's refocus lands in the list during layout. */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
    public void keywordColumnTakesDownWhileItsListIsLaidOutAgain() throws Exception {
        s.tabLayout.getTabAt(0).select();
        waitFor("热门搜索", "党史|经济|法治|", "党史学习教育|");
        // Scrolling the outer container so the keyword column sits at the left edge and then
        // asking for a layout reproduces focus coming back from the results. DOWN must then leave
        // the first keyword focused and selected, and must search for it.
        View row = s.recyclerViewKeyword.getChildAt(0);
        // as the screen stands when focus comes back LEFT from the results: the keyword column at the left edge
        ((View) s.llKeyword.getParent().getParent()).scrollTo(s.llKeyword.getLeft() + row.getLeft(), 0);
        // The pending layout is what makes the refocus after DOWN happen during layout.
        s.recyclerViewKeyword.requestLayout();
        LearningPortalActivityTest.press(s, KeyEvent.KEYCODE_DPAD_DOWN);
        settle(s);
        View focused = LearningPortalActivityTest.focused(s);
        assertTrue(focused.isSelected());
        assertEquals(texts(focused), texts(s.recyclerViewKeyword.getChildAt(0)));
        List<String> asked = sent("search_resource");
        assertTrue(asked.get(asked.size() - 1).contains("\"word\":\"党史\""));
    }

    @Test
    public void keysAppendDeleteDropsTheLastAndClearEmpties() throws Exception {
        s.tabLayout.getTabAt(0).select();
        AppRun.until(() -> sent("search").size() == 2, 8000); // the tab's search, before the typed ones race it
        type("FAZ");
        assertEquals("FAZ", s.editText.getText().toString());
        waitFor("猜你想搜", "法治政府建设|", "法治政府建设|");
        ok(s.ivDel);
        assertEquals("FA", s.editText.getText().toString());
        ok(s.ivClear);
        assertEquals("", s.editText.getText().toString());
        waitFor("热门搜索", "党史|经济|法治|", "党史学习教育|");
        List<String> words = new ArrayList<>();
        for (String p : sent("search")) words.add(new JsonParser().parse(p).getAsJsonObject().get("word").getAsString());
        // Words in order: two empty ones from opening the screen and selecting the tab, one per
        // typed key, FA after delete, and empty after clear.
        assertEquals("[, , F, FA, FAZ, FA, ]", words.toString());
        ok(s.ivDel);
        assertEquals("", s.editText.getText().toString());
        // A delete on an empty field sends nothing, so the count stays at seven.
        assertEquals(7, sent("search").size());
    }

    @Test
    public void tabsChooseTheTypeOfKeywordsAndResults() throws Exception {
        s.tabLayout.getTabAt(1).select();
        type("ZHAO");
        waitFor("猜你想搜", "赵明|", "赵明|");
        // Full pinyin goes out exactly as typed, with search_type 0 on the lecturer tab.
        assertTrue(sent("search").get(sent("search").size() - 1).endsWith("\"word\":\"ZHAO\",\"search_type\":\"0\"}"));
        s.recyclerView.getChildAt(0).findViewById(R.id.lecturer_view).performClick();
        assertEquals("赵明", ((LecturerBean) next(s).getSerializableExtra("lecturer")).lecturer_name);

        s.tabLayout.getTabAt(2).select();
        // Switching to tab 2 brings back the hot keywords with subject results, and the last
        // resource request uses the first keyword with search_type 2.
        waitFor("热门搜索", "党史|经济|法治|", "党史专题|");
        s.recyclerView.getChildAt(0).findViewById(R.id.subject_view).performClick();
        assertEquals("党史专题", ((TVSubjectBean) next(s).getSerializableExtra("subject")).name);
        assertTrue(sent("search_resource").get(sent("search_resource").size() - 1).endsWith("\"word\":\"党史\",\"search_type\":\"2\"}"));
    }
}
