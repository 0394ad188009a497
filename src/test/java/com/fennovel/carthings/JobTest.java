package com.fennovel.carthings;

import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.depens.EventBusManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Base of the job tests: the app in Robolectric, driven as a person uses it, against the stand-in
 * server, each test starting logged out from the seed data (stubs/server/seed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public abstract class JobTest {
    /** The seed's account (stubs/server/seed/accounts.json). */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";
    private static StubServer server;
    protected Driver app;

    @Before
    public void startApp() throws Exception {
        if (server == null) server = StubServer.start();
        else server.reset();
        AppManager.get().clearUserCache();
        EventBusManager.get();
        EventBus.getDefault().removeAllStickyEvents();
        app = new Driver(server);
    }

    protected StubServer server() {
        return server;
    }

    /** The screen shows every text (a toast as "toast: text"). */
    protected void shows(String... texts) {
        String screen = app.screen();
        for (String text : texts) assertTrue(text + " in\n" + screen, screen.contains(text));
    }

    /** Logged in, the home page's "more finance" list, then one of its entries. */
    protected void finance(String entry) throws Exception {
        mainLoggedIn();
        app.step("click:more_fin").step("click:" + entry);
    }

    /** Logged in, the main screen. */
    protected void mainLoggedIn() throws Exception {
        logIn();
        app.open("ui.activity.MainActivity");
    }

    /** Logs in as the seed's account through the app's own login screen. */
    protected void logIn() throws Exception {
        app.open("ui.activity.UserModuleActivity$LoginV2Activity")
                .step("type:account=" + PHONE).step("type:pwd=" + PASSWORD).step("click:login");
    }
}
