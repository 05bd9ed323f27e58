/*
 * Checks the home screen opened from a portal tile. Its tiles come from the tv_index reply for the
 * signed-in user, and a tile shows the picture the server names. OK on a tile starts MainActivity
 * with that tile's position and the index JSON. homeAt is shared with other tests: it signs in,
 * opens home and walks the remote focus to a given tile. The second test patches the server to
 * twelve tabs and checks that only ten tiles show while the whole index is still passed on.
 */
package com.callerix.gwypxtv.ui;

import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.focused;
import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.idle;
import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.press;
import static com.callerix.gwypxtv.ui.LearningPortalActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVHomeBean;
import com.callerix.gwypxtv.util.GsonHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** J8: the home tiles come from tv_index for the signed-in user; OK on a tile opens MainActivity at that tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class HomeActivityTest {
    /**
     * Titles of the seeded server tabs, in order; tiles are compared against them by adapter
     * position, and MainActivityTest reuses them for the tab bar.
     */
    static final String[] TABS = {"我的课程", "课程推荐", "专题学习", "特色专题", "名师讲堂", "专题分类", "精品课程", "专题教育", "直播课堂", "关于"};

    @Before
    public void server() throws Exception {
        AppRun.server();
    }

    /** Opens home from the portal's tile, moves down onto the tiles and left/right to the one at position. */
    public static HomeActivity homeAt(int tile, int position) throws Exception {
        LearningPortalActivity portal = signIn();
        portal.findViewById(tile).performClick();
        HomeActivity home = (HomeActivity) AppRun.follow(portal, 8000);
        AppRun.until(() -> home.recyclerView.getChildCount() > 0, 8000);
        // DOWN moves focus onto the tile row. The loop then steps one tile at a time, LEFT when
        // focus is past the target and RIGHT when it is before it, so the target position must be
        // reachable.
        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        int at;
        while ((at = home.recyclerView.getChildAdapterPosition(focused(home))) != position) {
            press(home, at > position ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        return home;
    }

    @Test
    public void tilesOfTheUsersIndexOpenMainAtTheirTab() throws Exception {
        HomeActivity home = homeAt(R.id.iv_dy_learning, 3);
        // The server log stores the request body with escaped quotes, hence the doubled
        // backslashes. The portal type 1 is the value the dy tile stores, as the portal test's
        // table shows.
        assertTrue(AppRun.admin("log", null).contains("/api/tv_index {\\\"user_id\\\":\\\"1001\\\",\\\"device\\\":\\\"4\\\",\\\"version\\\":\\\"1\\\",\\\"LearningPortalType\\\":\\\"1\\\"}"));
        assertEquals(TABS.length, home.recyclerView.getAdapter().getItemCount());
        // Only attached children are checked, each against TABS at its own adapter position,
        // because the row need not lay out all ten tiles.
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            int at = home.recyclerView.getChildAdapterPosition(home.recyclerView.getChildAt(i));
            assertEquals(TABS[at], ((TextView) home.recyclerView.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        // the tile shows the picture the server names (tab.png), not the placeholder
        ImageView picture = focused(home).findViewById(R.id.iv_item);
        // The picture arrives after the load finishes, so this waits; the resource id the drawable
        // was created from tells the placeholder apart from the loaded picture.
        AppRun.until(() -> Shadows.shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.item_home, 8000);

        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("position", -1));
        // Robolectric only records started intents, so MainActivity is built by hand from the
        // captured one.
        MainActivity main = (MainActivity) org.robolectric.Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(300);
        assertEquals(3, main.mTabLayout.getSelectedTabPosition());
        assertEquals("特色专题", main.mTabLayout.getTabAt(3).getText());
    }

    @Test
    public void homeShowsTenTilesAndHandsTheWholeIndexOn() throws Exception {
        StringBuilder tabs = new StringBuilder();
        // Twelve tabs named T1 to T12: the first has type 0 and the rest type 1, all with the same
        // picture and layout_type 1.
        for (int i = 1; i <= 12; i++) {
            tabs.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"T").append(i).append("\",\"pic\":\"tab.png\",\"type\":")
                    .append(i == 1 ? 0 : 1).append(",\"layout_type\":1}");
        }
        AppRun.admin("patch", "{\"tabs\":[" + tabs + "]}");
        // Position 9 is the last of the ten tiles shown, so the RIGHT that follows must leave
        // focus on 9.
        HomeActivity home = homeAt(R.id.iv_gb_learning, 9);
        assertEquals(10, home.recyclerView.getAdapter().getItemCount());
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(9, home.recyclerView.getChildAdapterPosition(focused(home)));
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        // The whole index travels as JSON in the intent. Position 9 indexes into all twelve
        // entries and gives T10, and the last entries are kept even though no tile shows them.
        TVHomeBean index = GsonHolder.getGson().fromJson(next.getStringExtra("json"), TVHomeBean.class);
        assertEquals(12, index.indexData.size());
        assertEquals("T10", index.indexData.get(next.getIntExtra("position", -1)).name);
        assertEquals("T12", index.indexData.get(11).name);
    }
}
