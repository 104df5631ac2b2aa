/* Stand-in for the live-class SDK's Watermark (not served): the text shown over the board, moved every difftime ms. */
package com.lanberio.widget.PPTDraw;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class Watermark {
    public String waterContent;
    public int difftime;
    public int CurrentWaterX;
    public int CurrentWaterY;
    public Paint weatermarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Watermark() {
        weatermarkPaint.setColor(Color.argb(80, 128, 128, 128));
        weatermarkPaint.setTextSize(28);
    }

    private Rect bounds() {
        Rect r = new Rect();
        String s = waterContent == null ? "" : waterContent;
        weatermarkPaint.getTextBounds(s, 0, s.length(), r);
        return r;
    }

    public int getContentWidth() {
        return bounds().width();
    }

    public int getContentHeight() {
        return bounds().height();
    }
}
