/*
 * Checks that entries needing a user open the login screen while logged out and their own screens
 * after login. It also checks how login reports a wrong password or a bad phone. A login started
 * from an entry lands on the main screen, so each test clicks the entry again.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.fennovel.carthings.ui.activity.MallModuleActivity;
import com.fennovel.carthings.ui.activity.MyBoundCarModuleActivity;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.fennovel.carthings.ui.activity.WzModuleActivity;

import org.junit.Test;

public class LoginGateTest extends JobTest {

    @Test
    public void shopOpensLoginWhileLoggedOutAndTheMallAfterLogin() throws Exception {
        app.open("ui.activity.MainActivity").step("menu:navigation_shop");
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());

        // A login started from the shop tab lands on the main screen, not the mall.
        app.step("type:account=" + PHONE).step("type:pwd=" + PASSWORD).step("click:login");
        assertEquals(MainActivity.class, app.top().getClass());
        app.step("menu:navigation_shop");
        assertEquals(MallModuleActivity.MallWebActivity.class, app.top().getClass());
    }

    @Test
    public void carShortcutAndHomeMenuEntryOpenLoginWhileLoggedOutAndTheirScreensAfterLogin() throws Exception {
        app.open("ui.activity.MainActivity").step("click:emptyCarHolder");
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());
        // Back from login returns to the home page, where the menu entry also needs a login.
        app.step("back").step("click:违章查询");
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());

        app.step("type:account=" + PHONE).step("type:pwd=" + PASSWORD).step("click:login").step("click:违章查询");
        assertEquals(WzModuleActivity.WzInputActivity.class, app.top().getClass());
        // The home page now shows the bound car's plate, which opens that car's screen.
        app.step("back").step("click:京A12345");
        assertEquals(MyBoundCarModuleActivity.MyBoundCarActivity.class, app.top().getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnEmptyPhoneTheChecks() throws Exception {
        logInWith(PHONE, "654321");
        // The server's message is shown as it is, and the login screen stays on top.
        assertTrue(app.screen().contains("toast: 密码错误"));
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());
        // An empty phone fails the phone check.
        app.step("type:account=").step("click:login");
        assertTrue(app.screen().contains("toast: 请输入正确的手机号"));
    }

    /**
     * Opens the login screen directly and submits the given phone and password.
     */
    private void logInWith(String phone, String password) throws Exception {
        app.open("ui.activity.UserModuleActivity$LoginV2Activity")
                .step("type:account=" + phone).step("type:pwd=" + password).step("click:login");
    }
}
