/*
 * Reads a drawing anchor's column, row and their offsets from XML and turns them into a pixel
 * position on the rendered sheet. parseAnchor must run first. setColumnInfo and setRows supply the
 * column widths and row heights that toPoint sums. Without them, each column counts as 72 pixels
 * and rows add nothing.
 */
package service.documentpreview.office.model.excelx;

import android.graphics.Point;

import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;

import service.documentpreview.office.util.OfficeUtil;

public class AnchorParser extends XmlNodeParser {
    private ColumnInfo columnInfo;
    private List<Row> rows;
    private int colIndex;
    private int colOffset;
    private int rowIndex;
    private int rowOffset;

    /**
     * Each child element is optional, and a missing one leaves its field at the previous value.
     * Non-numeric text makes Integer.valueOf throw NumberFormatException out of this method.
     */
    public void parseAnchor(Element root) throws Exception {
        element = root;
        currentElement = (Element) xpath.evaluate("./col", element, XPathConstants.NODE);
        if (currentElement != null) {
            colIndex = Integer.valueOf(currentElement.getTextContent());
        }
        currentElement = (Element) xpath.evaluate("./colOff", element, XPathConstants.NODE);
        if (currentElement != null) {
            colOffset = Integer.valueOf(currentElement.getTextContent());
        }
        currentElement = (Element) xpath.evaluate("./row", element, XPathConstants.NODE);
        if (currentElement != null) {
            rowIndex = Integer.valueOf(currentElement.getTextContent());
        }
        currentElement = (Element) xpath.evaluate("./rowOff", element, XPathConstants.NODE);
        if (currentElement != null) {
            rowOffset = Integer.valueOf(currentElement.getTextContent());
        }
    }

    public Point toPoint() {
        Point position = new Point(0, 0);
        if (columnInfo == null) {
            position.x = (int) (72.0f * colIndex + OfficeUtil.emuToPixels(colOffset));
        } else {
            // colIndex is passed to getColumnOffset one higher than it was read.
            position.x = columnInfo.getColumnOffset(colIndex + 1) + OfficeUtil.emuToPixels(colOffset);
        }
        // Rows before rowIndex are summed, and past the known rows the first row's default height
        // stands in. Example: rowIndex 3, two rows of heights 20 and 25, default 15 gives 20+25+15
        // = 60 before the offset.
        for (int i = 0; rows != null && !rows.isEmpty() && i < rowIndex; i++) {
            if (i < rows.size()) {
                position.y = position.y + rows.get(i).getHeight();
            } else {
                position.y = position.y + rows.get(0).getDefaultHeight();
            }
        }
        position.y += OfficeUtil.emuToPixels(rowOffset);

        return position;
    }

    /**
     * Only the layout references are dropped; the four indices keep their values until the next
     * parseAnchor overwrites them.
     */
    public void reset() {
        columnInfo = null;
        rows = null;
    }

    public void setColumnInfo(ColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }
}
