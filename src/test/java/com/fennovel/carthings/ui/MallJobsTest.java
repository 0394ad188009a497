/*
 * Robolectric tests drive the mall screens with the shared step helpers and check both the screen
 * and the rows held by the test server's store. One test follows the shop tab into the mall web
 * page and checks that its URL carries the token. It then hands the page's WebChromeClient a JS
 * prompt and expects the share dialog. The other test adds a delivery address, makes it the
 * default, edits it and deletes the other one.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.MallModuleActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;

import com.google.gson.JsonObject;

public class MallJobsTest extends JobTest {

    @Test
    public void shopTabOpensTheMallWithTheTokenAndItsShareRequestOpensTheShareDialog() throws Exception {
        mainLoggedIn();
        app.step("menu:navigation_shop");
        assertEquals(MallModuleActivity.MallWebActivity.class, app.top().getClass());
        WebView page = (WebView) app.find("webPage");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("wztoken=" + AppManager.get().getQBToken()));

        // the page asks to share goods 1 through a JS prompt
        Object receiver = Proxy.newProxyInstance(JsResult.class.getClassLoader(),
                new Class[]{Class.forName("android.webkit.JsResult$ResultReceiver")}, (p, m, a) -> null);
        // JsResult's ResultReceiver is hidden API, so it is loaded by name and backed by a proxy
        // whose methods all return null. The JsPromptResult is then built around that proxy by
        // reflection, which lets the chrome client confirm or cancel it without failing.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(Class.forName("android.webkit.JsResult$ResultReceiver"), receiver));
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(),
                "js://com.wztjt168.wanzhuanqianbao?action=2&id=1", "", result);
        app.settle();
        assertTrue(app.screen().contains("wxFriend"));
    }

    @Test
    public void mallAddressesAreAddedWithTheirRegionsSetDefaultEditedAndDeleted() throws Exception {
        mainLoggedIn();
        // Pressing ok on the empty form must only show the completeness toast.
        app.step("click:收货地址").step("click:add").step("click:ok");
        assertTrue(app.screen().contains("toast: 请填写完整信息"));
        // Going back and clicking 收货地址 again reopens the list, so the next assert reads the
        // reloaded list rather than the form.
        app.step("type:name=李四").step("type:contact=13900139000").step("click:province").step("click:北京市")
                .step("click:city").step("click:北京城区").step("click:area").step("click:朝阳区")
                .step("type:address=朝阳路88号").step("click:ok").step("back").step("click:收货地址");
        // The shown address joins province, city, area and street with no separator.
        assertTrue(app.screen().contains("北京市北京城区朝阳区朝阳路88号"));

        // The #2 suffix picks the second matching view, here the new address. Store rows are read
        // in insertion order, so the new address is index 1 and the already present one is index
        // 0.
        app.step("click:checkMark#2");
        List<JsonObject> kept = server().store.where("mall_addresses", "uid", "1");
        assertEquals(1, kept.get(1).get("is_default").getAsInt());
        assertEquals(0, kept.get(0).get("is_default").getAsInt());

        app.step("click:edit#2").step("type:name=王五").step("click:area").step("click:东城区").step("click:ok");
        // kept was read before the edit, so these asserts expect the store to have changed those
        // same objects.
        assertEquals("王五", kept.get(1).get("consigner").getAsString());
        // Picking 东城区 stores its region code, not its name.
        assertEquals("110101", kept.get(1).get("district").getAsString());

        // del removes the first address, 张三's, once 确定 confirms it, leaving one row for user 1.
        app.step("click:del").step("click:确定");
        assertEquals(1, server().store.where("mall_addresses", "uid", "1").size());
        assertTrue(!app.screen().contains("张三") && app.screen().contains("王五"));
    }
}
