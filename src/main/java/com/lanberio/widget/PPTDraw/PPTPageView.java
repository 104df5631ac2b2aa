/*
 * Shows the slide image and sizes itself from the image's aspect ratio. Each slide callback stores
 * the path and loads the image through ImageLoader. onMeasure classifies the drawable's
 * width-to-height ratio and sets its own height to match the available width. It also resizes the
 * linked PPTDrawView so the drawing layer covers the same area.
 */
package com.lanberio.widget.PPTDraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanberio.callback.DuobeiNativeViewCallback;
import com.lanberio.util.ImageLoader;

/**
 * @descuption ppt 滑动监听控制者
 */

@SuppressLint("AppCompatCustomView")
public class PPTPageView extends ImageView implements DuobeiNativeViewCallback.PPTPageCallback {

    private int width, height;
    private RelativeLayout.LayoutParams pptDraw16_9Params, pptDrawOtherParams;
    private PPTDrawView pptDrawView;
    private String pptPath;


    /**
     * Kinds of slide returned by getPPTType, which select the sizing branch in onMeasure.
     */
    static final int PPT_TYPE_ERROR =-1;
    /**
     * 标准4:3 ppt
     */
    static final int PPT_TYPE_4_3 = 1;
    /**
     * 标准 16:9 ppt
     */
    static final int PPT_TYPE_16_9 = 5;
    /**
     * 长图
     */
    static final int PPT_TYPE_LONG = 10;
    /**
     * ppt阈值  如果！四舍五入不好判断高宽比
     */
    final static float THRESHOLD = 0.0005f;

    public void setPptDrawView(PPTDrawView pptDrawView) {
        this.pptDrawView = pptDrawView;
    }

    public PPTPageView(Context context) {
        this(context, null);
    }

    public PPTPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pptDraw16_9Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pptDrawOtherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public String getPptPath() {
        return pptPath;
    }

    /**
     * With no drawable, the default measuring is used and the result is recorded in width and
     * height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null == getDrawable()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            return;
        }
        int w = getDrawable().getIntrinsicWidth();
        int h = getDrawable().getIntrinsicHeight();
        int type = getPPTType(w, h);
        switch (type) {
            case PPT_TYPE_ERROR:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case PPT_TYPE_4_3:
            case PPT_TYPE_LONG:
                // The height follows the image ratio. For example, a 1080 px width with a 1024x768
                // image gives 1080*768/1024=810.
                width = (MeasureSpec.getSize(widthMeasureSpec));

                if (w != 0) {
                    height = width * h / w;
                    setMeasuredDimension(width, height);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

                // Gives the drawing view the same height as the image, so annotation coordinates
                // line up with the slide.
                if (pptDrawView != null) {
                    pptDrawOtherParams.height = height;
                    pptDrawView.setLayoutParams(pptDrawOtherParams);
                }
                break;
            case PPT_TYPE_16_9:
                width = (MeasureSpec.getSize(widthMeasureSpec));
                // For 16:9 slides, the drawing view fills its parent instead of taking the image
                // height.
                if (pptDrawView != null) {
                    pptDrawView.setLayoutParams(pptDraw16_9Params);
                }
                if (w != 0) {
                    height = h * width / w;
                    setMeasuredDimension(width, height);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void slideChange(int page, String pptUrl) {
        this.pptPath = pptUrl;
        loadImage(pptUrl);
    }

    @Override
    public void pptChanged(int page, String pptUrl) {
        this.pptPath = pptUrl;
        loadImage(pptUrl);
    }

    @Override
    public void playFinish(String url) {
        this.pptPath = url;
        loadImage(url);
    }

    @Override
    public void setInitImageURI(String imageURL) {
        this.pptPath = imageURL;
        loadImage(imageURL);
    }

    @Override
    public void initPlayer(String vkey, String roomId, String peerId, String imgUrl) {
        this.pptPath = imgUrl;
        loadImage(imgUrl);

    }
    //本地或者网络
    private void loadImage(String path) {
        // Loads through loadLocalImage, whereas loadFromInternet below uses load.
        this.pptPath = path;
        ImageLoader.getinstance().setImageAndUrl(this, path).loadLocalImage();
    }
   //网络
    public void loadFromInternet( String path){
        this.pptPath = path;
        ImageLoader.getinstance().setImageAndUrl(this, path).load();

    }
   //计算ppt 宽高比获取ppt的类型
    private int getPPTType(int w, int h) {
        // Zero sides return PPT_TYPE_ERROR, which also keeps the ratio from dividing by zero.
        float result;
        //空白图
        if (h == 0 || w == 0){
            return PPT_TYPE_ERROR;

        }
        // For example, 1024x768 gives 1.3333, which is within THRESHOLD of 4/3, and 1920x1080
        // gives 1.7778, which matches 16/9.
        result = 1.0f * w / h;
        if (Math.abs(result - 4f / 3) <= THRESHOLD) {
            return PPT_TYPE_4_3;
        }
        if (Math.abs(result - 16f / 9) <= THRESHOLD) {
            return PPT_TYPE_16_9;
        }
        // This check and the final return both give PPT_TYPE_LONG, so every ratio that is not 4:3
        // or 16:9 is treated as long.
        if (Math.abs(result - 0.5405405f) <= THRESHOLD) {
            return PPT_TYPE_LONG;
        }
        return PPT_TYPE_LONG;
    }



    @Override
    public PPTPageView getPPTView() {
        return this;
    }

    @Override
    public PPTDrawView getmPPTDrawView() {
        return null;
    }




}
