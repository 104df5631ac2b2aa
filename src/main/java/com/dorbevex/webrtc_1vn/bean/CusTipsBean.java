/*
 * Holds a tip text and the drawable resource id shown before it.
 */
package com.dorbevex.webrtc_1vn.bean;

public class CusTipsBean {
    public String msg;
    public int msgFrontDrawableId;
}
