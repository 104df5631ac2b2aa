/* Stand-in for the live-class SDK's DrawTextBean (not served): a text drawn on the board. */
package com.lanberio.bean;

public class DrawTextBean {
    public int fromX;
    public int fromY;
    public String text;

    public DrawTextBean(int fromX, int fromY, String text) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.text = text;
    }
}
