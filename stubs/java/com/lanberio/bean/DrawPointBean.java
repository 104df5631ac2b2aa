/* Stand-in for the live-class SDK's DrawPointBean (not served): one point of a stroke on the 640x480 board. */
package com.lanberio.bean;

public class DrawPointBean {
    public float drawX;
    public float drawY;

    public DrawPointBean(float drawX, float drawY) {
        this.drawX = drawX;
        this.drawY = drawY;
    }
}
