/*
 * Holds one banner's position and image URL, filled through setters; only the URL can be read
 * back.
 */
package com.pelmerel.model;

/**
 * A banner of the first home slider.
 */
public class BannerModel {
    private String position;
    private String bannerurl;

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }
}
