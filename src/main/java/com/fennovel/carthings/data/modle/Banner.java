/*
 * Banner entry with image, name, link and id. Each of the first three accepts either of two JSON
 * keys, so payloads using either spelling map to the same fields.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName(alternate = {"url"}, value = "image_url") public String img;
    @SerializedName(alternate = {"title"}, value = "name") public String name;
    @SerializedName(alternate = {"redirect_url"}, value = "link_url") public String link;
    public String id;
}
