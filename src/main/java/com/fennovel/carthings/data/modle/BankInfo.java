/*
 * Bank code and name pair whose toString returns only the name, so the object can be shown
 * directly wherever toString is used.
 */
package com.fennovel.carthings.data.modle;

public class BankInfo implements BaseModel {
    public String bank_num;
    public String bank_name;

    @Override
    public String toString() {
        return bank_name;
    }
}
