/*
 * A full-size RelativeLayout that stacks the slide page view and the drawing overlay and passes
 * each callback on to them. The page view is added first and the draw view second, so drawings sit
 * on top of the slide, and the page view is given a reference to the draw view. Drawing, watermark
 * and client-callback calls reach only the draw view, while image and player setup reach only the
 * page view. Slide, presentation and play-finish events go to both, page view first. Detaching
 * from the window runs onDestory, after which mPPTPageView is null.
 */
package com.lanberio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.duobei.dbysdk.R;
import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.DuobeiNativeViewCallback;
import com.lanberio.widget.PPTDraw.PPTDrawView;
import com.lanberio.widget.PPTDraw.PPTPageView;

import java.util.ArrayList;
import java.util.List;

/**
 *   PPTPAGEView  + PPTDrawView 处理涂鸦板的类
 */
public class DuobeiNativeViewNew extends RelativeLayout implements DuobeiNativeViewCallback.DrawViewCallback,
        DuobeiNativeViewCallback.PPTPageCallback {

    /**
     * Public, so callers can reach the children directly; getPPTView and getmPPTDrawView return
     * these same references.
     */
    public PPTPageView mPPTPageView;
    public PPTDrawView mPPTDrawView;

    private Context context;

    public DuobeiNativeViewNew(Context context) {
        this(context, null);
    }

    public DuobeiNativeViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuobeiNativeViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Both children share one LayoutParams that fills the parent and centers vertically, so the
     * overlay covers the same area as the slide.
     */
    private void init() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        mPPTPageView = new PPTPageView(context);
        mPPTPageView.setLayoutParams(params);
        addView(mPPTPageView, params);

        mPPTDrawView = new PPTDrawView(context);
        mPPTDrawView.setLayoutParams(params);
        // The fixed id lets other code find the draw view by R.id.ppt_drawline_view.
        mPPTDrawView.setId(R.id.ppt_drawline_view);
        // The page view receives the draw view here, before the overlay is added to the layout.
        mPPTPageView.setPptDrawView(mPPTDrawView);
        addView(mPPTDrawView, params);
    }

    /**
     * 设置回调
     *
     * @param clientCallback
     */

    public void setClientCallback(ClientCallback clientCallback) {
        // Only the draw view receives the client callback; the page view is not given one here.
        mPPTDrawView.setClientCallback(clientCallback);
    }

    /**
     * 清理涂鸦
     */

    @Override
    public void drawclean() {
        mPPTDrawView.drawclean();
    }

    /**
     * 画点集合
     *
     * @param list
     * @param color
     */

    @Override
    public void drawLine(ArrayList<DrawPointBean> list, int color) {
        mPPTDrawView.drawLine(list, color);
    }

    /**
     * 画电子文本
     *
     * @param textBean
     */

    @Override
    public void drawText(DrawTextBean textBean) {
        mPPTDrawView.drawText(textBean);
    }

    /**
     * 统一画方法
     *
     * @param drawObjs
     */

    @Override
    public void draw(List<DrawObj> drawObjs) {
        mPPTDrawView.draw(drawObjs);
    }

    /**
     * 根据服务器数据设置画板是否可用
     *
     * @param can
     */

    @Override
    public void canClientDraw(boolean can) {
        // Passes the drawing permission straight to the overlay; the page view has no part in it.
        mPPTDrawView.canClientDraw(can);
    }

    /**
     * Releases the draw view but keeps its field, and only clears the page view reference, so
     * getPPTView returns null afterwards.
     */
    @Override
    public void onDestory() {
        if (null != mPPTDrawView) mPPTDrawView.onDestory();
        if (mPPTPageView != null) {
            mPPTPageView = null;
        }
    }

    @Override
    public void setWatermarkContent(String content, int color) {
        mPPTDrawView.setWatermarkContent(content, color);
    }

    /**
     * Both children get the same page and uri, the page view first.
     */
    @Override
    public void slideChange(int page, String uri) {
        mPPTPageView.slideChange(page, uri);
        mPPTDrawView.slideChange(page, uri);
    }

    @Override
    public Paint getWatermarkPaint() {
        return mPPTDrawView.getWatermarkPaint();
    }

    @Override
    public void setWatermarkPaint(Paint watermarkPaint) {
        mPPTDrawView.setWatermarkPaint(watermarkPaint);
    }

    /**
     * As with slideChange, both children receive the same ret and uri, page view first.
     */
    @Override
    public void pptChanged(int ret, String uri) {
        mPPTPageView.pptChanged(ret, uri);
        mPPTDrawView.pptChanged(ret, uri);
    }

    @Override
    public void playFinish(String uri) {
        mPPTPageView.playFinish(uri);
        mPPTDrawView.playFinish(uri);
    }

    @Override
    public void setInitImageURI(String uri) {
        // Only the page view shows images, so the overlay is left as it is.
        mPPTPageView.setInitImageURI(uri);
    }

    @Override
    public void initPlayer(String mHost, String appId, String roomId,String uid) {
        mPPTPageView.initPlayer(mHost, appId, roomId,uid);
    }


    @Override
    public void setImageBitmap(Bitmap roomLoadingBackground) {
        mPPTPageView.setImageBitmap(roomLoadingBackground);
    }

    @Override
    public PPTPageView getPPTView() {
        return this.mPPTPageView;
    }

    @Override
    public PPTDrawView getmPPTDrawView() {
        return this.mPPTDrawView;
    }

    @Override
    public void setImageURI(Uri localUriById) {
        mPPTPageView.setImageURI(localUriById);
    }

    /**
     * Runs onDestory on detach, so a view removed from its window is cleaned up even if onDestory
     * is never called directly.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestory();
    }
}
