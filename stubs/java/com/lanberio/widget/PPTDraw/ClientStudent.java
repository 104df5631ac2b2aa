/* Stand-in for the live-class SDK's ClientStudent (not served): the stroke the student draws on the board. */
package com.lanberio.widget.PPTDraw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanberio.bean.DrawPointBean;

import java.util.ArrayList;

public class ClientStudent {
    public boolean canDraw;
    public final ArrayList<DrawPointBean> pointList = new ArrayList<>();
    public final Path clientDrawPath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClientStudent() {
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void drawPath(Canvas canvas) {
        canvas.drawPath(clientDrawPath, paint);
    }

    public void destory() {
        pointList.clear();
        clientDrawPath.reset();
    }
}
