package com.zallalix.app.splash.model;

import java.io.Serializable;

/** 启动广告 (home/home/tail): picture, seconds shown, link */
public class AdvertisementEntity implements Serializable {
    public String pic;
    public String second;
    public String url;
}
