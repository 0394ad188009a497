/*
 * Gson-mapped bank card record that accepts several JSON key spellings for the card number, id and
 * phone. It also offers a helper that turns a card type code into a localized label.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;

public class BankCardInfo implements BaseModel {

    @SerializedName(alternate = {"bank_card_no", "bankno"}, value = "bank_no") public String bank_card_no;
    @SerializedName("bank_code") public String bankNum;
    public String bank_name;
    public String bank_img;
    public String open_bank_name;
    public String bank_type;  //类型(1,储蓄卡，2,信用卡)
    @SerializedName(alternate = {"bank_id", "bankid"}, value = "id") public String id;
    public String valid_year;
    public String valid_month;
    @SerializedName("cvv2") public String cvn;
    public String is_default;
    @SerializedName(alternate = {"mobile", "bank_mobile"}, value = "phone") public String phone;
    public boolean selected;

    /**
     * Maps "1" to the debit label and "2" to the credit label; any other code gives the unknown
     * string. For example, bank_type "2" yields bc_type_credit. A null code throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static String getBcTypeStr(String code) {
        String str = App.get().getString(R.string.unknown);
        switch (code) {
            case "1":
                str = App.get().getString(R.string.bc_type_debit);
                break;

            case "2":
                str = App.get().getString(R.string.bc_type_credit);
                break;

            default:
                break;
        }

        return str;
    }
}
