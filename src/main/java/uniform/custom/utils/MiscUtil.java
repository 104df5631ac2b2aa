/*
 * String helpers for file-name extensions, %XX unescaping, and UTF-8 URL encoding and decoding.
 * Failures are caught and turned into fallback values instead of exceptions.
 */
package uniform.custom.utils;

import android.text.TextUtils;

import component.toolkit.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class MiscUtil {

	/**
	 * 
	 * 根据文件名获得后缀名
	 * 
	 * 
	 * 
	 * @param fileName
	 *            文件名
	 * 
	 * @return 结果，文件后缀名
	 */

	public static String getExtension(String fileName) {

		String myExtension = "";

		if (!TextUtils.isEmpty(fileName)) {

			// 从文件名中获得后缀名

			int where = fileName.lastIndexOf('.');

			// Only the text after the last dot is taken, so "a.TAR.GZ" gives "gz". A name with no
			// dot gives "".
			if (where != -1)

				myExtension = fileName.substring(where + 1).toLowerCase().intern();

		}

		return myExtension;

	}

	private static boolean isHexDigit(char ch) {
		return ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F';
	}

	/**
	 * 将%XX形式的十六进制转义还原为字符
	 */
	public static String decodeHtmlReference(String name) {
		// A '%' is decoded only if two characters follow it. The next search starts at i + 1,
		// which is past the decoded character, so "%2541" becomes "%41" and is not decoded again.
		for (int i = name.indexOf('%'); i != -1 && i < name.length() - 2; i = name.indexOf('%', i + 1)) {
			if (isHexDigit(name.charAt(i + 1)) && isHexDigit(name.charAt(i + 2))) {
				char ch = 0;
				try {
					ch = (char) Integer.decode("0x" + name.substring(i + 1, i + 3)).intValue();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Each valid %XX is replaced by one character, so "a%41b" becomes "aAb". Pairs
				// that are not hex are left unchanged.
				name = name.substring(0, i) + ch + name.substring(i + 3);
			}
		}
		return name;
	}

	/**
	 * URLEncode，统一接口
	 * 
	 * @param url
	 * @return
	 */
	public static String urlEncode(String url) {
		try {
			// Null or empty input falls through to "". An exception is logged and also gives "".
			if (!TextUtils.isEmpty(url)) {
				return URLEncoder.encode(url, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			LogUtils.e("urlencode", e.getMessage());
		} catch (Exception e) {
			LogUtils.e("urlencode", e.getMessage());
		}
		return "";
	}

	/**
	 * URLDecode，统一接口
	 * 
	 * @param url
	 * @return
	 */
	public static String urlDecode(String url) {
		try {
			if (!TextUtils.isEmpty(url)) {
				// This follows the same rules as urlEncode. Empty input or a failed decode gives
				// "" rather than null.
				return URLDecoder.decode(url, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			LogUtils.e("urlDecode", e.getMessage());
		} catch (Exception e) {
			LogUtils.e("urlDecode", e.getMessage());
		}
		return "";
	}

}
