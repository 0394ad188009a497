/*
 * Models for daily sign-in: the main screen data with streak, calendar text and reward items, plus
 * the results of signing in and of picking up a reward. signed and getSignedId use the same
 * convention, 1 for signed and 0 otherwise.
 */
package com.fennovel.carthings.data.modle;

import java.util.List;

public class SignInModule {
    public static class SignInMain {
        public String continuity_day;
        public String today_sign_desc;
        public String calendar_data;
        public List<Item> receive_list;
        public int today_sign_status;

        // 是否签到
        public boolean signed() {
            return today_sign_status == 1;
        }

        public static class Item {
            public String id;
            public String title;
            public String title_desc;
            public String receive_status_desc;
            public String img;
            public int is_receive_status;
        }

        /**
         * Converts a flag to the status code that signed checks, so storing getSignedId(true)
         * makes signed return true.
         */
        public static int getSignedId(boolean ok) {
            return ok ? 1 : 0;
        }
    }

    public static class SignInResult {
        public String title;
        public String content;
        public String continuity_day;
        public String today_sign_desc;
    }

    public static class PickResult {
        public String total_sign_score;
        public String receive_desc;
        public String receive_score;
    }

    public static class SignedDays {
        public String str;
    }
}
