/* Stand-in for the live-class SDK's ImageLoader (not served): loads slide pictures into an ImageView (Glide for URLs). */
package com.lanberio.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanberio.analysis.AnalysisCollectUtils;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private ImageView view;
    private String url;

    public static ImageLoader getinstance() {
        return INSTANCE;
    }

    public void setAnalysisCollectUtils(AnalysisCollectUtils collector) {
    }

    public ImageLoader setImageAndUrl(ImageView view, String url) {
        this.view = view;
        this.url = url;
        return this;
    }

    public void load() {
        Glide.with(view).load(url).into(view);
    }

    /** A file path, or else a URL. */
    public void loadLocalImage() {
        if (url != null && url.startsWith("http")) {
            load();
        } else {
            view.setImageBitmap(BitmapFactory.decodeFile(url));
        }
    }

    public void destoryImageLoader() {
        view = null;
        url = null;
    }
}
