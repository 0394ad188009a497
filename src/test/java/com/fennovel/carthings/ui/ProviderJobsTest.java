/*
 * Walks the vehicle service provider application from the finance menu, checking each rule in
 * order: at least three photos, then every text field, then at least one business. The submitted
 * row is read back from cpApplications.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.FinMenuListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ProviderJobsTest extends JobTest {

    @Test
    public void serviceProviderApplicationWithPhotosDetailsAndBusinessTags() throws Exception {
        mainLoggedIn();
        app.step("click:more_fin").step("click:申请车辆服务商").step("click:ok");
        shows("toast: 图片上传数量至少3张");
        // One album pick adds the three images. The car-form ids take the shop's name, short name,
        // address and phone.
        app.step("click:addImg").step("click:album").step("type:carNum=城东汽车服务中心").step("type:frameNum=城东汽服")
                .step("type:engineNum=东直门南大街8号").step("type:oilQuantity=01064001234").step("click:ok");
        shows("toast: 请填写完整信息");

        app.step("click:bezzHolder").step("menu:action_ok");
        shows("toast: 请至少选择一个业务");
        app.step("click:洗车").step("click:保养").step("menu:action_ok");
        shows("洗车", "保养");
        app.step("click:ok");

        assertEquals(FinMenuListActivity.class, app.top().getClass());
        shows("toast: 申请已提交，请等待审核");
        JsonObject application = server().store.find("cpApplications", "user", "1");
        // The chosen 洗车 and 保养 are stored as ids with a trailing comma.
        assertEquals("1,2,", application.get("business").getAsString());
        assertEquals(3, application.get("images").getAsString().split(",").length);
    }
}
