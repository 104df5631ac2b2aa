/*
 * Checks that a 13-character string is an EAN-13 code whose last digit matches the checksum
 * computed from the first twelve digits.
 */
package uniform.custom.utils;

/**
 * 
 * EAN-13 验证工具
 */
public class CheckEAN13Utils {

	/** EAN-13 校验规格位数 */
	private static int EAN13_CODE_LENGTH = 13;
	/** EAN-13 计算偶数位的计算系数 */
	private static int EAN13_CHECK_ODD_COEFFICIENT = 3;

	/** EAN-13 默认验证结果 */
	private static boolean EAN13_CHECK_DEFAILT_STATE = false;

	/**
	 * 校验商品条码(EAN-13)
	 * 
	 * @param barCode
	 * 
	 * @return ture:验证成功 false:验证失败
	 */
	public static boolean checkEAN13(String barCode) {
		// 初始化校验参数
		boolean ean13CheckState = EAN13_CHECK_DEFAILT_STATE;

		if (barCode == null || barCode.length() != EAN13_CODE_LENGTH) {
			return false;
		}

		int sumEven = 0;
		int sum = 0;
		// Each step reads two digits, so six steps cover indices 0 to 11: even indices go into sum
		// and odd indices into sumEven.
		for (int i = 0; i < EAN13_CODE_LENGTH - 1; i += 2) {
			sum += barCode.charAt(i) - '0';

			sumEven += barCode.charAt(i + 1) - '0';
		}

		int checkNum = (sum + sumEven * EAN13_CHECK_ODD_COEFFICIENT) % 10;
		// For 4006381333931, sum is 20 and sumEven is 23, so 20 + 69 = 89, 89 % 10 = 9 and (10 -
		// 9) % 10 = 1, which matches the last digit. The outer % 10 turns a remainder of 0 into
		// check digit 0 instead of 10.
		checkNum = (10 - checkNum) % 10;
		if (barCode.charAt(EAN13_CODE_LENGTH - 1) - '0' == checkNum) {
			ean13CheckState = true;
		}
		return ean13CheckState;
	}
}
