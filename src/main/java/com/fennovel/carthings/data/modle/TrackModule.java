/*
 * Models for driving statistics, addresses and recorded trips. Track wraps a trip's start and end
 * points, each a coordinate with an address and a loc_time. From these it derives a duration, a
 * driving flag, a DrivingStatusEvent state and a Baidu LatLng for the start. Its is_travel code
 * drives both isDriving and getDrivingState, with "1" meaning driving.
 */
package com.fennovel.carthings.data.modle;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.fennovel.carthings.data.modle.event.DrivingStatusEvent;
import com.fennovel.carthings.util.Strings;

public class TrackModule {
    public static class DrivingStat {
        @SerializedName("value")
        public long date;
        @SerializedName("count_time")
        public String dateStr;
        @SerializedName(alternate = "mile", value = "mileage")
        public String mileage;
        public String fuel;
        public String duration;
        @SerializedName(alternate = "max_speed", value = "maxSpeed")
        public String maxSpeed;
        @SerializedName(alternate = "average_speed", value = "averageSpeed")
        public String averageSpeed;
        public String num;
    }

    public static class Addr {
        public String addr;
    }

    public static class Track implements BaseModel {
        public String id;
        /**
         * Starts as "" so a track with no travel code reports UNKNOWN and not driving.
         */
        public String is_travel = "";
        public StartPoint start_point;
        public EndPoint end_point;
        public String mileage;
        public long start_time;
        public long end_time;
        public String open_carId;
        public String secToTime;
        public String image;
        public String speed;
        public String stop;
        public String vehicle_position;

        /**
         * Subtracts the start loc_time from the end loc_time and divides by 60, truncating, e.g.
         * 1000 and 1725 give 725 / 60 = 12; both points must be non-null.
         */
        public long getDuration() {
            return (end_point.loc_time - start_point.loc_time) / 60L;
        }

        /**
         * Only the exact code "1" returns true; the emptiness check runs before equals.
         */
        public boolean isDriving() {
            return !Strings.isNullOrEmpty(is_travel) && is_travel.equals("1");
        }

        /**
         * An empty code gives UNKNOWN, "1" gives STARTED, and any other code, such as "0", gives
         * PAUSED.
         */
        public DrivingStatusEvent.DrivingState getDrivingState() {
            return Strings.isNullOrEmpty(is_travel)
                    ? DrivingStatusEvent.DrivingState.UNKNOWN
                    : is_travel.equals("1")
                    ? DrivingStatusEvent.DrivingState.STARTED
                    : DrivingStatusEvent.DrivingState.PAUSED;
        }

        /**
         * Creates a new LatLng on each call from start_point, which must not be null.
         */
        public LatLng getStartPoint() {
            return new LatLng(start_point.latitude, start_point.longitude);
        }

        public static class StartPoint implements BaseModel {
            public double latitude;
            public double longitude;
            public String formatted_address;
            public long loc_time;
        }

        public static class EndPoint implements BaseModel {
            public double latitude;
            public double longitude;
            public String formatted_address;
            public long loc_time;
        }
    }
}
