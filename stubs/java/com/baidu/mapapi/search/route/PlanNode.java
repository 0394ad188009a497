// Stand-in for the Baidu map SDK's route end: keeps its position, parcelable.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PlanNode implements Parcelable {
    final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the position is parcelled; the real PlanNode can also carry a city and place name,
        // which this class lacks.
        dest.writeParcelable(location, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlanNode> CREATOR = new Creator<PlanNode>() {
        @Override
        public PlanNode createFromParcel(Parcel in) {
            return new PlanNode(in.<LatLng>readParcelable(LatLng.class.getClassLoader()));
        }

        @Override
        public PlanNode[] newArray(int size) {
            return new PlanNode[size];
        }
    };
}
