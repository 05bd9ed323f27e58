/*
 * Robolectric tests of the launch path. WelcomeActivity picks the next screen from whether SpUtil
 * holds a user under "userbean": without one it goes to login, with one to the learning portal.
 */
package com.callerix.gwypxtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1–J2: the launch, from WelcomeActivity to the first screen that follows it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Before
    public void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void withoutStoredUserWelcomeLeadsToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The portal label is visible on the welcome screen before it moves on.
        assertEquals(View.VISIBLE, welcome.tvPortal.getVisibility());
        // follow waits up to 8000 ms for the screen the welcome starts and returns it built.
        Activity next = AppRun.follow(welcome, 8000);
        assertSame(LoginActivity.class, next.getClass());
        assertEquals(View.VISIBLE, ((LoginActivity) next).etUsername.getVisibility());
    }

    @Test
    public void storedUserLeadsToLearningPortalOnThisEdition() {
        // The user is stored before WelcomeActivity is built, so its launch already sees a
        // signed-in user.
        SpUtil.getInstance().putString("userbean", "{\"user_id\":\"1001\",\"realname\":\"张三\",\"user_status\":1}");
        Activity next = AppRun.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 8000);
        assertSame(LearningPortalActivity.class, next.getClass());
    }
}
