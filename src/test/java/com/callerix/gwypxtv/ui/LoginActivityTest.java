/*
 * Covers the login screen. Each test starts the server, opens LoginActivity and waits until the
 * interface JSON has supplied the login address. A correct sign-in must open the portal, store the
 * user and a client id, and keep the password out of the default preferences. A wrong password
 * shows the server's message and stores nothing. An empty field is refused on the device, and no
 * request is sent.
 */
package com.callerix.gwypxtv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.callerix.gwypxtv.AppRun;
import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J3–J4: the interface JSON is fetched from the server, then a seeded user signs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Shared by the three tests; open() replaces it before each one.
     */
    LoginActivity login;

    @Before
    public void open() throws Exception {
        AppRun.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.until(() -> AppConfig.getInstance().login != null, 8000);
    }

    @Test
    public void seededUserSignsInAndOpensThePortal() {
        // The login address must have come from the fetched interface JSON.
        assertTrue(AppConfig.getInstance().login.startsWith("https://www.portal.example/"));
        login.etUsername.setText("zhangsan");
        login.etPassword.setText("123456");
        login.tv_login.performClick();
        Activity next = AppRun.follow(login, 8000);
        assertSame(LearningPortalActivity.class, next.getClass());
        assertEquals("1001", MyApplication.getCurrentUserId());
        assertTrue(SpUtil.getInstance().getString("userbean", "").contains("\"realname\":\"张三\""));
        assertFalse(SpUtil.getInstance().getString("client_id", "").isEmpty());
        // the name is kept for the next sign-in, the password nowhere
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(login).getAll().containsValue("123456"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        login.etUsername.setText("zhangsan");
        login.etPassword.setText("wrong");
        login.tv_login.performClick();
        // The toast appears only after the server replies, so the test waits for its text;
        // String.valueOf turns a missing toast into the text null instead of throwing.
        AppRun.until(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 8000);
        assertFalse(login.isFinishing());
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        // Either nothing was started or only the login screen again; any other target fails.
        assertTrue(next == null || next.getComponent().getClassName().endsWith(".LoginActivity"));
        assertEquals("", SpUtil.getInstance().getString("userbean", ""));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        login.etUsername.setText("zhangsan");
        login.etPassword.setText("");
        login.tv_login.performClick();
        // Checked straight after the click, with no wait, because the refusal happens before any
        // request.
        assertEquals(login.getString(com.callerix.gwypxtv.R.string.hint_login_no_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(login.getLoadingDialog().isShowing());
        // The server log must not contain the login path at all.
        assertFalse(AppRun.admin("log", null).contains("/api/login"));
    }
}
