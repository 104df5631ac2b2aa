/*
 * Static helpers for the viewers: deleting files and folders recursively or with a stack, showing
 * and dismissing dialogs only when that makes sense, creating cache and output directories under
 * external storage and the application's unzip path, extracting embedded media from zip archives,
 * opening one zip entry, parsing cell references such as C12, and converting column widths,
 * points, EMUs and file sizes. Directory getters create their folders as a side effect, and
 * resetPluginVersion stores a zero version in preferences.
 */
package service.documentpreview.office.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import service.documentpreview.office.DocumentApplication;

/**
 * 文档解析工具类
 */
public final class OfficeUtil
{
	/**
	 * Children are deleted before their directory, since a directory delete fails while it still
	 * has entries; failed deletes are not reported.
	 */
	public static void deleteRecursively(File fileOrDirectory)
	{
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {
				File[] childFiles = fileOrDirectory.listFiles();
				for (int i = 0; i < childFiles.length; i++) {
					deleteRecursively(childFiles[i]);
				}
				fileOrDirectory.delete();
			}
		}
	}
	
	public static void dismissDialog(AlertDialog dialog)
	{
		if(dialog != null && dialog.isShowing())
		{
			// The cast requires the dialog's context to be a ContextWrapper; its base context
			// tells whether the dialog belongs to an Activity.
			Context context = ((ContextWrapper)dialog.getContext()).getBaseContext();
			if(context instanceof Activity)
			{
				Activity activity = (Activity)context;
				// A finishing Activity's dialog is left alone, while dialogs of other contexts are
				// dismissed directly.
				if(!activity.isFinishing())
				{
					dialog.dismiss();
				}
			}else
			{
				dialog.dismiss();
			}
		}
	}
	
	public static void showDialog(AlertDialog dialog)
	{
		// Repeated calls show the dialog once, and null is ignored.
		if(dialog != null && !dialog.isShowing())
		{
			dialog.show();
		}
	}

	public static String getExcelDir()
	{
		// The mkdirs result is ignored, so the path is returned even if creation fails.
		String path = DocumentApplication.unZipPath + "/excel";
		File folder = new File(path);
		if(!folder.exists())
		{
			folder.mkdirs();
		}
		return path;
	}

	public static String getReaderCacheDir(String fileName) {
		// fileName is appended after a separator to a fixed public external-storage directory, and
		// the full path is created if missing.
		StringBuffer dir = new StringBuffer(Environment.getExternalStoragePublicDirectory("baidu/readerCache").toString());
		dir.append(File.separator).append(fileName);
		File file = new File(dir.toString());
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir.toString();
	}
	public static String getHtmlPath(int index) {
		// Index 3 gives a file named 3.html inside the reader cache directory, which is created as
		// a side effect.
		return getReaderCacheDir("") + File.separator + index + ".html";
	}

	public static String getCachePath(String fileName) {
		return getReaderCacheDir(fileName) + "";
	}

	public static void extractMedia(String path, String dst) throws Exception {
		File cacheDir = new File(dst);
		cacheDir.mkdirs();
		// The trailing separator keeps the prefix check below from accepting a sibling such as
		// /data/cache2 for base /data/cache.
		String basePath = new File(dst + File.separator).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		ZipInputStream in = new ZipInputStream(new FileInputStream(path));
		ZipEntry entry = null;
		byte[] buffer = new byte[1024];
		int readLen = 0;
		while ((entry = in.getNextEntry()) != null) {
			String entryName = entry.getName();
			// Only media folders of spreadsheets, word documents and presentations are extracted.
			if (entryName.startsWith("xl/media")
					|| entryName.startsWith("word/media")
					|| entryName.startsWith("ppt/media")) {
				// Skips entries whose resolved path leaves dst, such as xl/media/../../x.
				if (!new File(dst + File.separator + entryName).getCanonicalPath()
						.startsWith(basePath)) {
					continue;
				}
				int pos = entryName.lastIndexOf("/");
				if (pos >= 0) {
					// Creates the parent folders; for xl/media/image1.png that is dst/xl/media.
					new File(dst + File.separator + entryName.substring(0, pos))
							.mkdirs();
				}
				File destFile = new File(dst + File.separator + entryName);
				destFile.createNewFile();
				FileOutputStream out = new FileOutputStream(destFile);
				// read returns -1 at the end of the current entry, so this copies one entry before
				// getNextEntry moves on.
				while ((readLen = in.read(buffer)) != -1) {
					out.write(buffer, 0, readLen);
					out.flush();
				}
				out.close();
			}
		}
		in.close();
	}
	
	/**
	 * Returns the stream positioned at the first entry whose name ends with entry, so reads yield
	 * that entry's bytes and the caller must close it; by suffix, styles.xml matches
	 * xl/styles.xml. Returns null if nothing matches.
	 */
	public static InputStream openZipEntry(String path, String entry) throws Exception
	{
		ZipInputStream in = new ZipInputStream(new FileInputStream(path));
		ZipEntry zipEntry = null;
		while ((zipEntry = in.getNextEntry()) != null) {
			String entryName = zipEntry.getName();
			if(entryName.endsWith(entry))
			{
				return in;
			}
		}
		return null;
	}

	public static void clearCache(String fileName) {
		// getReaderCacheDir creates the folder if absent, so deleteTree normally finds it.
		File file = new File(getReaderCacheDir(fileName));
		deleteTree(file);
	}

	/**
	 * Stops at the first failed delete or exception and returns false, leaving the rest in place;
	 * null or missing input also gives false.
	 */
	public static boolean deleteTree(File folder) {
		if (folder != null && folder.exists()) {
			Stack<File> stack = new Stack();
			stack.push(folder);
			while (stack.size() > 0) {
				try {
					File cur = stack.pop();
					if (cur == null)
						continue;
					if (cur.isDirectory()) {
						File[] files = cur.listFiles();
						if (files != null && files.length > 0) {
							// A non-empty directory is pushed back under its children, so it is
							// popped again only after they are gone and is then deleted as empty;
							// for D holding f, the pops are D, f, D.
							stack.push(cur);
							for (File file : files) {
								stack.push(file);
							}
						} else if (!cur.delete()) {
							return false;
						}
					} else if (!cur.delete()) {
						return false;
					}
				} catch (Exception e) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 像素转换表格宽度
	 */
	public static float toColumnWidth(float pixels) {
		// Math.floor of the constant gives 18, so 10 pixels give (2560 + 18) / 256 * 7 = 70.49.
		return (float) (pixels * 256 + Math.floor(18.2857151f)) / 256 * 7;
	}

	public static int columnLettersToIndex(String string) {
		int index = 0;
		// Bijective base 26 with A as 1, read from the rightmost letter: AB gives 2 + 1 * 26 = 28,
		// and an empty string gives 0; += casts the double product back to int.
		for (int i = string.length() - 1; i >= 0; i--) {
			index += ((int) (string.charAt(i)) - 'A' + 1)
					* Math.pow(26, string.length() - i - 1);
		}
		return index;
	}

	public static Point parseCellPoint(String src) {
		if (src == null) {
			return null;
		}
		Point point = new Point();
		// Splits at the first digit: letters give the column in y and digits the row in x, so C12
		// gives y 3, x 12; no digit, or a non-digit after it as in A1B, gives null.
		for (int i = 0; i < src.length(); i++) {
			if (Character.isDigit(src.charAt(i))) {
				try {
					point.y = columnLettersToIndex(src.substring(0, i));
					point.x = Integer.valueOf(src.substring(i));
					return point;
				} catch (NumberFormatException e) {
					return null;
				}
			}
		}
		return null;
	}
	static final long KB = 1024;
	static final long MB = KB * KB;
	static final long GB = MB * KB;
	public static String formatFileSize(float size) {
		// Units step by 1024: 2048 falls in the second branch and is passed as 2048 / 1024 = 2.0.
		if (size < KB) {
			return String.format("", (int) size);
		} else if (size < MB) {
			return String.format("", size / KB);
		} else if (size < GB) {
			return String.format("", size / MB);
		}
		return String.format("", size / GB);
	}
	
	public static void resetPluginVersion(Context context) {
		// commit writes synchronously and blocks until the zero version is stored.
		context.getSharedPreferences("plugin", Context.MODE_PRIVATE).edit().putLong("version", 0)
				.commit();
	}
	
	/**磅值转像素**/
	public static float pointsToPixels(float points){
		float spi=96;
		// 96 pixels per inch over 72 points per inch, so 12 points give 16 pixels.
		return points* spi/72;
	}
	/**EMU英文单位转换成像素**/
	public static int emuToPixels(int emu){
		float sps=914400.0f;
		float scale=96;
		// 914400 EMU per inch at 96 pixels per inch, truncated toward zero: 914400 gives 96 and
		// 9525 gives 1.
		float i= emu*scale/sps;
		return (int) i;
		
	}
}
