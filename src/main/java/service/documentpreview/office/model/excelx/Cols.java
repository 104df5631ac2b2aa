/*
 * Holds a sheet's column definitions, keyed by each range's first column, with widths converted to
 * pixels. Entries come from either a pull parser or a DOM element. Both skip entries whose numbers
 * fail to parse and record the largest max as the size. The width helpers walk columns from 1,
 * using a range's width for each column it covers and DEFAULT_WIDTH for columns no range defines.
 */
package service.documentpreview.office.model.excelx;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParser;

import service.documentpreview.office.utils.Utils;

public class Cols extends AbstractModel {

    /**
     * Pixel width assumed for any column that has no definition.
     */
    public static final float DEFAULT_WIDTH = 72;
    private int mSize = 0;
    private Map<Integer, Col> mColmap;

    public Cols() {
        mColmap = new HashMap<Integer, Col>();
    }

    @Override
    public void parse(XmlPullParser aParser, InputStream aIs, String aTagName) throws Exception {
        // A second pull parse clears the columns kept by the first.
        if (tagName != null) {
            release();
        }
        tagName = aTagName;
        Col col = null;
        String name;
        int eventType;

        // The loop reads until END_DOCUMENT, not just to the end of the cols element, so it
        // consumes the rest of the stream.
        while ((eventType = aParser.next()) != XmlPullParser.END_DOCUMENT) {
            name = aParser.getName();
            if (eventType == XmlPullParser.START_TAG && "col".equals(name)) {
                col = new Col();
                try {
                    col.min = Integer.valueOf(aParser.getAttributeValue(null, "min"));
                    col.max = Integer.valueOf(aParser.getAttributeValue(null, "max"));
                    col.width = Utils.width2pix(Float.valueOf(aParser.getAttributeValue(null, "width")));
                    mSize = Math.max(mSize, col.max);
                    // Keyed by min only. A lookup for a column inside a range but past its start
                    // finds nothing, and of two ranges with the same min the later one is kept.
                    mColmap.put(col.min, col);
                } catch (NumberFormatException e) {
                }
            }

        }
    }


    @Override
    public void parse(Element aChild) throws Exception {
        currentElement = aChild;

        tmpNodeList = currentElement.getElementsByTagName("col");
        for (int i = 0; i < tmpNodeList.getLength(); i++) {
            tmpElement = (Element) tmpNodeList.item(i);
            Col col = new Col();
            try {
                col.min = Integer.valueOf(tmpElement.getAttribute("min"));
                col.max = Integer.valueOf(tmpElement.getAttribute("max"));
                col.width = Utils.width2pix(Float.valueOf(tmpElement.getAttribute("width")));
                mSize = Math.max(mSize, col.max);
                mColmap.put(col.min, col);
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public String generateHtml() throws Exception {
        return null;
    }

    @Override
    public void release() {
        mColmap.clear();
    }

    public int size() {
        return mSize;
    }

    public Col get(int index) {
        return mColmap.get(index);
    }

    /**
     * Drops ranges that start after maxCol and clamps the rest to end at it. For example, ranges
     * 1-3 and 5-8 with maxCol 6 become 1-3 and 5-6. size() still reports the value recorded during
     * parsing.
     */
    public void setMaxCol(int maxCol) {
        List<Integer> removingKey = new ArrayList<Integer>();
        for (Integer key : mColmap.keySet()) {
            if (key > maxCol) {
                removingKey.add(key);
            } else {
                Col col = mColmap.get(key);
                col.max = Math.min(col.max, maxCol);
            }
        }
        for (Integer i : removingKey) {
            mColmap.remove(i);
        }
    }

    /**
     * Total width of the columns [1, aColNum).
     */
    public int getFormerColWidth(int aColNum) {
        // Worked example with one range 2-4 of width 10. For aColNum 6: column 1 adds 72, the
        // range adds 30 and moves i to 4, and column 5 adds 72, for 174. For aColNum 3 the range
        // adds only 10 for column 2, for 82. Each float addition is truncated into the int sum.
        int width = 0;
        for (int i = 1; i < aColNum; ++i) {
            Col col = get(i);
            if (col == null) {
                width += DEFAULT_WIDTH;
            } else {
                if (aColNum > col.max) {
                    width += col.width * col.getspan();
                    // Setting i to max makes the loop's increment land on the first column after
                    // the range.
                    i = col.max;
                } else {
                    width += col.width * (aColNum - col.min);
                    i = aColNum - 1;
                }
            }
        }
        return width;
    }

    public float getTotalWidth() {
        float width = 0;
        // Covers columns 1 through size(). For example, with size 4 and one range 2-4 of width 10,
        // the total is 72 + 30 = 102.
        for (int i = 1; i <= mSize; ++i) {
            Col col = get(i);
            if (col != null) {
                width += col.width * col.getspan();
                i = col.max;
            } else {
                width += DEFAULT_WIDTH;
            }
        }
        return width;
    }

    public class Col {
        public int min;
        public int max;
        public float width; // pixels
        public boolean hidden;

        public int getspan() {
            return max - min + 1;
        }

    }

}
