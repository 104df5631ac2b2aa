/*
 * Loads images from a URL into an ImageView through Glide, via one lazily created shared instance.
 * Each public loader picks a placeholder drawable by type through getPlaceholder. It then builds a
 * bitmap request with buildRequest, which uses that drawable as both placeholder and error image
 * and caches everything on disk. Some loaders add a circle crop or a RoundedTransform or
 * RoundedCornerTransform. The result reaches the view through a BitmapImageViewTarget whose
 * setResource writes the bitmap only when both view and bitmap are non-null. Some loaders build
 * and start the request inside a ThreadManager task; the others do it on the calling thread. Every
 * request binds Glide to the application context from App.
 */
package service.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;

public class ImageLoader2 {

    /**
     * Private, so the only instance is the one handed out by getInstance.
     */
    private ImageLoader2() {
    }

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static ImageLoader2 instance;

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }


    /**
     * Always uses the DEFAULT_HOLD_PLACE placeholder, resolved from the given context on the
     * calling thread before any task starts. When thread is true, the request is built and started
     * inside a ThreadManager task; otherwise it runs on the caller's thread. In both branches, any
     * Throwable from building or starting the request is printed and swallowed.
     */
    public void loadImage(final Context context, final String url, ImageView v, boolean thread) {
        android.graphics.drawable.Drawable placeDrawable = this.getPlaceholder(context, GlideDataType.DEFAULT_HOLD_PLACE);
        if (thread) {
            ThreadManager.getInstance().newTask(new Runnable() {
                @Override
                public void run() {
                    try {

                        buildRequest(normalizeUrl(url), placeDrawable)
                                              .into(new BitmapImageViewTarget(v) {
                                                  @Override
                                                  protected void setResource(Bitmap bitmap) {
                                                      // This override replaces the target's default
                                                      // handling, so a null view or bitmap leaves the view
                                                      // untouched rather than being handed a null bitmap.
                                                      if (v != null && bitmap != null) {
                                                          v.setImageBitmap(bitmap);
                                                      }
                                                  }
                                              });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }).build().execute();
        } else {
            try {
                buildRequest(normalizeUrl(url), placeDrawable)
                                      .into(new BitmapImageViewTarget(v) {
                                          @Override
                                          protected void setResource(Bitmap bitmap) {
                                              if (v != null && bitmap != null) {
                                                  v.setImageBitmap(bitmap);
                                              }
                                          }
                                      });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like the threaded branch of loadImage, except the caller's type chooses the placeholder
     * through getPlaceholder. The request is always started from a ThreadManager task, and each
     * delivered bitmap is logged before it is set.
     */
    public void loadImageWithPlaceholder(final Context context, final String url, int type, final ImageView v) {

        android.graphics.drawable.Drawable placeDrawable = this.getPlaceholder(context, type);

        ThreadManager.getInstance().newTask(new Runnable() {
            @Override
            public void run() {
                try {
                    buildRequest(normalizeUrl(url), placeDrawable)
                                          .into(new BitmapImageViewTarget(v) {
                                              @Override
                                              protected void setResource(final Bitmap bitmap) {

                                                  LogUtils.d("setResource:....");

                                                  //异步
                                                  if (v != null && bitmap != null) {
                                                      v.setImageBitmap(bitmap);
                                                  }

                                              }
                                          });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).build().execute();
    }

    /**
     * Takes no Context: the placeholder is resolved from the application instance. There is no
     * try/catch here, so failures while building the request reach the caller. With circle true,
     * the request gets Glide's circle crop, and the delivered bitmap is also wrapped in a circular
     * RoundedBitmapDrawable before display.
     */
    public void loadImageWithCircle(String url, int type, final ImageView v, final boolean circle) {
        android.graphics.drawable.Drawable placeDrawable = this.getPlaceholder(App.getInstance().app, type);
        buildRequest(normalizeUrl(url), placeDrawable, circle)
                              .into(new BitmapImageViewTarget(v) {
                                  @Override
                                  protected void setResource(Bitmap bitmap) {
                                      if (v != null && bitmap != null) {
                                          // The view is made visible on every successful delivery,
                                          // so a caller may keep it hidden until the image
                                          // arrives.
                                          v.setVisibility(View.VISIBLE);
                                          if (circle) {
                                              RoundedBitmapDrawable circleBitmapDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().app.getResources(), bitmap);
                                              circleBitmapDrawable.setCircular(true);
                                              v.setImageDrawable(circleBitmapDrawable);
                                          } else {
                                              v.setImageBitmap(bitmap);
                                          }
                                      }

                                  }
                              });
    }

    /**
     * Same flow as loadImageWithCircle, but the caller supplies the placeholder and error drawable
     * directly. That drawable may be null, in which case nothing is shown before the load or on
     * failure.
     */
    public void loadImageWithDrawable(String url, Drawable defaultPlaceBg, final ImageView v, final boolean circle) {
        buildRequest(normalizeUrl(url), defaultPlaceBg, circle)
                              .into(new BitmapImageViewTarget(v) {
                                  @Override
                                  protected void setResource(Bitmap bitmap) {
                                      if (v != null && bitmap != null) {
                                          v.setVisibility(View.VISIBLE);
                                          if (circle) {
                                              RoundedBitmapDrawable circleBitmapDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().app.getResources(), bitmap);
                                              circleBitmapDrawable.setCircular(true);
                                              v.setImageDrawable(circleBitmapDrawable);
                                          } else {
                                              v.setImageBitmap(bitmap);
                                          }
                                      }

                                  }
                              });
    }


    /**
     * The same drawable serves as placeholder and error image. DiskCacheStrategy.ALL caches both
     * source data and transformed results.
     */
    private RequestBuilder buildRequest(String imageUrl, android.graphics.drawable.Drawable drawable, boolean circle) {
        imageUrl = normalizeUrl(imageUrl);
        RequestBuilder request = Glide.with(App.getInstance().app).asBitmap().load(imageUrl)
                                               .placeholder(drawable)
                                               .error(drawable)
                                               .diskCacheStrategy(DiskCacheStrategy.ALL);
        // With circle false, the result matches the two-argument overload exactly.
        if (circle) {
            //circle transform
            request = request.apply(RequestOptions.circleCropTransform());
        }
        return request;
    }

    /**
     * Public so callers can chain extra options onto the request, as loadRoundedImage and
     * loadImageWithCorners do with apply before into.
     */
    public RequestBuilder buildRequest(String imageUrl, android.graphics.drawable.Drawable drawable) {
        imageUrl = normalizeUrl(imageUrl);
        return Glide.with(App.getInstance().app).asBitmap().load(imageUrl)
                                               .placeholder(drawable)
                                               .error(drawable)
                                               .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Shortcut that always loads as a circle, with the placeholder chosen by type.
     */
    public void loadImageDefault(String url, int type, ImageView v) {
        this.loadImageWithCircle(url, type, v, true);
    }

    /**
     * 清除缓存
     */
    public void clearMemory() {

        // Skipped while the application instance is unset, since Glide.get needs a context to
        // reach its shared instance.
        if (App.getInstance().app != null) {
            //释放内存
            Glide.get(App.getInstance().app)
                  .clearMemory();
        }
    }


    /**
     * Maps a placeholder type to a drawable. NONE_HOLD_PLACE yields null, so requests built with
     * it show nothing while loading or on error. Any type without its own case falls back to
     * default_bg. For example, an unlisted type such as 99 gives the same drawable as
     * DEFAULT_HOLD_PLACE.
     */
    private android.graphics.drawable.Drawable getPlaceholder(Context c, int type) {

        switch (type) {
            case GlideDataType.NONE_HOLD_PLACE:
                return null;
            case GlideDataType.DEFAULT_HOLD_PLACE:
                return c.getResources()
                              .getDrawable(R.drawable.default_bg);
            case GlideDataType.SHARE_ICON_PLACE:
                return c.getResources()
                              .getDrawable(R.drawable.icon_share);
            case GlideDataType.SHARE_ICON_PROGRA:
                return c.getResources()
                              .getDrawable(R.drawable.icon_share_miniprogra);
            default:
                return c.getResources()
                              .getDrawable(R.drawable.default_bg);
        }
    }

    /**
     * Returns its argument unchanged, null included. Every request path passes its URL through
     * here, both in the loaders and again inside buildRequest.
     */
    public static String normalizeUrl(String url) {
        return url;
    }


    /**
     * The rounded loader runs in a ThreadManager task, and errors are printed and swallowed as in
     * loadImageWithPlaceholder. RoundedTransform converts dpValue to pixels, and the rounding
     * applies to the bitmap at its decoded size, not at the view's size.
     */
    public void loadRoundedImage(final Context context, final String url, int type, final ImageView v, final int dpValue) {

        android.graphics.drawable.Drawable placeDrawable = this.getPlaceholder(context, type);

        ThreadManager.getInstance().newTask(new Runnable() {
            @Override
            public void run() {
                try {


                    // The transform is applied on top of the base request, so the placeholder,
                    // error image and disk caching settings from buildRequest are kept.
                    RequestOptions option = RequestOptions.bitmapTransform(new RoundedTransform(context, dpValue));
                    buildRequest(normalizeUrl(url), placeDrawable)
                                          .apply(option)
                                          .into(new BitmapImageViewTarget(v) {
                                              @Override
                                              protected void setResource(Bitmap bitmap) {
                                                  if (v != null && bitmap != null) {
                                                      v.setImageBitmap(bitmap);
                                                  }

                                              }
                                          });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).build().execute();
    }

    /**
     * Each square flag keeps that corner sharp while the others are rounded by dpValue. For
     * example, passing true for both bottom flags gives an image rounded only at the top.
     */
    public void loadImageWithCorners(final Context context, final String url, int type, final ImageView v, final int dpValue, final boolean squareTopLeft, final boolean squareTopRight, final boolean squareBottomLeft, final boolean squareBottomRight) {

        android.graphics.drawable.Drawable placeDrawable = this.getPlaceholder(context, type);

        ThreadManager.getInstance().newTask(new Runnable() {
            @Override
            public void run() {
                try {


                    RoundedCornerTransform transform = new RoundedCornerTransform(context, dpValue);

                    // The flags must be set before the request runs, because the transform reads
                    // them both when drawing and when writing its disk cache key.
                    transform.setSquareCorners(squareTopLeft, squareTopRight, squareBottomLeft, squareBottomRight);

                    RequestOptions option = RequestOptions.bitmapTransform(transform);

                    buildRequest(normalizeUrl(url), placeDrawable)
                                          .apply(option)
                                          .into(new BitmapImageViewTarget(v) {
                                              @Override
                                              protected void setResource(Bitmap bitmap) {
                                                  if (v != null && bitmap != null) {
                                                      v.setImageBitmap(bitmap);
                                                  }

                                              }
                                          });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).build().execute();
    }
}
