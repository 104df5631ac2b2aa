/*
 * Small numeric helpers. They compute a triangle cosine, round half-up to a given scale, and
 * convert values stored in hundredths to decimals.
 */
package uniform.custom.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtils {

	private MathUtils() {
	}

	/**
	 * 计算三角形的余弦
	 * 
	 * @param sideA
	 * @param sideB
	 * @param sideC
	 * @return cosC
	 */
	public static float getTriangleConsine(float sideA, float sideB, float sideC) {
		// This is the law of cosines for the angle opposite sideC. If sideA or sideB is zero,
		// float division gives Infinity or NaN and no exception is thrown.
		return (sideA * sideA + sideB * sideB - sideC * sideC) / (2 * sideA * sideB);
	}

	public static double getDoubleWithPoint(double value, int scale) {
		double result = 0;
		// new BigDecimal(double) keeps the exact binary value. For example, 2.675 is stored just
		// below 2.675, so at scale 2 it rounds to 2.67.
		BigDecimal decimal = new BigDecimal(value);
		result = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		return result;
	}

	/**
	 * 字符串转数值后除以100，按指定位数四舍五入
	 * 
	 * @param str
	 * @param scale
	 *            保留小数点后位数
	 * @return
	 */
	public static double getDoubleWithStringPoint(String str, int scale) {
		double result = 0;
		if (str == null) {
			return result;
		}
		try {
			double count = Double.parseDouble(str);
			// "1234" with scale 2 becomes 12.34. An unparseable string is logged and 0 is
			// returned.
			count = count / 100;
			result = getDoubleWithPoint(count, scale);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 除以100保留两位的小数字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String getDoublePointString(String str) {
		String result = "";
		try {
			if (str == null) {
				return result;
			}
			// "5" formats as "0.05" and "1234" as "12.34". Null or unparseable input gives "".
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			double count = Double.parseDouble(str);
			count = count / 100;
			result = decimalFormat.format(count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
