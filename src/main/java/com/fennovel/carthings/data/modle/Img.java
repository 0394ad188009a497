/*
 * Gson-mapped image entry that reads its URL from either headImg or img, and its description from
 * description or name.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

public class Img implements BaseModel{
    public String id;
    @SerializedName(value = "headImg",alternate = "img")
    public String url;
    public boolean selected;
    @SerializedName(value = "description",alternate = "name")
    public String desc;
    public String signature;
}
