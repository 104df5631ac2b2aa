/*
 * Wraps Glide behind one lazily created shared instance, so callers can load images from URLs or
 * resources into ImageViews, caller-made targets or a bitmap callback. Most show variants first
 * resolve a placeholder drawable through getPlaceholder. They then build a bitmap request with
 * getImage or getImageWithNoCache, which pass the URL through revert and use the application
 * context, and finally attach a target. Many variants wrap that work in a Runnable submitted via
 * FunctionalThread with onMainThread(), while others run it on the calling thread. Shape variants
 * add a Glide transform, and showCircleWithBorder draws a ring onto the delivered bitmap.
 */
package service.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.thread.FunctionalThread;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;

import java.security.MessageDigest;

import service.imageload.listener.BitmapCallBack;

public class GlideManager {

    /**
     * The single shared instance, created on the first call to start and returned by every later
     * call.
     */
    private static GlideManager instance;

    private GlideManager() {
    }

    private static final String TAG = "GlideManager";

    public static GlideManager start() {
        if (instance == null) {
            instance = new GlideManager();
        }
        return instance;
    }

    /**
     * Pauses the request manager Glide returns for this context; loads built by getImage use the
     * application context's manager, so passing an activity here does not pause them.
     */
    public void pauseRequests(Context context) {
        Glide.with(context)
                .pauseRequests();
    }

    /**
     * Resumes the requests paused by pauseRequests for the same context.
     */
    public void resumeRequests(Context context) {
        Glide.with(context)
                .resumeRequests();
    }

    /**
     * Loads an animated GIF from a URL, caching both source and decoded data on disk, and runs on
     * whatever thread calls it.
     */
    public void showGif(@NonNull Context mContext, String url, @NonNull final ImageView imageView) {
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(mContext)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(imageView);
    }

    /**
     * Loads a GIF from a resource id with Glide's default caching.
     */
    public void showGif(@NonNull Context mContext, int resId, @NonNull final ImageView imageView) {
        Glide.with(mContext).asGif().load(resId).into(imageView);
    }


    /**
     * 处理recycleView 中如果没有使用Glide 生命周期的管理，会因为view重用导致的各种问题，这里进行一次处理
     *
     * @param view 网络View
     */
    public void recycleView(View view) {
        if (view == null) {
            return;
        }
        // Clearing cancels any pending load for the view, so a reused row does not receive an
        // image meant for an earlier item; any Throwable, such as Glide rejecting a destroyed
        // activity, is printed and swallowed.
        try {
            Glide.with(view.getContext()).clear(view);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a URL with the default placeholder, which also stands in on error; isRunUIThread
     * chooses between submitting through FunctionalThread and running directly on the caller's
     * thread.
     */
    public void show(final Context mContext, final String url, final ImageView view, final boolean isRunUIThread) {
        // The placeholder is resolved on the calling thread before any hand-off, so mContext must
        // be non-null here.
        final Drawable placeHolderCover = getPlaceholder(mContext, GlideDataType.DEFAULT_HOLD_PLACE);
        if (isRunUIThread) {
            FunctionalThread.start().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The load runs when FunctionalThread executes the Runnable; any Throwable
                        // is printed and the view keeps its current image.
                        getImage(GlideManager.revert(url), placeHolderCover).into(new BitmapImageViewTarget(view) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Only a non-null bitmap reaches the view; a null resource is
                                // ignored.
                                if (this.view != null && resource != null) {
                                    this.view.setImageBitmap(resource);
                                }
                            }
                        });
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }).onMainThread().execute();
        } else {
            // Same request run directly on the caller's thread; Glide's into must be called on the
            // main thread, so this branch needs a main-thread caller.
            try {
                getImage(GlideManager.revert(url), placeHolderCover).into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (this.view != null && resource != null) {
                            this.view.setImageBitmap(resource);
                        }
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }


    /**
     * Like the default-placeholder variant, but the placeholder is chosen by a GlideDataType value
     * and the load is always submitted through FunctionalThread.
     */
    public void show(final Context mContext, final String url, int placeHolder, final ImageView view) {
        final Drawable placeHolderCover = getPlaceholder(mContext, placeHolder);
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    getImage(GlideManager.revert(url), placeHolderCover).into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            LogUtils.d("setResource:....");
                            if (this.view != null && resource != null) {
                                this.view.setImageBitmap(resource);
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }).onMainThread().execute();
    }

    /**
     * Deprecated entry that loads with no placeholder or error drawable into a caller-supplied
     * SimpleTarget.
     */
    @Deprecated
    public void show(final Context mContext, final String url, final SimpleTarget<Bitmap> target) {
        final Drawable placeHolderCover = getPlaceholder(mContext, GlideDataType.NONE_HOLD_PLACE);
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    getImage(url, placeHolderCover).into(target);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }).onMainThread().execute();
    }


    /**
     * Delivers the decoded bitmap, or a failure, to the callback instead of a view.
     */
    public void show(final Context mContext, final String url, final BitmapCallBack bitmapCallBack) {
        final Drawable placeHolderCover = getPlaceholder(mContext, GlideDataType.NONE_HOLD_PLACE);
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                try {

                    // SimpleTarget's no-argument constructor requests the original size, so the
                    // bitmap is not scaled down to fit any view.
                    getImage(url, placeHolderCover).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bitmapCallBack.onResourceReady(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The superclass handler runs first, then the callback is told of the
                            // failure; for a given load it gets either onResourceReady or
                            // onResourceFailed.
                            super.onLoadFailed(errorDrawable);
                            bitmapCallBack.onResourceFailed();
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }).onMainThread().execute();
    }

    /**
     * A null target makes the call do nothing, though the placeholder lookup still runs first.
     */
    public void show(final Context mContext, final String url, final BitmapImageViewTarget target) {
        final Drawable placeHolderCover = getPlaceholder(mContext, GlideDataType.NONE_HOLD_PLACE);
        if (target != null) {
            FunctionalThread.start().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        getImage(url, placeHolderCover).into(target);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }).onMainThread().execute();
        }
    }

    /**
     * Same as the no-placeholder target variant, but with the placeholder chosen by type.
     */
    public void show(final Context mContext, final String url, final int type, final BitmapImageViewTarget target) {
        final Drawable placeHolderCover = getPlaceholder(mContext, type);
        if (target != null) {
            FunctionalThread.start().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        getImage(url, placeHolderCover).into(target);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }).onMainThread().execute();
        }
    }

    /**
     * Takes a ready-made placeholder drawable, which may be null for none, and skips
     * getPlaceholder, so no context is needed.
     */
    public void show(final String url, final Drawable placeHolderCover, final BitmapImageViewTarget target) {
        if (target != null) {
            FunctionalThread.start().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        getImage(url, placeHolderCover).into(target);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }).onMainThread().execute();
        }
    }

    /**
     * Loads on the calling thread, using the application context for the placeholder; isRound both
     * adds a fit-center transform to the request and wraps the result in a circular drawable.
     */
    public void show(final String url, final int placeholderType, final ImageView view, final boolean isRound) {
        final Drawable placeHolderCover = getPlaceholder(App.getInstance().app, placeholderType);
        // There is no try/catch here, so exceptions from building or starting the request reach
        // the caller.
        getImage(GlideManager.revert(url), placeHolderCover, isRound).into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                if (this.view != null && resource != null) {
                    // The view is made visible only when a bitmap arrives, so a view the caller
                    // hid stays hidden until the image loads.
                    this.view.setVisibility(View.VISIBLE);
                    if (isRound) {
                        // setCircular clips to a circle whose diameter is the shorter side; for
                        // example, a 200x120 bitmap shows as a 120-pixel circle.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().app.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        this.view.setImageDrawable(circularBitmapDrawable);
                    } else {
                        this.view.setImageBitmap(resource);
                    }

                }
            }
        });
    }

    /**
     * Same as the placeholder-type variant, but the drawable is supplied directly and may be null
     * for none.
     */
    public void show(final String url, final Drawable placeHolderCover, final ImageView view, final boolean isRound) {
        getImage(GlideManager.revert(url), placeHolderCover, isRound).into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                if (this.view != null && resource != null) {
                    this.view.setVisibility(View.VISIBLE);
                    if (isRound) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().app.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        this.view.setImageDrawable(circularBitmapDrawable);
                    } else {
                        this.view.setImageBitmap(resource);
                    }

                }
            }
        });
    }

    /**
     * Loads through the no-cache builder with a placeholder chosen by type, submitted through
     * FunctionalThread.
     */
    public void showNoCache(final Context mContext, final String url, final int placeHolder, final ImageView view) {
        final Drawable placeHolderCover = getPlaceholder(mContext, placeHolder);
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    getImageWithNoCache(GlideManager.revert(url), placeHolderCover).into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (this.view != null && resource != null) {
                                this.view.setImageBitmap(resource);
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }).onMainThread().execute();
    }


    /**
     * defaultId is passed on as a GlideDataType placeholder type, not as a drawable resource id;
     * the load runs on the calling thread with circular display.
     */
    public void showRoundImage(String url, int defaultId, ImageView imageView) {
        show(url, defaultId, imageView,true);
    }

    /**
     * Applies a RoundedTransform built from the context and radiusDp; it is created inside the
     * Runnable, so any error from it is caught and printed.
     */
    public void showRounded(final Context mContext, final String url, int placeHolder, final ImageView view, final int radiusDp) {
        final Drawable placeHolderCover = getPlaceholder(mContext, placeHolder);
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    RoundedTransform glideRoundTransform = new RoundedTransform(mContext, radiusDp);
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(glideRoundTransform);
                    // apply merges the transform over the cache, placeholder and error options
                    // that getImage has already set.
                    getImage(GlideManager.revert(url), placeHolderCover).apply(requestOptions).into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (this.view != null && resource != null) {
                                this.view.setImageBitmap(resource);
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }).onMainThread().execute();
    }

    /**
     * Like showRounded, but uses RoundedCornerTransform and hands the four corner flags to
     * setSquareCorners before the transform is applied.
     */
    public void showWithRound(final Context mContext, final String url, int placeHolder, final ImageView view, final int radiusDp,
                              final boolean isTopLeft, final boolean isTopRight, final boolean isBottomLeft, final boolean isBottomRight) {
        final Drawable placeHolderCover = getPlaceholder(mContext, placeHolder);
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    RoundedCornerTransform cornerTransform = new RoundedCornerTransform(mContext, radiusDp);
                    cornerTransform.setSquareCorners(isTopLeft, isTopRight, isBottomLeft, isBottomRight);
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(cornerTransform);
                    getImage(GlideManager.revert(url), placeHolderCover).apply(requestOptions).into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (this.view != null && resource != null) {
                                this.view.setImageBitmap(resource);
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }).onMainThread().execute();
    }

    public void showCircleWithBorder(final Context mContext, final String url, int placeHolder, final ImageView view, final int borderColor, final float width) {
        final Drawable placeHolderCover = getPlaceholder(mContext, placeHolder);
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // circleCropTransform yields a square bitmap with the image cropped to a
                    // circle, and the border is then drawn on that bitmap.
                    RequestOptions requestOptions = RequestOptions.circleCropTransform();
                    getImage(GlideManager.revert(url), placeHolderCover).apply(requestOptions).into(new BitmapImageViewTarget(view) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            if (this.view != null && resource != null) {
                                // A width of zero or less skips the border and shows the cropped
                                // bitmap as is.
                                this.view.setImageBitmap(width > 0 ? drawCircleBorder(resource, borderColor, width) : resource);
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }).onMainThread().execute();
    }

    /**
     * Returns a new mutable ARGB_8888 copy with a ring drawn on it; drawing happens only on the
     * copy, never on the source.
     */
    private Bitmap drawCircleBorder(Bitmap source, int borderColor, float width) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(width);
        // The stroke straddles its path, so the radius is pulled in by half the width to keep the
        // ring inside: for 100x100 with width 4, the radius is (100-4)/2 = 48 and the ring spans
        // 46 to 50 from the center.
        float radius = (Math.min(result.getWidth(), result.getHeight()) - width) / 2f;
        // Centered on the bitmap, which after circleCrop matches the center of the cropped circle.
        canvas.drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius, paint);
        return result;
    }

    /**
     * 不走缓存
     *
     * @param mContext
     * @param url
     * @param target
     */
    public void showWithNoCache(final Context mContext, final String url, final ImageView target) {
        // With no placeholder, nothing shows while loading or on error.
        final Drawable placeHolderCover = getPlaceholder(mContext, GlideDataType.NONE_HOLD_PLACE);
        if (target != null) {
            FunctionalThread.start().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses Glide's standard BitmapImageViewTarget rather than the
                        // null-checking subclass the other loaders define.
                        getImageWithNoCache(url, placeHolderCover).into(new BitmapImageViewTarget(target));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }).onMainThread().execute();
        }
    }

    /**
     * 根据参数获取RequestBuilder
     *
     * @param url
     * @param placeHolderCover
     * @param isRound          是否需要圆角
     * @return
     */
    private RequestBuilder getImage(String url, Drawable placeHolderCover, boolean isRound) {

        // revert returns the URL unchanged, so the request loads exactly what the caller passed.
        String requestUrl = revert(url);
        // The application context ties the request to the app-wide request manager, so it is not
        // cancelled when an activity stops; the same drawable serves as both placeholder and error
        // image.
        RequestBuilder builder = Glide.with(App.getInstance().app)
                .asBitmap()
                .load(requestUrl)
                .placeholder(placeHolderCover)
                .error(placeHolderCover)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // isRound adds only fit-center scaling; the circular shape itself comes from the caller's
        // target.
        if (isRound) {
            return builder.apply(RequestOptions.fitCenterTransform());
        }
        return builder;

    }

    /**
     * 根据参数获取RequestBuilder
     *
     * @param url
     * @param placeHolderCover
     * @return
     */
    public RequestBuilder getImage(String url, Drawable placeHolderCover) {

        // Same request as the isRound variant without any transform; it is public, so callers can
        // apply further options before calling into.
        String requestUrl = revert(url);
        return Glide.with(App.getInstance().app).asBitmap().load(requestUrl).placeholder(placeHolderCover)
                .error(placeHolderCover).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public RequestBuilder getImageWithNoCache(String url, Drawable placeHolderCover) {

        // Disables disk caching and forces fit-center scaling.
        String requestUrl = revert(url);
        return Glide.with(App.getInstance().app).
                asBitmap().load(requestUrl).placeholder(placeHolderCover)
                .error(placeHolderCover).diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .signature(new Key() {
                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                        byte[] byteCache = (System.currentTimeMillis() + "").getBytes(CHARSET);
                        messageDigest.update(byteCache);
                    }
                });

    }

    /**
     * Empties only Glide's memory cache, leaving the disk cache intact, and is skipped while the
     * application instance is unset; Glide requires clearMemory to run on the main thread.
     */
    public void clear() {
        if (App.getInstance().app != null) {
            Glide.get(App.getInstance().app).clearMemory();
        }
    }

    /**
     * Identity mapping that every load path passes its URL through; the input, null included,
     * comes back unchanged.
     */
    public static String revert(String uri) {
        return uri;
    }

    /**
     * Maps a GlideDataType value to a drawable; NONE_HOLD_PLACE returns null before touching the
     * context, so only that type tolerates a null context, while a value such as 9 falls through
     * to the same default background as DEFAULT_HOLD_PLACE.
     */
    private Drawable getPlaceholder(Context mContext, int type) {
        switch (type) {
            case GlideDataType.NONE_HOLD_PLACE://不需要预占位图片
                return null;
            case GlideDataType.DEFAULT_HOLD_PLACE: //需要默认预占位图
                return mContext.getResources().getDrawable(R.drawable.default_bg);
            case GlideDataType.SHARE_ICON_PLACE://分享默认预占位图
                return mContext.getResources().getDrawable(R.drawable.icon_share);
            case GlideDataType.SHARE_ICON_PROGRA://分享小程序默认预占位图
                return mContext.getResources().getDrawable(R.drawable.icon_share_miniprogra);
            default:
                return mContext.getResources().getDrawable(R.drawable.default_bg);
        }
    }


    /**
     * 按固定宽高加载图片
     *
     * @param mContext
     * @param url
     * @param target
     * @param w
     * @param h
     */
    public void show(final Context mContext, final String url, final BitmapImageViewTarget target, final int w, final int h, boolean isUiThread) {
        // Requests no placeholder; a null target does nothing, and isUiThread chooses between a
        // FunctionalThread hand-off and a direct call.
        final Drawable placeHolderCover = getPlaceholder(mContext, GlideDataType.NONE_HOLD_PLACE);

        if (target != null) {
            if (isUiThread) {
                FunctionalThread.start().submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // overrideOf fixes the decoded size whatever the target view's size
                            // is, for example 300 by 200 for any view.
                            RequestOptions requestOptions = RequestOptions.overrideOf(w, h);
                            getImage(url, placeHolderCover).apply(requestOptions).into(target);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }).onMainThread().execute();
            } else {
                // Runs on the caller's thread, which must be the main thread for Glide's into.
                try {
                    RequestOptions requestOptions = RequestOptions.overrideOf(w, h);
                    getImage(url, placeHolderCover).apply(requestOptions).into(target);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds a path, a target size and a type; getId returns only the path, so two instances with
     * the same path but different sizes report the same id.
     */
    private class GenerateParams {
        int width;
        int height;
        int type;
        String path;

        public GenerateParams(String path, int width, int height, int type) {
            this.width = width;
            this.height = height;
            this.path = path;
            this.type = type;
        }

        public String getId() {
            return path;
        }
    }


}
