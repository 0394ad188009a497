/*
 * Opens MainActivity through `app.open`, drives it with steps, and checks the text dump, the top
 * activity and the server's store. Rows a screen reads when it opens, such as the version record,
 * are added before opening. Tests that need a user open the main screen and then call `logIn()`,
 * except the register test, which creates its own user.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import com.fennovel.carthings.App;
import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.R;
import com.fennovel.carthings.ui.activity.CertModuleActivity;
import com.fennovel.carthings.ui.activity.FinMenuListActivity;
import com.fennovel.carthings.ui.activity.HelpActivity;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.fennovel.carthings.ui.activity.MsgModuleActivity;
import com.fennovel.carthings.ui.activity.ProfileActivity;
import com.fennovel.carthings.ui.activity.SettingsActivity;
import com.fennovel.carthings.ui.activity.SignInModuleActivity;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen's jobs: start, pages, register and log in, the home page's data, menus, the "me" page. */
public class MainJobsTest extends JobTest {

    @Test
    public void appStartsOnTheHomePageWithTheBottomBar() throws Exception {
        app.open("ui.activity.MainActivity");
        String screen = app.screen();
        // The Robolectric application is the app's own `App` class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        for (String item : new String[]{"首页", "生活", "商城", "分享", "我的"}) {
            // The item text is the failure message, so a failure names the missing label.
            assertTrue(item, screen.contains("AppCompatTextView \"" + item + "\""));
        }
        assertTrue(screen.contains("more_fin AppCompatTextView \"更多金融服务\""));
        // App's location helper reports the city into the home page's header
        assertTrue(screen.contains("addr AppCompatTextView \"北京市\""));
    }

    @Test
    public void bottomBarSwitchesPagesWithTheirTitles() throws Exception {
        // Titles are read from resources by tab position: 0 home, 1 life, 3 share, 4 me. The shop
        // tab at 2 is skipped, since it opens login or the mall.
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.mainPageTitles);
        app.open("ui.activity.MainActivity").step("menu:navigation_life");
        assertTrue(app.screen().contains("MainActivity \"" + titles[1] + "\""));
        // The life page has no navigation icon, while the me page below has one.
        assertNull(toolbar().getNavigationIcon());
        app.step("menu:navigation_share");
        assertTrue(app.screen().contains("MainActivity \"" + titles[3] + "\""));
        assertTrue(app.screen().contains("\"我的推广码\""));
        app.step("menu:navigation_me");
        assertTrue(app.screen().contains("MainActivity \"" + titles[4] + "\""));
        assertNotNull(toolbar().getNavigationIcon());
        app.step("menu:navigation_home");
        assertTrue(app.screen().contains("MainActivity \"" + titles[0] + "\""));
        // The home page shows no toolbar at all.
        assertFalse(app.screen().contains("toolbar"));
    }

    @Test
    public void registerWithAnSmsCodeThenLogInWithThePassword() throws Exception {
        String phone = "13912345678";
        app.open("ui.activity.MainActivity").step("menu:navigation_me").step("click:userHolder")
                .step("click:register").step("type:account=" + phone).step("click:getVCode");
        // The code is read from the server's sms row for this phone, where a user would read it
        // from the message.
        String code = server().store.find("sms", "mobile", phone).get("code").getAsString();
        app.step("type:vCode=" + code).step("type:pwd=abc12345").step("type:inviterPhone=" + PHONE)
                .step("click:register");
        assertEquals(MainActivity.class, app.top().getClass());
        // The new user's row records the inviter's phone.
        assertEquals(PHONE, server().store.find("users", "mobile", phone).get("inviter").getAsString());

        // Logging out from settings lands on the login screen.
        app.step("menu:navigation_me").step("click:设置").step("click:logout");
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());
        app.step("type:account=" + phone).step("type:pwd=abc12345").step("click:login").step("menu:navigation_me");
        // The phone is shown masked: 13912345678 keeps its first three and last four digits,
        // giving 139****5678.
        assertTrue(app.screen().contains("phone AppCompatTextView \"139****5678\""));
    }

    @Test
    public void homePageShowsWhatTheServerHolds() throws Exception {
        // A type 2 version record with enforce 1 is added before opening, so the home page shows
        // its content as soon as it opens.
        JsonObject version = new JsonObject();
        version.addProperty("type", "2");
        version.addProperty("newversion", 69);
        version.addProperty("enforce", 1);
        version.addProperty("content", "3.2.8：车况报告更清楚");
        server().store.add("versions", version);
        app.open("ui.activity.MainActivity");
        String screen = app.screen();
        assertTrue(screen.contains("\"3.2.8：车况报告更清楚\""));
        assertTrue(screen.contains("\"12月20日凌晨2:00-4:00系统维护，部分功能暂停使用\""));
        assertTrue(screen.contains("weather AppCompatTextView \"晴\""));
        assertTrue(screen.contains("title AppCompatTextView \"违章查询\""));
        assertTrue(screen.contains("title AppCompatTextView \"收货地址\""));
        assertTrue(screen.contains("adBannerPager ViewPager"));

        app.step("click:关闭");
        logIn();
        assertTrue(app.screen().contains("brand AppCompatTextView \"京A12345\""));
        app.step("click:img");
        assertEquals(WebOnlyActivity.class, app.top().getClass());
        // The banner's link travels in the `webRes` extra and matches a stored banner of type
        // home_banner.
        String link = app.top().getIntent().getStringExtra("webRes");
        assertEquals("home_banner", server().store.find("banners", "link_url", link).get("type").getAsString());
    }

    @Test
    public void menuEntriesOpenTheScreensTheyName() throws Exception {
        app.open("ui.activity.MainActivity");
        logIn();
        // Each entry is checked by the class of the screen it opens.
        app.step("click:帮助中心");
        assertEquals(HelpActivity.class, app.top().getClass());
        app.step("back").step("click:more_fin");
        assertEquals(FinMenuListActivity.class, app.top().getClass());
        app.step("click:实名认证");
        assertEquals(CertModuleActivity.CertMainActivity.class, app.top().getClass());
    }

    @Test
    public void mePageShowsTheUserAndOpensItsScreens() throws Exception {
        app.open("ui.activity.MainActivity");
        logIn();
        app.step("menu:navigation_me");
        // The me page shows the logged-in user's name.
        assertTrue(app.screen().contains("name AppCompatTextView \"测试车主\""));
        app.step("click:userHolder");
        assertEquals(ProfileActivity.class, app.top().getClass());
        app.step("back").step("click:消息中心");
        assertEquals(MsgModuleActivity.MsgMainActivity.class, app.top().getClass());
        app.step("back").step("click:设置");
        assertEquals(SettingsActivity.class, app.top().getClass());
        // The `home` menu item on the me page opens sign-in, not the home tab.
        app.step("back").step("menu:home");
        assertEquals(SignInModuleActivity.SignInMainActivity.class, app.top().getClass());
    }

    /**
     * Returns the view named toolbar as a `Toolbar`; the home page shows none, so it is used only
     * on other pages.
     */
    private Toolbar toolbar() {
        return (Toolbar) app.find("toolbar");
    }
}
