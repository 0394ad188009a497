/*
 * Drives the car screens of the logged-in seed account: the car list behind the home card's plate,
 * the add-car form, binding and unbinding the device from the home card, the check-up, driving
 * evaluation and statistics, anti-theft and the collision call. Each result is read from the
 * screen dump, from views fetched with app.find, from the intent sent outside the app, or from the
 * cars records that StubServer stores, looked up by plate.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.fennovel.carthings.ui.activity.ScanActivity;
import com.fennovel.carthings.ui.activity.ContactModuleActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** My cars, the car's device, its check-up and driving evaluation, its protection. */
public class CarJobsTest extends JobTest {

    /**
     * Finds a car by its plate (vehicle_card); after a deletion the lookup gives null.
     */
    private JsonObject car(String plate) {
        return server().store.find("cars", "vehicle_card", plate);
    }

    @Test
    public void myCarsMakeOneTheDefaultAndDeleteAnother() throws Exception {
        mainLoggedIn();
        // Clicking the home card's plate opens the list of the account's cars.
        app.step("click:京A12345");
        assertTrue(app.screen().contains("京B67890"));

        // #2 picks the second view matching checkMark, after which the server marks 京B67890 as the
        // default.
        app.step("click:checkMark#2");
        assertEquals("1", car("京B67890").get("is_default").getAsString());
        app.step("longclick:京A12345").step("click:删除");
        assertNull(car("京A12345"));
        assertFalse(app.screen().contains("京A12345"));

        app.step("back");
        // Back on the home page, the brand view shows the new default car's plate.
        assertEquals("京B67890", ((android.widget.TextView) app.find("brand")).getText().toString());
    }

    @Test
    public void addCarChecksItsSixFieldsThenOpensTheReminderForm() throws Exception {
        mainLoggedIn();
        // With only the plate filled, the form is refused.
        app.step("click:京A12345").step("menu:action_add").step("type:carNum=京A12345").step("click:ok");
        assertTrue(app.screen().contains("toast: 请填写完整信息"));

        // All six fields are filled, but the plate is already registered, so the server refuses
        // the duplicate.
        app.step("type:brandV=大").step("click:brandV@right").step("click:大众")
                .step("click:model").step("click:2020款").step("click:series").step("click:宝来")
                .step("type:engineNum=EA888123").step("type:frameNum=LSVAB2180E2123456").step("click:ok");
        assertTrue(app.screen().contains("toast: 该车辆已添加"));
        // Picking the brand again clears model and series, so the form stays incomplete until both
        // are chosen again.
        app.step("type:brandV=大").step("click:brandV@right").step("click:大众").step("click:ok");
        assertTrue(app.screen().contains("toast: 请填写完整信息"));
        app.step("click:model").step("click:2020款").step("click:series").step("click:宝来");

        app.step("type:carNum=京D13579").step("click:ok");
        // A new plate is saved, and the form moves on to the reminder form (InsCarFormActivity).
        assertEquals(InsModuleActivity.InsCarFormActivity.class, app.top().getClass());
        JsonObject added = car("京D13579");
        assertEquals("大众", added.get("vehicle_brand").getAsString());
        assertEquals("2020款 1.4T 自动豪华版", added.get("typeName").getAsString());
        assertEquals("宝来", added.get("modelName").getAsString());
        assertEquals("EA888123", added.get("vehicle_engine_number").getAsString());
        assertEquals("LSVAB2180E2123456", added.get("vehicle_frame_number").getAsString());
    }

    @Test
    public void unbindTheDeviceFromTheHomeCardThenBindAnotherByItsCode() throws Exception {
        mainLoggedIn();
        app.step("click:解绑").step("click:确定");
        assertTrue(app.screen().contains("toast: 解绑成功"));
        assertEquals("1", car("京A12345").get("binding").getAsString());

        // Binding by scan: the QR picture picked from the album binds a device, and its din and sn
        // are stored on the car.
        app.step("click:绑定").step("click:bind").step("menu:action_album").step("pick:stubs/data/device-qr.png");
        assertTrue(app.screen().contains("toast: 绑定成功"));
        assertEquals("868120300002", car("京A12345").get("din").getAsString());
        assertEquals("10002", car("京A12345").get("sn").getAsString());
        // The home card offers 解绑 again.
        assertTrue(app.screen().contains("\"解绑\""));
    }

    @Test
    public void aPictureWithoutACodeBindsNothing() throws Exception {
        // A blank 64x64 PNG holds no QR code to find.
        File blank = File.createTempFile("blank", ".png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mainLoggedIn();
        app.step("click:解绑").step("click:确定").step("click:绑定").step("click:bind")
                .step("menu:action_album").step("pick:" + blank.getPath());
        assertTrue(app.screen().contains("toast: 未识别到二维码"));
        // With no code found, the scanner stays open and the car gets no device.
        assertEquals(ScanActivity.class, app.top().getClass());
        assertEquals("", car("京A12345").get("din").getAsString());
    }

    @Test
    public void checkUpDrivingEvaluationAndStats() throws Exception {
        mainLoggedIn();
        app.step("click:holder3");
        String exam = app.screen();
        assertTrue(exam.contains("level AppCompatTextView \"良好\""));
        // Positions in the dump place 保养信息 in the error list and 电瓶电压 in the normal list.
        assertTrue(exam.indexOf("保养信息") > exam.indexOf("errorList") && exam.indexOf("保养信息") < exam.indexOf("normalList"));
        assertTrue(exam.indexOf("电瓶电压") > exam.indexOf("normalList"));

        app.step("back").step("click:驾驶测评");
        String evaluation = app.screen();
        // 急加速 comes before normalList, so it is among the flagged items.
        assertTrue(evaluation.indexOf("急加速") < evaluation.indexOf("normalList"));
        assertTrue(evaluation.contains("\"2次\""));

        app.step("back").step("click:驾驶统计");
        com.github.mikephil.charting.charts.BarChart chart = (com.github.mikephil.charting.charts.BarChart) app.find("chart");
        // The statistics chart's first data set has five bars.
        assertEquals(5, chart.getBarData().getDataSetByIndex(0).getEntryCount());
        assertTrue(app.screen().contains("\"良好\""));
    }

    @Test
    public void antiTheftPerCarAndTheCollisionCall() throws Exception {
        mainLoggedIn();
        app.step("click:holder4");
        assertTrue(app.screen().contains("yesHolder"));
        app.step("click:carSelector").step("click:京B67890");
        // 京B67890 has no device, so anti-theft can't be turned on for it.
        assertTrue(app.screen().contains("该车辆未绑定设备，无法开启防盗"));

        app.step("back").step("click:碰撞呼救").step("click:call");
        // The call button sends a tel: intent outside the app, which the driver captures.
        assertEquals("tel:95511", app.outside().getDataString());
        app.step("click:carSelector").step("click:京B67890");
        // Switching to the second car shows that it has no insurer registered.
        assertTrue(app.screen().contains("该车辆未登记保险公司"));
        app.step("click:contact");
        // contact opens the contact list.
        assertEquals(ContactModuleActivity.ContactListActivity.class, app.top().getClass());
    }
}
