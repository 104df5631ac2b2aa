/*
 * Returns the input URL-encoded through MiscUtil only when the flag is set and the input is
 * non-null.
 */
package uniform.custom.utils;

public final class NetworkUtil {
	public static String getUrlEncodeString(String input, boolean isNeedEncode) {
		String output = input;
		if (input != null && isNeedEncode) {
			output = MiscUtil.urlEncode(input);
		}

		return output;
	}
}
