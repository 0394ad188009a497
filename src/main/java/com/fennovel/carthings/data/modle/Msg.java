/*
 * Message entry mapped by Gson, with alternate keys so differently named message payloads fill the
 * same title, type and introduction fields.
 */
package com.fennovel.carthings.data.modle;

import com.google.gson.annotations.SerializedName;

public class Msg {
    public String id;
    @SerializedName(alternate = "title",value = "name")
    public String title;
    public String create_time;
    @SerializedName(alternate = "message_type",value = "type")
    public String type;
    @SerializedName(alternate = {"content","info"},value = "introduction")
    public String introduction;
    public String icon_img;
    public String web_url;
    public int is_read;
    /**
     * Only is_read == 2 counts as read; 0, 1 or any other value counts as unread.
     */
    public boolean read(){return is_read == 2;}

}
