/*
 * Runs the account screens through the Driver as a user would, then checks the toast or screen
 * text and the user records the server wrote into the StubServer store. Valid SMS codes come from
 * code(), which reads the last one the server logged, so it only works after a getVCode step has
 * run. Most tests first send wrong or missing input to see each check's toast, then correct it in
 * the same form and finish.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

/** Log in, register, passwords, phone, a friend's registration and the profile. */
public class AccountJobsTest extends JobTest {

    /** The last code the server sent, as the SMS delivers it. */
    private String code() {
        // Reads the newest sms record. Called in a step's argument, it runs after the earlier
        // chained steps, because Java evaluates the receiver chain before the argument. If no SMS
        // was sent, get(-1) throws.
        JsonArray sms = server().store.all("sms");
        return sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    /**
     * Looks up a user record by mobile; a test asserts non-null where a new number must now exist.
     */
    private JsonObject user(String mobile) {
        return server().store.find("users", "mobile", mobile);
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        app.open("ui.activity.UserModuleActivity$LoginSimpleActivity")
                .step("type:phone=" + PHONE).step("click:getVCode");
        assertTrue(app.screen().contains("toast: 验证码已发送"));
        app.step("type:vCode=" + code()).step("click:ok");
        // The login screen finishes on success, and it was the only activity opened, so the driver
        // reports the app closed.
        assertTrue(app.screen().contains("(the app closed)"));
        // The token the app saved must belong to the seed account on the server.
        assertEquals(PHONE, server().store.userByToken(AppManager.get().getToken()).get("mobile").getAsString());
    }

    @Test
    public void smsCodeChecksAndCountdown() throws Exception {
        app.open("ui.activity.UserModuleActivity$LoginSimpleActivity").step("click:getVCode");
        assertTrue(app.screen().contains("toast: 请输入正确的手机号"));
        app.step("type:phone=" + PHONE).step("click:ok");
        assertTrue(app.screen().contains("toast: 请输入验证码"));
        // A second request during the countdown is refused, and the button shows the seconds left.
        app.step("click:getVCode").step("click:getVCode");
        assertTrue(app.screen().contains("toast: 验证码已发送，请稍后再试"));
        assertTrue(app.screen().contains("秒后重新获取"));
        // After 60 seconds the button text returns to 获取验证码.
        app.step("wait:60");
        assertTrue(app.screen().contains("getVCode AppCompatTextView \"获取验证码\""));
        app.step("type:vCode=000000").step("click:ok");
        assertTrue(app.screen().contains("toast: 验证码错误"));
    }

    @Test
    public void logInWithTheOldPasswordForm() throws Exception {
        app.open("ui.activity.UserModuleActivity$LoginActivity")
                .step("type:account=" + PHONE).step("type:pwd=123").step("click:login");
        assertTrue(app.screen().contains("toast: 请输入6-15位密码"));
        app.step("type:pwd=" + PASSWORD).step("click:login");
        assertTrue(app.screen().contains("(the app closed)"));
        assertTrue(AppManager.get().hasLogin());
    }

    @Test
    public void registerLogsTheNewAccountIn() throws Exception {
        // Logged out, the shop tab leads to the login screen, whose register link opens
        // registration; this first attempt leaves the inviter empty and is refused.
        app.open("ui.activity.MainActivity").step("menu:navigation_shop").step("click:register")
                .step("type:account=13700001111").step("click:getVCode")
                .step("type:vCode=" + code()).step("type:pwd=abc123").step("click:register");
        assertTrue(app.screen().contains("toast: 请输入正确的邀请人手机号"));
        app.step("type:inviterPhone=" + PHONE).step("click:register");
        // Registration returns to MainActivity, which doesn't show the plate 京C24680.
        assertEquals(MainActivity.class, app.top().getClass());
        assertFalse(app.screen().contains("京C24680"));
        JsonObject user = user("13700001111");
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals(PHONE, user.get("inviter").getAsString());
        // The app's token belongs to the new user record, so registering also logged the account
        // in.
        assertEquals(user, server().store.userByToken(AppManager.get().getToken()));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        app.open("ui.activity.MainActivity").step("menu:navigation_shop").step("click:resetPwd")
                .step("type:account=" + PHONE).step("click:getVCode").step("type:pwd=654321").step("click:ok");
        assertTrue(app.screen().contains("toast: 请输入验证码"));
        app.step("type:vCode=" + code()).step("click:ok");
        assertTrue(app.screen().contains("toast: 密码修改成功"));
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("654321", user(PHONE).get("password").getAsString());
    }

    @Test
    public void changeThePasswordWhileLoggedIn() throws Exception {
        logIn();
        app.open("ui.activity.UserModuleActivity$UpdatePwdActivity").step("click:getVCode")
                .step("type:pwd=newpass1").step("type:vCode=" + code()).step("click:ok");
        assertTrue(app.screen().contains("toast: 密码修改成功"));
        assertEquals("newpass1", user(PHONE).get("password").getAsString());
    }

    @Test
    public void changeThePhoneNumber() throws Exception {
        mainLoggedIn();
        app.step("menu:navigation_me").step("click:userHolder")
                .step("click:phoneHolder").step("click:getVCode");
        // Requesting a code with the new-phone field empty is refused.
        assertTrue(app.screen().contains("toast: 请输入新手机号"));
        app.step("type:phone=13911112222").step("click:getVCode").step("type:vCode=000000").step("click:ok");
        // A wrong code keeps the typed number in the field.
        shows("toast: 验证码错误", "phone AppCompatEditText [13911112222]");
        app.step("type:vCode=" + code()).step("click:ok");
        assertTrue(app.screen().contains("toast: 手机号修改成功"));
        assertTrue(app.screen().contains("phone AppCompatTextView \"13911112222\""));
        assertNotNull(user("13911112222"));
        // The previous screen shows the new number masked.
        app.step("back");
        shows("phone AppCompatTextView \"139****2222\"");
    }

    @Test
    public void helpAFriendRegister() throws Exception {
        mainLoggedIn();
        // The share tab's form registers another person while logged in; the two passwords are
        // compared before submitting.
        app.step("menu:navigation_share").step("click:register")
                .step("type:account=13600006666").step("click:getVCode").step("type:vCode=" + code())
                .step("type:pwd=friend1").step("type:rePwd=friend2").step("click:ok");
        assertTrue(app.screen().contains("toast: 两次输入的密码不一致"));
        app.step("type:rePwd=friend1").step("click:ok");
        // The friend's inviter is the logged-in account.
        assertEquals(PHONE, user("13600006666").get("inviter").getAsString());
    }

    @Test
    public void editTheProfile() throws Exception {
        mainLoggedIn();
        app.step("menu:navigation_me").step("click:userHolder")
                .step("click:nickNameHolder").step("type:input=老司机").step("click:确定");
        assertTrue(app.screen().contains("toast: 修改成功"));
        assertTrue(app.screen().contains("nickName AppCompatTextView \"老司机\""));
        // An empty signature is not saved: the bio still reads 爱车如家.
        app.step("click:signatureHolder").step("type:input=").step("click:确定");
        assertEquals("爱车如家", user(PHONE).get("bio").getAsString());
        // Choosing from the album uploads a picture; the last segment of the stored avatar URL
        // names a file under target/stub-uploads.
        app.step("click:avatarHolder").step("click:album");
        assertTrue(app.screen().contains("toast: 修改成功"));
        String avatar = user(PHONE).get("avatar").getAsString();
        assertTrue(new File("target/stub-uploads", avatar.substring(avatar.lastIndexOf('/') + 1)).isFile());
        // The nickname set first is still stored after the later edits.
        assertEquals("老司机", user(PHONE).get("nickname").getAsString());
    }

    @Test
    public void aRefusedProfileChangeLeavesTheLabel() throws Exception {
        mainLoggedIn();
        app.step("menu:navigation_me").step("click:userHolder");
        // Logging the token out on the server makes the next profile request fail, while the app
        // still holds that token.
        server().store.logout(AppManager.get().getToken());
        app.step("click:nickNameHolder").step("type:input=老司机").step("click:确定");
        String screen = app.screen();
        assertTrue(screen.contains("toast: 请先登录"));
        // The refused change never reaches the nickname label.
        assertFalse(screen.contains("老司机"));
    }
}
