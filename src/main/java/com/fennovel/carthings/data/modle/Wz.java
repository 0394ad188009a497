/*
 * Holds one record's text fields; handled() is true only when handled equals "1", so its initial
 * empty value reads false.
 */
package com.fennovel.carthings.data.modle;

public class Wz {
    public String act;
    public String handled = "";
    public String code;
    public String area;
    public String money;
    public String fen;
    public String date;
    public String archiveno;
    public String wzcity;

    public boolean handled(){
        return (handled!=null && handled.equals("1"));
    }
}
