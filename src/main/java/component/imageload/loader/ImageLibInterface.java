/*
 * Declares the contract for an image loading backend built on Glide types. init takes a context, a
 * size, a MemoryCategory and a logging flag, and request loads what a CustomConfig describes into
 * a BaseTarget. The remaining methods trim, clear or query the memory and disk caches, and pause
 * and resume loading along with the host Activity or Fragment. Per their comments, the
 * memory-clearing calls must run on the UI thread.
 */
package component.imageload.loader;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.request.target.BaseTarget;

import component.imageload.config.CustomConfig;

public interface ImageLibInterface {
    /**
     * 库初始化
     */
    void init(Context context, int size, MemoryCategory memoryCategory, boolean logEnable);

    /**
     * 图片加载
     */
    void request(CustomConfig config, BaseTarget imagePreView);

    /**
     * 内存清理
     */
    void trimMemory(int level);

    /**
     * 清理磁盘缓存
     */
    void clearDiskCache();

    /**
     * 清理内存缓存，必须放在UI主线程中
     */
    void clearMomory();

    /**
     * 清理view的内存缓存，必须放在UI主线程中
     */
    void clearMomoryCache(View view);

    /**
     * 清理所有内存缓存
     */
    void clearAllMemoryCaches();

    /**
     * 判断当前的url地址是否已经缓存过
     */
    boolean isCached(String url);

    /**
     * 此处如果使用了Glide的Activity或Fragment需添加
     * glide的打印监听,如果有打印则需同步添加
     *
     * @Override protected void onPause() {
     *           super.onPause();
     *           getImageLoaderInterface().pause();
     *           }
     */
    void pause();

    /**
     * 此处如果使用了Glide的Activity或Fragment需添加
     * glide的打印监听,如果有打印则需同步添加
     *
     * @Override protected void onResume() {
     *           super.onResume();
     *           getImageLoaderInterface().resume();
     *           }
     */
    void resume();
}
