/*
 * Wraps Glide: init starts Glide with the application context, and displayImage loads a url into a
 * view with every disk cache strategy enabled.
 */
package component.imageload.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载（Glide）。
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    /** 启动时初始化图片库。 */
    public static void init(Context context) {
        Glide.get(context.getApplicationContext());
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * @param placeholder 加载中及失败时显示的图片资源，0为无
     */
    public void displayImage(String url, int placeholder, ImageView view) {
        RequestBuilder<?> request = Glide.with(view).load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
        // A placeholder of 0 means none, so neither a loading image nor an error image is set.
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }
}
