/*
 * Holds the remote annotations, grouped by color, and paints them onto a canvas at the view's
 * size. The draw view adds DrawObj items into per-color queues. Each draw pass replays every
 * queue: text is drawn at once, while line objects of one color are merged into a single path and
 * stroked in that color.
 */
package com.lanberio.widget.PPTDraw;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class RemoteTeacher {

    private ArrayList<DrawPointBean> mPointList;
    private Paint drawPaint;
    private Paint drawText;
    private Path path = new Path();

    /**
     * Key is the color. For line objects the key alone sets the stroke color, while text uses its
     * own DrawObj color.
     */
    public HashMap<Integer, LinkedBlockingQueue<DrawObj>> allColorsDatas = new HashMap<>();

    public RemoteTeacher() {
        initPaint();
    }

    private void initPaint() {

        drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setStrokeWidth(2f);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setDither(true);
        drawPaint.setPathEffect(new CornerPathEffect(50));


        drawText = new Paint();
        drawText.setStyle(Paint.Style.FILL);
        drawText.setAntiAlias(true);
        drawText.setStrokeJoin(Paint.Join.ROUND);
        drawText.setDither(true);
        drawText.setPathEffect(new CornerPathEffect(50));

    }

    public void draw(Canvas canvas, int width, int height) {

        if (allColorsDatas.size() <= 0) {
            return;
        }

        for (int key : allColorsDatas.keySet()) {
            // The shared path is reset for each color, so each color's lines are stroked
            // separately.
            path.reset();
            LinkedBlockingQueue<DrawObj> drawDatas = allColorsDatas.get(key);
            boolean islinedraw = false;
            for (DrawObj drawData : drawDatas) {
                if (drawData.getObj() instanceof DrawTextBean) {
                    DrawTextBean textBean = (DrawTextBean) drawData.getObj();
                    drawText.setColor(drawData.getColor());
                    // Scales a 14 px size from a 480 px tall 4:3 area. With a width of 1280, this
                    // gives 1280*14*0.75/480=28.
                    float textSize = width * 14f * 3 / 4 / 480f;
                    drawText.setTextSize(textSize);
                    drawText.setStyle(Paint.Style.FILL);
                    canvas.drawText(textBean.text, (float) (textBean.fromX * width / 640f), (float)
                            (textBean.fromY * width * 3 / 1920f - textSize / 3), drawText);
                } else {
                    //画线
                    mPointList = (ArrayList<DrawPointBean>) drawData.getObj();
                    islinedraw = true;
                    // Line points are scaled to the width and a 4:3 height. The returned path
                    // replaces the field.
                    path = CommonUtils.getPath(path, mPointList, width, width * 3 / 4);
                }
            }
            // The stroke width scales like the text size. With a width of 1280, it is 4 px.
            if (islinedraw) {
                drawPaint.setColor(key);
                drawPaint.setTextSize(width * 14f * 3 / 4 / 480f);
                drawPaint.setStrokeWidth(width * 2f * 3 / 4 / 480f);
                drawPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, drawPaint);
            }
        }
    }

    public void destory() {
        if (null != mPointList) {
            mPointList.clear();
        }
        if (allColorsDatas != null) {
            allColorsDatas.clear();
            allColorsDatas = null;
        }

    }



}
