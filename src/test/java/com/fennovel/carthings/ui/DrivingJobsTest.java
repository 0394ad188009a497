/*
 * Drives the driving-track, car-live and navigation screens through `app.step` commands. It checks
 * the text dump from `app.screen()`, the top activity from `app.top()` and views fetched with
 * `app.find`. Each test starts with `mainLoggedIn()` and walks one job from the home screen. The
 * trip tests expect the server to hold two trips on 2018-07-11 and a 2018-07-10 trip whose replay
 * finds no trace.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.contract.DrivingTrackContract;
import com.fennovel.carthings.data.modle.event.DrivingStatusEvent;
import com.fennovel.carthings.ui.activity.DrivingTrackModuleActivity;
import com.fennovel.carthings.ui.activity.NaviModuleActivity;
import com.fennovel.carthings.ui.fragment.DrivingTrackDyncMapFragment;

import org.junit.Test;

/** Driving tracks of the default car, the car live, in-app navigation. */
public class DrivingJobsTest extends JobTest {

    @Test
    public void aDaysSummaryItsTripsAndAReplay() throws Exception {
        mainLoggedIn();
        // The track screen opens on today, which holds no track, so the dump shows the empty-day
        // message.
        app.step("click:行驶轨迹");
        assertTrue(app.screen().contains("当天没有行驶轨迹"));
        // The selector's text is read before paging back so the next check can prove the date
        // moved; `String.valueOf` turns a null text into "null" rather than throwing.
        String today = String.valueOf(((android.widget.TextView) app.find("dateSelector")).getText());
        app.step("click:前一天");
        // Dumps quote text values, so searching for the date in quotes matches a view whose whole
        // text is still today's date.
        assertFalse(app.screen().contains("\"" + today + "\""));

        app.step("back").step("click:行程统计");
        assertTrue(app.screen().contains("共 2 段轨迹"));
        // Opens that day's trip list; the dump then shows the date selector set to it and one
        // mileage line per trip.
        app.step("click:2018-07-11");
        String trips = app.screen();
        assertTrue(trips.contains("dateSelector AppCompatTextView \"2018-07-11\""));
        assertTrue(trips.contains("行驶里程：2.2 km") && trips.contains("行驶里程：2.5 km"));

        // Picking the 2.2 km trip by its start address opens the history replay, whose total is
        // the same 2.2 km.
        app.step("click:北京市东城区东长安街");
        assertEquals(DrivingTrackModuleActivity.DrivingTraceHisMapActivity.class, app.top().getClass());
        String replay = app.screen();
        assertTrue(replay.contains("总里程：2.2 km"));
        assertFalse(replay.contains("toast: 没有轨迹"));

        // The city menu reloads the web page; the chosen city travels as the `city` query
        // parameter of the last URL the Robolectric shadow recorded.
        app.step("menu:navi_city").step("click:天津市");
        WebView page = (WebView) app.find("webPage");
        assertEquals("天津市", android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("city"));
    }

    @Test
    public void aTripOutsideTheTraceHasNoReplay() throws Exception {
        mainLoggedIn();
        // The replay of this 2018-07-10 trip is refused with a toast, and no replay screen is
        // checked.
        app.step("click:行程统计").step("click:2018-07-10").step("click:天津市和平区南京路");
        assertTrue(app.screen().contains("toast: 没有轨迹"));
    }

    @Test
    public void theCarLiveItsRouteFromMeAndPushedDrivingStates() throws Exception {
        mainLoggedIn();
        // `loc` opens the car live view; its action menu shows the speed and the address.
        app.step("click:loc").step("click:action_menu");
        String live = app.screen();
        assertTrue(live.contains("车速：53.50 km/h"));
        assertTrue(live.contains("北京市朝阳区建国门外大街"));

        // Switches to the route from the user to the car; the distance and the car's address show
        // in the dump.
        app.step("click:carToMeTrackolder").step("click:action_menu");
        String route = app.screen();
        assertTrue(route.contains("您与车相距 5.25 公里"));
        assertTrue(route.contains("北京市朝阳区建国门外大街1号"));

        DrivingTrackContract.IPresenter presenter = null;
        // The presenter is taken from the live-map fragment so that pushes can be checked against
        // its state. If several such fragments exist the last one wins; if there is none,
        // presenter stays null and the state checks throw.
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DrivingTrackDyncMapFragment) {
                presenter = (DrivingTrackContract.IPresenter) ((DrivingTrackDyncMapFragment) f).getPresenter();
            }
        }
        // A push whose extra `type` is "1" sets the state to STARTED; "2" below sets PAUSED.
        app.step("push:{\"text\":\"车辆状态\",\"extra\":{\"type\":\"1\"}}");
        assertEquals(DrivingStatusEvent.DrivingState.STARTED, presenter.getDrivingState());
        app.step("push:{\"text\":\"车辆状态\",\"extra\":{\"type\":\"2\"}}");
        assertEquals(DrivingStatusEvent.DrivingState.PAUSED, presenter.getDrivingState());
    }

    @Test
    public void searchAPlacePreviewRoutesAndNavigate() throws Exception {
        mainLoggedIn();
        app.step("click:导航").step("click:action_search").step("click:searchBar@right");
        // Before anything is typed, the right-side click leaves no `poiItem` rows.
        assertFalse(app.screen().contains("poiItem"));

        app.step("type:searchBar=加油站").step("enter:searchBar");
        assertTrue(app.screen().contains("建国门加油站"));
        // The same click after the search lists both the 建国门 and 东直门 stations and leaves out
        // 外滩加油站.
        app.step("click:searchBar@right");
        String found = app.screen();
        assertTrue(found.contains("建国门加油站") && found.contains("东直门加油站"));
        assertFalse(found.contains("外滩加油站"));

        app.step("click:建国门加油站");
        assertTrue(app.screen().contains("北京市东城区建国门内大街20号"));
        // The navi action previews the route, 3.0 km here.
        app.step("click:action_navi");
        assertTrue(app.screen().contains("3.0 公里"));
        app.step("click:navi");
        assertEquals(NaviModuleActivity.NaviGuideActivity.class, app.top().getClass());
        // After the wait, the guide screen gives way to the main navigation screen.
        app.step("wait:600");
        assertEquals(NaviModuleActivity.NaviMainActivity.class, app.top().getClass());
    }
}
