/*
 * Holds home screen data parsed by Gson: three menu groups keyed icon_info_1 to icon_info_3,
 * weather, announcements, and the v2 layout of banners, news and function modules. Menu is
 * Parcelable so it can be placed in Android Intents and Bundles. The function module Item extends
 * Menu, so each function entry can be handled as a Menu.
 */
package com.fennovel.carthings.data.modle;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.google.gson.annotations.SerializedName;
import com.fennovel.carthings.util.Strings;

import java.util.List;

public class HomeModule {
    public static class HomeMenu {
        @SerializedName("icon_info_1") public List<Menu> carMenus;
        @SerializedName("icon_info_2") public List<Menu> finMenus;
        @SerializedName("icon_info_3") public List<Menu> thingsMenus;
    }

    public static class Weather {
        public String today;
        public String img;
        public String weather;
    }

    public static class Announcement {
        public String type;
        public String introduction;
        public String id;
    }

    public static class Menu implements Parcelable {
        /**
         * Starts as an empty string, so a Menu built with the id, iconResId and title constructor
         * has a non-null icon; Gson replaces it when the key is present.
         */
        @SerializedName(alternate = {"icon"}, value = "img_url") public String icon = "";
        @SerializedName(alternate = {"icon_name"}, value = "title") public String title;
        @SerializedName("android_url") public String uri;
        public int id;
        public int web_type; //2 外部浏览器打开
        @DrawableRes
        public int iconResId;

        /**
         * True only for web_type 2; the default 0 and every other value give false.
         */
        public boolean viewWebByBroswer() {
            return web_type == 2;
        }

        public Menu() {}

        public Menu(int id, int iconResId, String title) {
            this.id = id;
            this.iconResId = iconResId;
            this.title = title;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, iconResId, title, icon.
         * Changing one side alone misreads the rest. uri and web_type are not parceled and keep
         * their defaults.
         */
        protected Menu(Parcel in) {
            id = in.readInt();
            iconResId = in.readInt();
            title = in.readString();
            icon = in.readString();
        }

        public static final Creator<Menu> CREATOR = new Creator<Menu>() {
            @Override
            public Menu createFromParcel(Parcel in) {
                return new Menu(in);
            }

            @Override
            public Menu[] newArray(int size) {
                return new Menu[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(iconResId);
            dest.writeString(title);
            dest.writeString(icon);
        }
    }

    public static class HomeV2 {
        public List<Banner> banner_data;
        public List<Msg> news_data;
        public List<FunModule> server_data;

        public static class FS {
            public List<FunModule.Item> header;
            public List<FunModule.Item> middle;
            public List<FunModule.Item> footer;
        }

        public static class FunModule {
            public String title;
            public String more_url;
            public String more_desc;
            public String is_more;
            public String draw_type;
            public List<Item> child;

            /**
             * True only for draw_type "2"; null or empty values are caught by the Strings check
             * before equals is called.
             */
            public boolean isFinModule() {
                return !Strings.isNullOrEmpty(draw_type) && draw_type.equals("2");
            }

            public static class Item extends Menu {
                public String sub_title; //子标题
                @SerializedName(alternate = {"url"}, value = "redirect_url") public String redirect_url; //网址
                public boolean enable;
                public String func_type; //功能类型
                public int user_level;
                public List<Item> child;

                /**
                 * Reads only the Menu fields, so sub_title, redirect_url and the other Item fields
                 * stay at their defaults after unparceling.
                 */
                protected Item(Parcel in) {
                    super(in);
                }
            }
        }
    }
}
