/*
 * Holds one carousel slide's image address, which BannerImageLoader reads.
 */
package com.fennovel.carthings.carline.model;

/**
 * 购车首页和拼团页的轮播图
 */
public class BannerData {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
