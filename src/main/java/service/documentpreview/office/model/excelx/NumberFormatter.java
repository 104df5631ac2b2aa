/*
 * Formats a cell value string by built-in number-format id; ids other than 0, 9 and 10 return it
 * unchanged.
 */
package service.documentpreview.office.model.excelx;

import java.text.DecimalFormat;

public class NumberFormatter {

	public static String format(String value, int numFormatId) {
		DecimalFormat formatter = new DecimalFormat();
		switch (numFormatId) {
		// A non-numeric value is left as is here, while ids 9 and 10 let the parse exception reach
		// the caller.
		case 0:
			try {
				double d = Double.valueOf(value);
				formatter.applyPattern("0.00");
				value = formatter.format(d);
			} catch (Exception ex) {

			}
			break;
		case 9:
			float d = Float.valueOf(value);
			formatter.applyPattern("0");
			// "0.256" gives 26% under id 9 and 25.60% under id 10.
			value = formatter.format(d * 100) + "%";
			break;
		case 10:
			d = Float.valueOf(value);
			formatter.applyPattern("0.00");
			value = formatter.format(d * 100) + "%";
			break;
		}

		return value;
	}
}
