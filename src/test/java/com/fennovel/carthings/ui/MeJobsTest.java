/*
 * Each test starts from a logged-in main screen or opens an activity by its class name, walks it
 * with step strings, and checks the screen dump, the top activity, or the rows the test server
 * stored. Sign-in tests read calendar marks through marked().
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.fennovel.carthings.ui.activity.WebFeedbackActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

/** Settings, help, daily sign-in, messages, emergency contacts and the push token. */
public class MeJobsTest extends JobTest {

    /**
     * Shared start for the tests that begin on the Me tab after login.
     */
    private void openMe() throws Exception {
        mainLoggedIn();
        app.step("menu:navigation_me");
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        // what the app has cached so far
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache").toPath(), new byte[2048]);
        // The 2 KB cache file is written before the app starts, so settings have a non-empty size
        // to show.
        mainLoggedIn();
        assertTrue(app.screen().contains("京A12345"));
        app.step("menu:navigation_me").step("click:设置");
        // The text ends at the opening quote so any size value matches; after clearing, the same
        // prefix must be gone.
        assertTrue(app.screen().contains("cacheSize AppCompatTextView \""));
        app.step("click:clearCacheHolder");
        assertTrue(app.screen().contains("toast: 缓存已清除"));
        assertFalse(app.screen().contains("cacheSize AppCompatTextView \""));
        app.step("click:about");
        assertTrue(app.screen().contains("当前版本 3.2.7"));
        // The token is read before logout because logout must remove it on the server, which the
        // store lookup then checks.
        String token = AppManager.get().getToken();
        app.step("back").step("click:logout");
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());
        assertNull(server().store.userByToken(token));
        // After logout, home must no longer show the plate number of the logged-in user.
        app.step("back").step("menu:navigation_home");
        assertFalse(app.screen().contains("京A12345"));
    }

    @Test
    public void helpOpensArticlesAndFeedbackAfterLogin() throws Exception {
        // The help articles open without login; only kf needs one.
        app.open("ui.activity.HelpActivity").step("click:使用帮助");
        assertTrue(app.screen().contains("<http://app.example/car/subpage/index/car_rules.html?type=article_help"));
        app.step("back").step("click:kf");
        assertEquals(UserModuleActivity.LoginV2Activity.class, app.top().getClass());
        // kf is clicked again after login, so the login screen returns to help instead of opening
        // feedback itself.
        app.step("type:account=" + PHONE).step("type:pwd=" + PASSWORD).step("click:login").step("click:kf");
        assertEquals(WebFeedbackActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("feedback.html?token=" + AppManager.get().getToken()));
    }

    /**
     * A day counts as signed when a shown TextView has exactly that number as its text and a top
     * compound drawable (index 1 of getCompoundDrawables). Otherwise, or with no such view, it is
     * false.
     */
    private boolean marked(int day) {
        for (View v : app.shown()) {
            if (v instanceof TextView && String.valueOf(day).contentEquals(((TextView) v).getText())
                    && ((TextView) v).getCompoundDrawables()[1] != null) return true;
        }
        return false;
    }

    @Test
    public void signInTodayAndClaimTheStreakReward() throws Exception {
        openMe();
        app.step("menu:home");
        assertTrue(app.screen().contains("已连续签到0天"));
        app.step("click:signInBtn");
        // A first sign-in gives 5 points and marks today's date.
        assertTrue(app.screen().contains("签到成功，获得5积分"));
        assertTrue(marked(LocalDate.now().getDayOfMonth()));
        app.step("click:关闭").step("click:signInBtn");
        // A second sign-in on the same day is refused with a toast.
        assertTrue(app.screen().contains("toast: 您今天已经完成签到！"));
        app.step("back").step("menu:home");
        assertTrue(app.screen().contains("已连续签到1天"));
        // With a one-day streak, the claim gives 2 points, so the total becomes 5 + 2 = 7, and
        // exactly one sign_claims row is written.
        app.step("click:领取");
        assertTrue(app.screen().contains("amount AppCompatTextView \"2\""));
        assertTrue(app.screen().contains("totalAmount AppCompatTextView \"7\""));
        assertEquals(1, server().store.all("sign_claims").size());
    }

    @Test
    public void earlierMonthsShowTheirSignedDays() throws Exception {
        JsonObject sign = new JsonObject();
        sign.addProperty("user", "1");
        // The only sign-in is on the 3rd of last month, so day 3 stays unmarked this month and is
        // marked once < moves back a month.
        sign.addProperty("date", LocalDate.now().minusMonths(1).withDayOfMonth(3).toString());
        server().store.add("signins", sign);
        openMe();
        app.step("menu:home");
        assertFalse(marked(3));
        app.step("click:<");
        assertTrue(marked(3));
    }

    @Test
    public void readMessagesByCategory() throws Exception {
        openMe();
        app.step("click:消息中心").step("click:系统通知");
        String list = app.screen();
        // Splitting on msgItem gives one more piece than there are matches, so this counts 12
        // items. 没有更多了 shows the list has reached its end.
        assertEquals(12, list.split("msgItem").length - 1);
        assertTrue(list.contains("没有更多了"));
        app.step("click:积分商城上新");
        assertTrue(app.screen().contains("title AppCompatTextView \"积分商城上新\""));
        // Opening a message records it as read: msg_reads holds message 12 for user 1.
        assertEquals("12", server().store.find("msg_reads", "user", "1").get("msg").getAsString());
        app.step("back").step("back").step("click:活动消息").step("click:会员洗车五折");
        assertTrue(app.screen().contains("<http://w1.vendor.example/view/mobile/subpage/activity.html?token="));
        // Closing the activity page must return to a list that shows another activity message.
        app.step("click:action_close");
        assertTrue(app.screen().contains("连续签到7天领取30积分"));
    }

    @Test
    public void editAndAddEmergencyContacts() throws Exception {
        // Logs in without the main screen, then opens the nested contacts activity directly by
        // name.
        logIn();
        app.open("ui.activity.ProtectionModuleActivity$ProtectionCallActivity").step("click:contact")
                .step("click:王芳").step("type:phone=13900139001").step("click:ok");
        assertTrue(app.screen().contains("13900139001"));
        app.step("menu:action_add").step("type:name=张伟").step("click:ok");
        // A new contact with a name but no phone is refused.
        assertTrue(app.screen().contains("toast: 请填写完整信息"));
        app.step("type:phone=13700137000").step("click:rel").step("click:ok").step("click:ok");
        assertTrue(app.screen().contains("张伟"));
        JsonObject added = server().store.find("contacts", "urgent_name", "张伟");
        // The relationship 父亲 comes from the rel choice alone, with no text typed.
        assertEquals("父亲", added.get("urgent_relationship").getAsString());
        // Editing kept contact id 1 and changed only its phone.
        assertEquals("13900139001", server().store.find("contacts", "id", "1").get("urgent_mobile").getAsString());
    }

    @Test
    public void aLoginReportsThePushTokenAndPosition() throws Exception {
        // The shop tab leads a logged-out user to login, and that login must send the device token
        // and position.
        app.open("ui.activity.MainActivity").step("menu:navigation_shop")
                .step("type:account=" + PHONE).step("type:pwd=" + PASSWORD).step("click:login");
        JsonObject user = server().store.find("users", "mobile", PHONE);
        assertFalse(user.get("device_token").getAsString().isEmpty());
        assertEquals("39.908692", user.get("lat").getAsString());
    }
}
