/*
 * Drives the fuel, voltage and violation screens, and reads chart views from two chart libraries:
 * hellocharts for the week line and MPAndroidChart for the bars and the voltage line. A fill-up
 * report is checked in the server's store. A new voltage reading is put into that store while its
 * screen is open.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.WzModuleActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;


/** Fuel use and fill-ups, battery voltage, traffic violations. */
public class FuelJobsTest extends JobTest {

    @Test
    public void fuelPerCarAWeekAgainstTheCityAndTheRanking() throws Exception {
        mainLoggedIn();
        app.step("click:节油专家");
        String list = app.screen();
        // One car shows 5.0 today and 31.5 for the month, and another shows 3.1 today.
        assertTrue(list.contains("oil_today AppCompatTextView \"5.0\"") && list.contains("oil_month AppCompatTextView \"31.5\""));
        assertTrue(list.contains("oil_today AppCompatTextView \"3.1\""));

        app.step("click:2018-07-11");
        // A week's chart holds seven values in its first line.
        assertEquals(7, ((lecho.lib.hellocharts.view.LineChartView) app.find("chart")).getLineChartData()
                .getLines().get(0).getValues().size());
        // Comparing with the city shows the user's average of 7.8 against other owners' 8.4, drawn
        // as two bar data sets.
        app.step("click:与同城车主比一比");
        String stat = app.screen();
        assertTrue(stat.contains("oil_avg_me AppCompatTextView \"7.8\"") && stat.contains("oil_other_avg AppCompatTextView \"8.4\""));
        assertEquals(2, ((BarChart) app.find("chart")).getBarData().getDataSetCount());

        // Two backs return to the list before the ranking menu, which must list 京B67890, then
        // 京A12345, then 京C24680, top down.
        app.step("back").step("back").step("menu:action_ranking");
        String ranking = app.screen();
        assertTrue(ranking.indexOf("京B67890") < ranking.indexOf("京A12345") && ranking.indexOf("京A12345") < ranking.indexOf("京C24680"));
    }

    @Test
    public void reportAFillUp() throws Exception {
        mainLoggedIn();
        // With only the quantity typed, the form is refused.
        app.step("click:节油专家").step("click:ok").step("click:ok").step("type:oilQuantity=40").step("click:ok");
        assertTrue(app.screen().contains("toast: 请填写完整信息"));

        app.step("type:oilPrice=12.345");
        // The price field keeps at most two decimals: typed 12.345 stays 12.34 and is not rounded
        // to 12.35.
        assertEquals("12.34", ((android.widget.TextView) app.find("oilPrice")).getText().toString());
        app.step("click:addr").step("click:ok").step("click:car").step("click:京B67890")
                .step("click:model").step("click:95号汽油").step("click:date").step("click:ok");
        // Filling in the address, car, grade 95 and date replaces the typed price with 7.43, and
        // that is the value saved.
        assertEquals("7.43", ((android.widget.TextView) app.find("oilPrice")).getText().toString());
        app.step("click:ok");
        assertTrue(app.screen().contains("toast: 加油记录已提交"));
        // The last record for vehicle 2, the 京B67890 picked above, is the one just added.
        List<JsonObject> records = server().store.where("oil_records", "vehicle_id", "2");
        JsonObject added = records.get(records.size() - 1);
        assertEquals("北京", added.get("province").getAsString());
        assertEquals("95", added.get("type").getAsString());
        assertEquals("40", added.get("size").getAsString());
        assertEquals("7.43", added.get("price").getAsString());
    }

    @Test
    public void batteryVoltageRefreshesWhileOpen() throws Exception {
        mainLoggedIn();
        app.step("click:电压监测");
        assertTrue(app.screen().contains("\"电压正常\""));
        LineChart chart = (LineChart) app.find("chart");
        assertEquals(8, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        // Leaving for the main screen and coming back must not add the last point again, so the
        // count stays at 8.
        app.open("ui.activity.MainActivity").step("back"); // left and come back to: no point twice
        assertEquals(8, chart.getLineData().getDataSetByIndex(0).getEntryCount());

        JsonObject reading = new JsonObject();
        reading.addProperty("car", "1");
        // The reading is stamped one second after now, and the real 1.5 s sleep puts the clock
        // past that stamp before the wait step.
        reading.addProperty("time", System.currentTimeMillis() / 1000 + 1);
        reading.addProperty("Voltage", 10.9);
        server().store.add("voltages", reading);
        Thread.sleep(1500);
        app.step("wait:30");
        // The new reading makes nine points, and 10.9 is shown as abnormal.
        assertEquals(9, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        assertTrue(app.screen().contains("电压异常，请检查电瓶"));
    }

    @Test
    public void violationsOfACarByItsPlateEngineAndFrameNumbers() throws Exception {
        mainLoggedIn();
        // Plate and engine number alone are refused, because the frame number is also required.
        app.step("click:违章查询").step("type:carNum=京A12345").step("type:engineNum=EA211889").step("click:ok");
        assertTrue(app.screen().contains("toast: 请填写完整信息"));

        app.step("type:frameNum=LSVAM4187C2184755").step("click:ok");
        assertEquals(WzModuleActivity.WzListActivity.class, app.top().getClass());
        String list = app.screen();
        assertTrue(list.contains("违反禁止标线指示") && list.contains("罚款：150 元"));

        // The same plate and frame with a wrong engine number get a mismatch toast.
        app.step("back").step("type:engineNum=EA211888").step("click:ok");
        assertTrue(app.screen().contains("toast: 发动机号或车架号有误"));
    }
}
