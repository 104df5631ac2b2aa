/*
 * Loads plugin icons from a disk cache, from preset assets or from the network. getIconDrawable
 * decodes the cached file for a URL and name, falls back to a preset asset, and otherwise returns
 * a stub drawable and queues the icon with IconCache, whose worker later calls cacheIcon.
 * cacheIcon downloads into a temporary file in a cache subdirectory and then renames it into the
 * icon directory, so a partly written download is not read as a cached icon. Both file names are
 * the lowercase hex MD5 of the URL, a bar and the name, followed by .icon.
 */
package com.baidu.searchbox.aps.center.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.android.common.net.ProxyHttpClient;
import com.baidu.searchbox.aps.base.ApsPaths;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PluginUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.net.http.HttpClientUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public final class IconLoader
{
    /**
     * 往文件中写入输入流 返回字节数
     */
    public static long copyStream(final InputStream is, final OutputStream os)
    {
        // Returns 0 when either stream is null or when any read or write fails, even if some bytes
        // were already copied.
        long copySize = 0;

        if (is == null || os == null)
        {
            return copySize;
        }

        try
        {
            final byte[] buffer = new byte[4096];
            int size = 0;

            // read returns -1 at the end of the stream, and the loop also stops on a zero-length
            // read.
            while ((size = is.read(buffer)) > 0)
            {
                os.write(buffer, 0, size);
                copySize += size;
            }

            os.flush();
        }
        catch (final IOException e)
        {
            if (DebugUtils.isDebug())
            {
                e.printStackTrace();
            }
            copySize = 0;
        }

        return copySize;
    }

    private static String md5(final byte[] message, final boolean lowerCase)
    {
        MessageDigest md;
        // Stays empty if the MD5 algorithm is unavailable.
        String md5 = "";

        try
        {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(message);
            md5 = PluginUtils.toHex(md.digest(), "", lowerCase);
        }
        catch (final NoSuchAlgorithmException e)
        {
            if (DebugUtils.isDebug())
            {
                e.printStackTrace();
            }
        }

        return md5;
    }

    /**
     * 缓存图标
     * 
     * @param iconUrl
     *            图标的下载地址
     * @param iconName
     *            图标的名字
     */
    public static boolean cacheIcon(final Context context, final String iconUrl, final String iconName)
    {
        // Returns true only when the download wrote at least one byte and the rename into the
        // cache directory succeeded.
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(iconName))
        {
            return false;
        }

        boolean loaded = false;

        if (IconLoader.downloadIcon(context, iconUrl, iconName))
        {
            loaded = IconLoader.moveToCache(context, iconUrl, iconName);
        }

        return loaded;
    }

    /**
     * 加载图片
     * 
     * @param iconUrl
     *            图标的下载地址
     * @param iconName
     *            图标的名字
     */
    public static Drawable getIconDrawable(final Context context, final String iconUrl,
            final String iconName)
    {

        // The first attempt reads the cached file for this URL, or the preset asset when no cached
        // file exists.
        Bitmap iconBitmap = IconLoader.decodeIconBitmap(context, iconUrl, iconName);

        if (iconBitmap == null)
        {
            // Retried with no URL, which reads only the preset asset; this covers a cached file
            // that exists but cannot be decoded.
            iconBitmap = IconLoader.decodeIconBitmap(context, null, iconName);
        }

        Drawable merchantIcon;

        if (iconBitmap == null)
        {
            // Queueing the download lets a later call find the cached file, while the stub icon is
            // shown in the meantime.
            IconCache.getInstance(context).enqueueIcon(iconUrl, iconName);
            merchantIcon = context.getResources().getDrawable(
                    ResourceUtils.getDrawableId("aps_center_icon_stub"));
        }
        else
        {
            merchantIcon = new BitmapDrawable(context.getResources(), iconBitmap);
        }

        return merchantIcon;
    }

    /**
     * File, asset and out-of-memory errors during decoding yield null.
     */
    private static Bitmap decodeIconBitmap(final Context context, final String iconUrl,
            final String iconName)
    {
        if (TextUtils.isEmpty(iconName))
        {
            return null;
        }

        Bitmap iconBitmap = null;
        InputStream imageStream = null;
        File iconFile = null;

        // Without a URL there is no cache key, so only the preset asset is tried.
        if (!TextUtils.isEmpty(iconUrl))
        {
            iconFile = IconLoader.getCachedIconFile(context, iconUrl, iconName);
        }

        try
        {
            if (iconFile != null && iconFile.exists())
            {
                imageStream = new FileInputStream(iconFile);
            }
            else
            {
                // 回退到预置在 assets 中的图标
                imageStream = context.getAssets().open("preset/plugin/icons/" + iconName + ".icon");
            }

            if (imageStream != null)
            {
                iconBitmap = BitmapFactory.decodeStream(imageStream);
            }
        }
        catch (final FileNotFoundException e)
        {
            if (DebugUtils.isDebug())
            {
                e.printStackTrace();
            }
        }
        catch (final IOException e)
        {
            if (DebugUtils.isDebug())
            {
                e.printStackTrace();
            }
        }
        catch (final OutOfMemoryError e)
        {
            // Running out of memory while decoding is caught here, so the caller gets null and
            // falls back.
            if (DebugUtils.isDebug())
            {
                e.printStackTrace();
            }
        }
        finally
        {
            PluginUtils.closeQuietly(imageStream);
        }

        return iconBitmap;
    }

    /**
     * 将下载的文件移动到缓存目录
     */
    private static boolean moveToCache(final Context context, final String iconUrl,
            final String iconName)
    {
        boolean loaded = false;

        if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(iconName))
        {
            // The temporary and cached paths come from the same URL and name, so this finds the
            // file downloadIcon wrote.
            final File tempFile = IconLoader.getTempIconFile(context, iconUrl, iconName);

            if (tempFile != null && tempFile.exists())
            {
                final File cacheFile = IconLoader.getCachedIconFile(context, iconUrl, iconName);

                if (cacheFile != null)
                {
                    // An existing cache file is deleted first so the rename can take its place;
                    // the old icon is lost even if the rename then fails.
                    if (cacheFile.exists())
                    {
                        cacheFile.delete();
                    }

                    loaded = tempFile.renameTo(cacheFile);
                }
            }
        }

        return loaded;
    }

    /**
     * 下载并保存图标
     * 
     * @param iconUrl
     *            图标的下载地址
     * @param iconName
     *            图标的名字
     */
    private static boolean downloadIcon(final Context context, final String iconUrl,
            final String iconName)
    {
        if (TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(iconName))
        {
            return false;
        }

        boolean isDownloaded = false;
        ProxyHttpClient client = null;
        InputStream inputStream = null;
        OutputStream fileOS = null;
        HttpGet httpGet = null;

        try
        {
            final HttpResponse response;
            client = HttpClientUtils.createHttpClient(context);

            try
            {
                httpGet = new HttpGet(iconUrl);
                response = client.executeSafely(httpGet);
                // Any status other than 200 counts as failure, and the finally block still closes
                // the client on this return.
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                {
                    return false;
                }
            }
            catch (final ClientProtocolException e)
            {
                if (httpGet != null)
                {
                    // Aborting drops the failed request's connection before the client is closed.
                    httpGet.abort();
                }

                if (DebugUtils.isDebug())
                {
                    e.printStackTrace();
                }
                return false;
            }
            catch (final IOException e)
            {
                if (httpGet != null)
                {
                    httpGet.abort();
                }

                if (DebugUtils.isDebug())
                {
                    e.printStackTrace();
                }
                return false;
            }

            final HttpEntity entityContext = response.getEntity();

            if (entityContext != null)
            {
                inputStream = entityContext.getContent();
            }
            else
            {
                return false;
            }

            // 把网络采集到的数据写入到本地文件中
            final File iconFile = IconLoader.getTempIconFile(context, iconUrl, iconName);

            if (iconFile != null)
            {
                long copySize = 0;

                // A leftover temporary file from an earlier attempt is removed before writing.
                if (iconFile.exists())
                {
                    iconFile.delete();
                }

                fileOS = new FileOutputStream(iconFile);

                // An empty body leaves isDownloaded false, so cacheIcon never moves a zero-byte
                // file into the cache.
                if ((copySize = IconLoader.copyStream(inputStream, fileOS)) > 0)
                {
                    isDownloaded = true;
                }
            }
            else
            {
                return false;
            }
        }
        catch (final ClientProtocolException e1)
        {
            if (httpGet != null)
            {
                httpGet.abort();
            }

            if (DebugUtils.isDebug())
            {
                e1.printStackTrace();
            }
        }
        catch (final IOException e1)
        {
            if (httpGet != null)
            {
                httpGet.abort();
            }

            if (DebugUtils.isDebug())
            {
                e1.printStackTrace();
            }
        }
        finally
        {
            PluginUtils.closeQuietly(inputStream);
            PluginUtils.closeQuietly(fileOS);

            // The finally block also runs on the early returns above, so the client is closed on
            // every path that created it.
            if (client != null)
            {
                client.close();
            }
        }

        return isDownloaded;
    }

    private static File getTempIconFile(final Context context, final String iconUrl,
            final String iconName)
    {
        // Temporary downloads go to a cache subdirectory of the icon directory, apart from the
        // files that getIconDrawable reads.
        final File iconFileDir = new File(ApsPaths.getIconDir(), "/" + "cache");

        if (!iconFileDir.exists())
        {
            iconFileDir.mkdirs();
        }

        // The file name matches the cached file's: for URL u and name n, the string u|n is hashed.
        // The move therefore keeps the name and changes only the directory.
        final File iconFile = new File(iconFileDir, IconLoader.md5((iconUrl + "|" + iconName)
                .getBytes(), false)
                + ".icon");

        return iconFile;
    }

    /**
     * 获取已经缓存图标文件
     * 
     * @param iconUrl
     *            图标的下载地址
     * @param iconName
     *            图标的名字
     */
    private static File getCachedIconFile(final Context context, final String iconUrl,
            final String iconName)
    {
        final File iconFileDir = ApsPaths.getIconDir();

        if (!iconFileDir.exists())
        {
            iconFileDir.mkdirs();
        }

        final File iconFile = new File(iconFileDir, IconLoader.md5((iconUrl + "|" + iconName)
                .getBytes(), false)
                + ".icon");

        return iconFile;
    }
}
