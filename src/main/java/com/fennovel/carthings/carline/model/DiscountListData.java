/*
 * Discount-activity entry that can travel between screens as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the five fields in the same order and with the same types, or the
 * receiving side reads shifted values. A new field has to be added to both.
 */
package com.fennovel.carthings.carline.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠活动。value 0 opens the car list, 1 the group-buy page, which gets this entry as "entity".
 */
public class DiscountListData implements Parcelable {
    private String name;
    private int value;
    private String title;
    private String content;
    private String image_url;

    protected DiscountListData(Parcel in) {
        name = in.readString();
        // The one int, read between two strings; swapping its position with a string in either
        // method breaks every later read.
        value = in.readInt();
        title = in.readString();
        content = in.readString();
        image_url = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<DiscountListData> CREATOR = new Creator<DiscountListData>() {
        @Override
        public DiscountListData createFromParcel(Parcel in) {
            return new DiscountListData(in);
        }

        @Override
        public DiscountListData[] newArray(int size) {
            return new DiscountListData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(value);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image_url);
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }
}
