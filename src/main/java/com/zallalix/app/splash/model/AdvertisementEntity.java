/*
 * Holds the launch advertisement from the server: the picture address, the display seconds kept as
 * text, and the link.
 */
package com.zallalix.app.splash.model;

import service.net.model.BaseModel;

/** 启动广告 (home/home/tail): picture, seconds shown, link */
public class AdvertisementEntity extends BaseModel<AdvertisementEntity> {
    public String pic;
    public String second;
    public String url;
}
