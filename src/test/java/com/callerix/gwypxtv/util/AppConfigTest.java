/*
 * Tests of how AppConfig.getInstance() reads the "interfaceJson" string stored in SpUtil into an
 * InterfacesBean. When nothing is stored, or the stored text is not JSON, the result is still a
 * bean, with no login address and under_construction "0". Changing the stored string changes what
 * the next call returns. The static helpers isValidJson, isAnyEmpty and isEmpty are checked as
 * well.
 */
package com.callerix.gwypxtv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import com.callerix.gwypxtv.bean.InterfaceJsonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppConfig: the server addresses come from the stored interface JSON, never null. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void nothingStoredOrBrokenGivesAnEmptyBean() {
        InterfaceJsonBean.InterfacesBean empty = AppConfig.getInstance();
        assertNotNull(empty);
        assertNull(empty.login);
        assertEquals("0", empty.under_construction);
        // An HTML error page stored in place of JSON must give the same empty bean, not throw.
        SpUtil.getInstance().putString("interfaceJson", "<html>502</html>");
        assertNull(AppConfig.getInstance().login);
        assertEquals("0", AppConfig.getInstance().under_construction);
    }

    @Test
    public void storedJsonIsReadAndReReadWhenItChanges() {
        SpUtil.getInstance().putString("interfaceJson", "{\"status\":1,\"interfaces\":{\"login\":\"https://a/login\",\"under_construction\":\"0\"}}");
        assertEquals("https://a/login", AppConfig.getInstance().login);
        // Stored again with no other reset, so the second value is read only if getInstance()
        // reads the stored text again.
        SpUtil.getInstance().putString("interfaceJson", "{\"status\":1,\"interfaces\":{\"login\":\"https://b/login\",\"under_construction\":\"1\"}}");
        assertEquals("https://b/login", AppConfig.getInstance().login);
        assertEquals("1", AppConfig.getInstance().under_construction);
    }

    @Test
    public void emptinessChecks() {
        // Only a JSON object counts as valid: an array and null are both rejected.
        assertTrue(AppConfig.isValidJson("{}"));
        assertFalse(AppConfig.isValidJson("[1]"));
        assertFalse(AppConfig.isValidJson(null));
        // True as soon as any argument is empty. An empty StringBuilder also counts as empty.
        assertTrue(AppConfig.isAnyEmpty("user", ""));
        assertFalse(AppConfig.isAnyEmpty("user", "pw"));
        assertTrue(AppConfig.isEmpty(new StringBuilder()));
    }
}
