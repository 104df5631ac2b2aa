/* Stand-in for the live-class SDK's DrawObj (not served): one thing drawn on the board (a stroke's points or a text) and its colour. */
package com.lanberio.bean;

public class DrawObj {
    private final int color;
    private final Object obj;

    public DrawObj(int color, Object obj) {
        this.color = color;
        this.obj = obj;
    }

    public int getColor() {
        return color;
    }

    public Object getObj() {
        return obj;
    }
}
