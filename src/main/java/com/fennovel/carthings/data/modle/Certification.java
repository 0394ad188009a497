/*
 * Plain data holders for certification. They cover uploaded identity and card details with their
 * image fields, the certification state in two shapes, the certified user and bank info, an upload
 * result carrying card_id, and a metadata url.
 */
package com.fennovel.carthings.data.modle;

public class Certification {
    public static class UploadedInfo {
        public String idno;
        public String real_name;
        public String bank_card_no;
        public String open_bank;
        public String bank_front;
        public String bank_back;
        public String bank_hand;

        public String idno_front;
        public String idno_back;
        public String idno_hand;

        public String yl_mobile;
        public String bank_address;
        public String bank_name;
        public String sub_bank_id;



    }

    public static class CertState implements BaseModel {
        public String card_id;
        public int is_abort;
        public int att_step;
    }

    /**
     * Differs from CertState in its types: is_abort is a string here, and att_step is an array
     * rather than an int.
     */
    public static class CertStateV2 implements BaseModel {
        public String is_abort;
        public String[] att_step;
    }

    public static class CertedInfo {
        public Bank bank;
        public User user;
        public int step;

        public static class User {
            public String idno;
            public String real_name;
        }

        public static class Bank {
            public String ob_mobile;
            public String bank_card_no;
            public String open_bank;
            public String bank_name;

        }
    }

    public static class BCInfoUploadResult {
        public String card_id;
    }

    public static class ZMCertMetadata {
        public String url;
    }

}
