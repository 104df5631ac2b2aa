/*
 * Resolves content and file URIs to filesystem paths by reading the MediaStore data column, and
 * reads whole files as text. It also computes a file's MD5 as lowercase hex and picks the app's
 * data, storage and download folders. `getPath` chooses between the legacy and KitKat resolvers.
 * Both resolvers end in `getDataColumn`, except `file:` URIs, which give their path directly.
 */
package uniform.custom.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * 根据uri获取文件路径
     */
    public static String getPath(Context context, Uri uri) {
        String path = null;
        // Before KitKat, the URI is queried as it stands, with no selection.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            path = getPathLegacy(context, uri);
        } else {
            path = getPathKitKat(context, uri);
        }
        return path;
    }

    /**
     * android 4.4以前图片获取路径方法
     */
    private static String getPathLegacy(Context context, Uri uri) {
        String path = getDataColumn(context, uri, null, null);
        return path;
    }

    /**
     * android 4.4 及之后图片获取路径方法
     *
     * @param context 上下文对象
     * @param uri     文件uri
     * @return 文件路径
     */
    @SuppressLint("NewApi")
    private static String getPathKitKat(Context context, Uri uri) {
        String selection = null;
        String path = null;
        String[] selectionArgs = null;

        // 是否是document类型的uri
        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // A document id such as "image:42" splits into "image" and "42", and "42" becomes
                // the `_ID` selection argument.
                String[] split = docId.split(":");
                String type = split[1];

                // The image table is queried whatever the type prefix in the document id says.
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                selection = MediaStore.Images.Media._ID + "=?";
                selectionArgs = new String[]{type};
                path = getDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a long and appended to the public
                // downloads uri. An id that does not parse gives no path.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    path = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    path = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content URI is queried directly, with null selection and args.
            path = getDataColumn(context, uri, selection, selectionArgs);
        } else if ("file".equals(uri.getScheme())) {
            // A `file:` URI already carries the path.
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Uri的authority是否是media类型
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Uri的authority是否是downloads类型
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 根据selection、selectionArgs获取图片路径
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String columns = MediaStore.Images.Media.DATA;
        final String[] projection = {columns};
        String path = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

            // A null cursor or an empty result gives null. Any exception while querying also gives
            // null, and the finally block still closes the cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            // Throws, and so returns null through the catch, when the provider has no DATA column.
            final int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
            path = cursor.getString(columnIndex);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    public static String readFile(String mFilePath) {
        File file = new File(mFilePath);
        return readFileText(file);
    }

    public static String readFileText(File file) {
        // A missing file reads as an empty string.
        if ( !file.exists() ) return "";
        FileInputStream is = null;
        String data = "";
        //创建一个字节数组流对象
        ByteArrayOutputStream baos = null;
        try{
            is = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int len = 0;
            while((len = is.read(buffer)) != -1){
                baos.write(buffer, 0, len);
            }
            // Decodes the bytes with the platform default charset. `data` is set only after the
            // whole file is read, so an error partway through leaves it empty.
            data = baos.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if ( baos != null ) baos.close();
                if ( is != null)
                    is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * 返回文件MD5 值
     */
    public static String getFileMd5(File file){
        InputStream fis = null;
        MessageDigest md = null;
        String result = null;
        try {
            md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int length = -1;
            while ((length = fis.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }

            byte[] b = md.digest();
            result = toHexString(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if ( fis != null) fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;

    }

    private static String toHexString(byte[] b) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Each byte becomes two lowercase hex digits, high nibble first. For example, byte
            // 0xA7 (-89 as a signed byte) sign-extends on the shift, the mask keeps 0xA, and the
            // result is "a7".
            sb.append(hexDigits[(b[i] >>> 4) & 0x0f]);
            sb.append(hexDigits[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Tries three places in order. First is the app's external files folder, when storage write
     * permission is granted and storage is mounted. Second is a hand-built
     * Android/data/<package>/files path on external storage, created if absent. Last is the
     * internal files folder when neither produced a path.
     */
    public static String getAppDataDir(Context mContext) {
        String dir = "";
        if (isStoragePermissionGranted(mContext) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDir = mContext.getExternalFilesDir("");
            if (externalDir != null && externalDir.exists()) {
                dir = externalDir.getAbsolutePath();
            } else {
                // Reached when `getExternalFilesDir` is null or not present on disk.
                File parent = new File(Environment.getExternalStorageDirectory(), "Android");
                File dataFile = new File(parent, "data");
                File file = new File(dataFile, mContext.getPackageName());
                File outerFile = new File(file, "files");
                if (!outerFile.exists()) {
                    // If the folders cannot be made, `dir` stays empty, and the internal files
                    // folder is used below.
                    if (outerFile.mkdirs()) {
                        dir = outerFile.getAbsolutePath();
                    }
                } else {
                    dir = outerFile.getAbsolutePath();
                }
            }
        }

        if (TextUtils.isEmpty(dir)) {
            return mContext.getFilesDir().getAbsolutePath();
        }
        return dir;
    }

    public static boolean isStoragePermissionGranted(Context mContext) {
        // Checks `WRITE_EXTERNAL_STORAGE` for the calling process or this app.
        return mContext.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getStorageDir(Context context) {
        return getAppDataDir(context);
    }

    /** The folder downloads go to (made when missing). */
    public static String getDownloadDir(Context context) {
        File dir = new File(getAppDataDir(context), "download");
        // The result of `mkdirs` is not checked, so the path is returned whether or not the folder
        // now exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
