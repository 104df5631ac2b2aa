/*
 * Resolves a color element to a CSS color string. A direct rgb attribute is converted as is.
 * Otherwise a theme index is looked up in ThemeColorScheme, prefixed with an alpha byte derived
 * from tint, and then converted. Any failure on the theme path leaves the value null, which
 * getValue reports as an empty string.
 */
package service.documentpreview.office.model.excelx;

import android.text.TextUtils;

import org.w3c.dom.Element;

public class Color2 extends XmlNodeParser {

	private String value;

	@Override
	public void load(Element e) throws Exception {
		this.element = e;
		this.value = this.element.getAttribute("rgb");
		if (TextUtils.isEmpty(this.value)) {
			this.value = this.element.getAttribute("theme");
			if (!TextUtils.isEmpty(this.value)) {
				try {
					int colorId = Integer.valueOf(this.value);
					ThemeColor color = ThemeColorScheme.getColor(colorId);
					this.value = color.getValue();

					String tint = this.element.getAttribute("tint");
					if (tint != null) {
						try {
							// Tint in [-1, 1] is turned into an alpha prefix for the theme color.
							float alpha = 128 * (Float.valueOf(tint) + 1.0f);
							// Tint 0 gives alpha 128, then 255 - 127 = 128 and the prefix "80";
							// tint -0.5 gives the prefix "c0"; tint 1 gives "0", padded to "00".
							// Tint -1 yields "100", three digits, so no prefix is added. A missing
							// or non-numeric tint fails to parse and the color keeps six digits.
							String t = Integer.toHexString((int) (255 - (alpha - 1)));
							if (t.length() == 1)
								this.value = "0" + t + this.value;
							else if (t.length() == 2)
								this.value = t + this.value;
						} catch (NumberFormatException ex) {

						}
					}
					this.value = this.toCssColor(this.value);
				} catch (Exception ex) {
					this.value = null;
				}
			}
		} else {
			this.value = this.toCssColor(this.value);
		}
	}

	public String getValue() throws Exception {
		if (this.value != null)
			return this.value;
		return "";
	}

	private String toCssColor(String color) {

		// Six hex digits give rgb(), so FF8000 becomes rgb(255,128,0). Eight digits give rgba()
		// with the first byte divided by 255 as alpha, so 80FF0000 has alpha of about 0.502. Any
		// other length, or a bad digit, gives null.
		if (color.length() == 6) {
			try {
				String r = color.substring(0, 2);
				String g = color.substring(2, 4);
				String b = color.substring(4, 6);
				return "rgb(" + Integer.parseInt(r, 16) + "," + Integer.parseInt(g, 16) + "," + Integer.parseInt(b, 16) + ")";
			} catch (NumberFormatException ex) {
				return null;
			}
		} else if (color.length() == 8) {
			try {
				StringBuilder b = new StringBuilder();
				b.append("rgba(");
				String a = color.substring(0, 2);
				String r = color.substring(2, 4);
				String g = color.substring(4, 6);
				String b1 = color.substring(6, 8);

				b.append(Integer.parseInt(r, 16));
				b.append(",");
				b.append(Integer.parseInt(g, 16));
				b.append(",");
				b.append(Integer.parseInt(b1, 16));
				b.append(",");
				b.append(1.0 * Integer.parseInt(a, 16) / 255);
				b.append(")");

				return b.toString();
			} catch (NumberFormatException ex) {
				return null;
			}
		}
		return null;
	}
}
