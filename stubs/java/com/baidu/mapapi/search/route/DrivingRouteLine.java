// Stand-in for the Baidu map SDK's driving route: one step joining the two ends, its length and duration.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {
    private final String title;
    private final int distance;
    private final int duration;
    private final List<DrivingStep> steps;

    DrivingRouteLine(String title, int distance, int duration, List<LatLng> wayPoints) {
        this.title = title;
        this.distance = distance;
        this.duration = duration;
        // Always exactly one step running straight between the two ends, where a real route lists
        // one step per road section.
        this.steps = Collections.singletonList(new DrivingStep(wayPoints));
    }

    public String getTitle() {
        return title;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
