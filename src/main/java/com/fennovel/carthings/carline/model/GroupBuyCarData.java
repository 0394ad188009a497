package com.fennovel.carthings.carline.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one group-buy car offer that can be passed between Android components as a Parcelable. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them: three ints
 * come first in the order group_type, discount, dis, and amount is last. Adding or reordering a
 * field means changing both methods in step, or every later value is read into the wrong field.
 */
public class GroupBuyCarData  implements Parcelable {
    public int car_id;
    public String brand_name;
    public String car_name;
    public String discount_money;
    public String logo;
    public String price;
    public String group_text;
    public int group_type;
    public int discount;
    public int dis;
    public String amount;

    /**
     * The read order differs from the declaration order. For example, logo is read fourth to match
     * its fourth place in writeToParcel, although discount_money is declared before it.
     */
    protected GroupBuyCarData(Parcel in) {
        car_id = in.readInt();
        brand_name = in.readString();
        car_name = in.readString();
        logo = in.readString();
        discount_money = in.readString();
        price = in.readString();
        group_text = in.readString();
        group_type = in.readInt();
        discount = in.readInt();
        dis = in.readInt();
        amount = in.readString();
    }

    /**
     * Parcel and Bundle use CREATOR to rebuild instances, so the field must stay public static and
     * be named CREATOR.
     */
    public static final Creator<GroupBuyCarData> CREATOR = new Creator<GroupBuyCarData>() {
        @Override
        public GroupBuyCarData createFromParcel(Parcel in) {
            return new GroupBuyCarData(in);
        }

        @Override
        public GroupBuyCarData[] newArray(int size) {
            return new GroupBuyCarData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(car_id);
        dest.writeString(brand_name);
        dest.writeString(car_name);
        dest.writeString(logo);
        dest.writeString(discount_money);
        dest.writeString(price);
        dest.writeString(group_text);
        dest.writeInt(group_type);
        dest.writeInt(discount);
        dest.writeInt(dis);
        dest.writeString(amount);
    }
}
