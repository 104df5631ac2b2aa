/*
 * Turns a spreadsheet color element into a CSS rgb() or rgba() string. An rgb attribute is
 * converted directly. Otherwise a theme index is looked up in Theme, a tint may add an alpha
 * prefix, and the result goes through the same conversion. Any exception on the theme path leaves
 * the color null, and generateHtml then returns an empty string.
 */
package service.documentpreview.office.model.excelx;

import android.text.TextUtils;

import org.w3c.dom.Element;

public class Color extends AbstractModel {

    private String mColor;

    @Override
    public void parse(Element aChild) throws Exception {
        currentElement = aChild;
        mColor = currentElement.getAttribute("rgb");
        // DOM getAttribute returns "" for a missing attribute, so isEmpty covers both absent and
        // empty values.
        if (TextUtils.isEmpty(mColor)) {
            mColor = currentElement.getAttribute("theme");
            if (!TextUtils.isEmpty(mColor)) {
                try {
                    mColor = Theme.getThemeColorByIndex(Integer.valueOf(mColor)).generateHtml();
                    String factor = currentElement.getAttribute("tint");
                    // A missing tint is "" rather than null, so Float.valueOf throws and the
                    // NumberFormatException catch leaves the color without a prefix.
                    if (factor != null) {
                        try {
                            float f = Float.valueOf(factor);
                            // Worked values: tint 0 gives 255 - 127 = 128, hex "80"; tint 0.5
                            // gives 255 - 191 = 64, hex "40"; tint -1 gives 256, hex "100", which
                            // has three digits and adds no prefix.
                            float alpha = 255 - ((f + 1) * 128 - 1);
                            String alphastr = Integer.toHexString((int) alpha);
                            if (alphastr.length() == 1) {
                                mColor = "0" + alphastr + mColor;
                            } else if (alphastr.length() == 2) {
                                mColor = alphastr + mColor;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                    // Only six- or eight-character hex input converts; any other length makes the
                    // color null.
                    mColor = processColor(mColor);
                } catch (Exception e) {
                    mColor = null;
                }
            }
        } else {
            mColor = processColor(mColor);
        }
    }

    @Override
    public String generateHtml() throws Exception {
        if (mColor != null) {
            return mColor;
        }
        return "";
    }

    @Override
    public void release() {

    }

    /**
     * Six hex digits become rgb(), and eight become rgba() with the first pair as alpha. For
     * example, "336699" gives rgb(51,102,153), and "80336699" gives rgba(51,102,153,0.50196...).
     * Other lengths or non-hex digits return null.
     */
    private String processColor(String aColor) {
        String result = null;
        if (aColor.length() == 6) {
            try {
                String r = aColor.substring(0, 2);
                String g = aColor.substring(2, 4);
                String b = aColor.substring(4, 6);
                result = "rgb(" + Integer.parseInt(r, 16) + "," + Integer.parseInt(g, 16) + "," + Integer.parseInt(b, 16) + ")";
            } catch (NumberFormatException e) {
            }
        } else if (aColor.length() == 8) {
            try {
                StringBuilder str = new StringBuilder();
                str.append("rgba(");
                String a = aColor.substring(0, 2);
                String r = aColor.substring(2, 4);
                String g = aColor.substring(4, 6);
                String b = aColor.substring(6, 8);
                str.append(Integer.parseInt(r, 16));
                str.append(",");
                str.append(Integer.parseInt(g, 16));
                str.append(",");
                str.append(Integer.parseInt(b, 16));
                str.append(",");
                str.append(1.0 * Integer.parseInt(a, 16) / 255);
                str.append(")");
                result = str.toString();
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

}
