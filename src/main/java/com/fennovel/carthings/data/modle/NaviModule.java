/*
 * Parcelable route node holding a Baidu map coordinate with a name and an address, so it can be
 * written to a Parcel and rebuilt from it.
 */
package com.fennovel.carthings.data.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class NaviModule {
    public static class PlanNodeInfo implements Parcelable {
        public LatLng loc;
        public String name;
        public String addr;

        public PlanNodeInfo() {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them (loc, name, addr);
         * changing one order without the other mixes up the values.
         */
        protected PlanNodeInfo(Parcel in) {
            // LatLng's class loader is passed so the nested Parcelable can be recreated.
            loc = in.readParcelable(LatLng.class.getClassLoader());
            name = in.readString();
            addr = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(loc, flags);
            dest.writeString(name);
            dest.writeString(addr);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android requires this public static CREATOR field to rebuild instances from a Parcel.
         */
        public static final Parcelable.Creator<PlanNodeInfo> CREATOR = new Parcelable.Creator<PlanNodeInfo>() {
            @Override
            public PlanNodeInfo createFromParcel(Parcel in) {
                return new PlanNodeInfo(in);
            }

            @Override
            public PlanNodeInfo[] newArray(int size) {
                return new PlanNodeInfo[size];
            }
        };
    }
}
