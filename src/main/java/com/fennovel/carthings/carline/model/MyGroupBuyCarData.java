package com.fennovel.carthings.carline.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds one group-buy order of the current user, together with its list of participants, as a
 * Parcelable. writeToParcel and the parcel constructor must handle the five scalar fields in the
 * same order, and the participant list must come last. That list is written with writeTypedList
 * and rebuilt with createTypedArrayList through PeopleArrBean.CREATOR, so each participant uses
 * its own writeToParcel and parcel constructor. Changing the field order on one side shifts every
 * value read after it.
 */
public class MyGroupBuyCarData implements Parcelable {
    public int group_id;
    public String group_num;
    public String group_type;
    public String brand_logo;
    public String group_status;
    public List<PeopleArrBean> people_arr;

    protected MyGroupBuyCarData(Parcel in) {
        group_id = in.readInt();
        group_num = in.readString();
        group_type = in.readString();
        brand_logo = in.readString();
        group_status = in.readString();
        // A null people_arr is written as a marker that createTypedArrayList turns back into null,
        // so a null list stays null rather than becoming empty.
        people_arr = in.createTypedArrayList(PeopleArrBean.CREATOR);
    }

    public static final Creator<MyGroupBuyCarData> CREATOR = new Creator<MyGroupBuyCarData>() {
        @Override
        public MyGroupBuyCarData createFromParcel(Parcel in) {
            return new MyGroupBuyCarData(in);
        }

        @Override
        public MyGroupBuyCarData[] newArray(int size) {
            return new MyGroupBuyCarData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(group_id);
        dest.writeString(group_num);
        dest.writeString(group_type);
        dest.writeString(brand_logo);
        dest.writeString(group_status);
        dest.writeTypedList(people_arr);
    }
    /**
     * Holds one participant in a group buy, parceled as three strings followed by people_type.
     */
    public static class PeopleArrBean implements Parcelable {
        public String people_nickname;
        public String people_mobile;
        public String people_avatar;
        public int people_type;

        /**
         * Must read in the same order as writeToParcel below, because the outer list restores each
         * element through this constructor.
         */
        protected PeopleArrBean(Parcel in) {
            people_nickname = in.readString();
            people_mobile = in.readString();
            people_avatar = in.readString();
            people_type = in.readInt();
        }

        /**
         * The outer class passes this CREATOR to createTypedArrayList, so it must stay public
         * static.
         */
        public static final Creator<PeopleArrBean> CREATOR = new Creator<PeopleArrBean>() {
            @Override
            public PeopleArrBean createFromParcel(Parcel in) {
                return new PeopleArrBean(in);
            }

            @Override
            public PeopleArrBean[] newArray(int size) {
                return new PeopleArrBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(people_nickname);
            dest.writeString(people_mobile);
            dest.writeString(people_avatar);
            dest.writeInt(people_type);
        }
    }
}
