/*
 * Tests the About tab and the tab of type 6, each opened the way the home screen opens them. tab()
 * reads the server's tv_index reply and builds MainActivity with the tab's position and the raw
 * JSON as extras, then returns the fragment. Each test signs in first through SessionManagerTest.
 * That class also provides run, which waits for a condition; next, which takes the next started
 * intent; and button, which finds a dialog button.
 */
package com.callerix.gwypxtv.fragment;

import static com.callerix.gwypxtv.util.http.SessionManagerTest.button;
import static com.callerix.gwypxtv.util.http.SessionManagerTest.next;
import static com.callerix.gwypxtv.util.http.SessionManagerTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.ui.FullVideoActivity;
import com.callerix.gwypxtv.ui.MainActivity;
import com.callerix.gwypxtv.util.http.SessionManagerTest;
import com.callerix.gwypxtv.view.CommonDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J36 About tab (with J6's update button and the way to J37) and J38's tab of type 6, opened from the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class AppTabsTest {
    /**
     * Set by tab(); next(main) reads the intents this activity starts.
     */
    MainActivity main;

    @Before
    public void signedIn() throws Exception {
        SessionManagerTest.signIn();
    }

    /** Opens the tab bar on the server's tab of this type, with the intent HomeActivity builds from tv_index. */
    @SuppressWarnings("unchecked")
    <T> T tab(int type) throws Exception {
        String json;
        // The list is fetched for user 1001, matching the signed-in account the tests rely on.
        try (InputStream in = new URL("http://127.0.0.1/api/tv_index?user_id=1001").openStream()) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonArray tabs = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("indexData");
        int position = 0;
        while (tabs.get(position).getAsJsonObject().get("type").getAsInt() != type) position++;
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", position).putExtra("json", json)).setup().get();
        // The fragment is looked up by its position as a string, and the test waits until it
        // exists.
        String tag = String.valueOf(position);
        run(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aboutTabShowsServerEntriesVersionAndStudyTotals() throws Exception {
        // The cast shows that type -1 is the About tab.
        AboutFragment about = tab(-1);
        // Four entries come from the server's reply.
        run(() -> about.listLeft.getChildCount() == 4);
        assertEquals("干部网络学院电视端，随时随地学习。", about.tv.getText().toString());

        // Entry 1 is the video panel; clicking its image starts FullVideoActivity with the video
        // URL as the "url" extra.
        about.listLeft.getChildAt(1).performClick();
        about.ivVideo.performClick();
        Intent video = next(main);
        assertEquals(FullVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.portal.example/static/video.mp4", video.getStringExtra("url"));

        // Entry 2 is the version panel. With no newer version on the server, the update icon stays
        // hidden.
        about.listLeft.getChildAt(2).performClick();
        assertEquals("当前版本号：1.0", about.tvVersion.getText().toString());
        assertEquals(main.getString(R.string.tv_new_version), about.tvUpdate.getText().toString());
        assertEquals(View.GONE, about.ivUpdate.getVisibility());

        // moved on before the totals came: the version panel stays alone
        about.listLeft.getChildAt(3).performClick();
        // Going back to entry 2 right after entry 3 means the totals reply arrives while the
        // version panel shows. The wait for the loading dialog to close makes sure that reply has
        // been handled.
        about.listLeft.getChildAt(2).performClick();
        run(() -> !about.getLoadingDialog().isShowing());
        assertEquals(View.GONE, about.llStudyTotal.getVisibility());

        about.listLeft.getChildAt(3).performClick();
        // Five total rows; the screen text must list each label followed by its value in this
        // order.
        run(() -> about.rlTotal.getChildCount() == 5);
        String screen = AppRun.screen(main);
        assertTrue(screen, screen.contains("姓名\n  张三\n  单位\n  市委组织部\n  已选课程\n  2\n  已完成课程\n  1\n  累计学时\n  0.0"));
    }

    @Test
    public void aboutsUpdateButtonAsksAgainAndDownloads() throws Exception {
        // A latest_version of 2 is newer than 1.0, so opening the tab shows the update dialog.
        AppRun.admin("patch", "{\"app\":{\"latest_version\":\"2\"}}");
        AboutFragment about = tab(-1);
        // Waits for both the dialog and the entries, since they arrive from separate replies.
        run(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CommonDialog) && about.listLeft.getChildCount() == 4);
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CommonDialog).findFirst().get();
        button(update, R.string.btn_cancel).performClick();

        about.listLeft.getChildAt(2).performClick();
        assertEquals(main.getString(R.string.tv_new_version_hint), about.tvUpdate.getText().toString());
        assertEquals(View.VISIBLE, about.ivUpdate.getVisibility());
        // The click starts an intent typed as an APK, and the server log shows the APK being
        // fetched.
        about.ivUpdate.performClick();
        assertEquals("application/vnd.android.package-archive", next(main).getType());
        assertTrue(SessionManagerTest.server("log").contains("GET /static/app.apk"));
    }

    @Test
    public void tabOfType6ShowsTheDevelopmentPage() throws Exception {
        // The development page's text must be the last text on screen.
        FunctionDevelopmentFragment page = tab(6);
        assertTrue(page.getView().isShown());
        assertTrue(AppRun.screen(main).endsWith("功能开发中，敬请期待"));
    }
}
