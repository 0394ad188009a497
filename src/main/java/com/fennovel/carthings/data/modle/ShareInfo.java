/*
 * Share payload whose title, image, text and link are each read from several possible JSON keys,
 * so goods and other content can share one model.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

public class ShareInfo implements BaseModel {
    @SerializedName(alternate = {"title", "goods_name", "name"}, value = "share")
    public String share;
    @SerializedName(alternate = {"picture_detail", "img"}, value = "image")
    public String image;
    @SerializedName(alternate = {"introduction"}, value = "content")
    public String content;
    @SerializedName(alternate = {"goods_url", "url"}, value = "share_url")
    public String share_url;
    public String nick_name;
    public String bg_urls;
}
