/*
 * Turns one spreadsheet <row> element into an HTML table row. The constructor stores the element
 * and reads its spans. The caller then sets the default height, merge table and hyperlink map, and
 * parse builds a Cell for each <c> element, giving every cell the same merge table and hyperlink
 * map. toHtml writes the <tr>, fills gaps between cells with BlankCell output, and pads the row
 * with empty <td> elements up to emptyCells.y. clear releases the shared references and the cells.
 */
package service.documentpreview.office.model.excelx;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import service.documentpreview.office.util.OfficeUtil;

/**
 * Row
 *
 */
public class Row extends XmlNodeParser {

    private int rowIndex;
    private float defaultHeight;
    private float height;
    /**
     * Upper bound of the spans attribute, for example "1:5" gives 5; it stays 0 when the attribute
     * is absent or has no colon.
     */
    private int spans;
    private CellStyle style;
    private List<Cell> cells = new ArrayList<Cell>();
    private MergeCells mergeTable;
    private Map<String, String> hyperlinks = new HashMap<String, String>();

    /**
     * Only y is read, as the minimum number of cell positions the row must emit.
     */
    private Point emptyCells;

    public Row(Element e) {
        this.element = e;
        try {
            // Parse failures are swallowed, leaving spans at 0.
            String[] temp = this.element.getAttribute("spans").split(":");
            if (temp.length == 2) {
                spans = Integer.valueOf(temp[1]);
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Works on the element passed to the constructor; the rowEle argument is not read.
     * setMergeTable, setHyperlinks and setDefaultHeight must come first, because each Cell gets
     * the current merge table and hyperlink map here and a missing ht falls back to defaultHeight.
     */
    public void parse(Element rowEle)
            throws Exception {
        //ht  Row Height
        try {
            // ht is in points; an absent ht gives an empty string, so Float.valueOf throws and the
            // default height is kept.
            height = OfficeUtil.pointsToPixels(Float.valueOf(element.getAttribute("ht")));
        } catch (Exception ex) {
            height = defaultHeight;
        }
        //Is it a user-defined format
        if (this.element.getAttribute("customFormat").equals("1")) {
            try {
                style = StyleSheet.getCellFormat(Integer.valueOf(this.element.getAttribute("s")));
            } catch (NumberFormatException e1) {
                style = null;
            }
        }
        //<c>
        elements = this.element.getElementsByTagName("c");
        for (int i = 0; i < elements.getLength(); i++) {
            Cell cell = new Cell();
            cell.setMergeTable(mergeTable);
            cell.setHyperlinks(hyperlinks);
            cell.parse((Element) elements.item(i));
            cells.add(cell);
        }
    }

    public String toHtml() throws Exception {

        // Counts every position written, including blank cells and merged cells that produce no
        // HTML, so the padding matches the logical column count.
        int cellNubmer = 0;
        StringBuilder sb = new StringBuilder();
        int cellIndex = 0;
        sb.append("<tr ");
        if (height > 0) {
            sb.append("height=\"");
            sb.append(height);
            sb.append("px\"");
        }
        if (style != null) {
            sb.append("style=\"");
            sb.append(style.toCss());
            sb.append("\" ");
        }
        sb.append(">");
        sb.append("\n");

        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);
            // The pre-increment skips the position just written. For example, if the first cell's
            // getRow() is 3, cellIndex takes the values 1 and 2 and two blank cells are written;
            // cellIndex is then set to 3, so a following cell at 4 needs no blanks.
            for (cellIndex++; cellIndex < cell.getRow(); cellIndex++) {
                //fill the gap before this cell with blank cells
                BlankCell extraBlankCell = new BlankCell(rowIndex, cellIndex, mergeTable);
                String nullCell = extraBlankCell.toHtml();
                cellNubmer++;
                if (nullCell != null) {
                    sb.append(nullCell);
                }
            }
            String cellHtml = cell.toHtml();
            cellNubmer++;
            if (cellHtml != null) {
                sb.append(cellHtml);
            }
            cellIndex = cell.getRow();
        }
        //add empty cells
        while (emptyCells != null && cellNubmer < emptyCells.y) {
            sb.append("<td></td>");
            cellNubmer++;
        }
        sb.append("\n");
        sb.append("</tr>");
        return sb.toString();
    }

    /**
     * Clears each cell before emptying the list, dropping the references to the shared merge table
     * and hyperlink map.
     */
    public void clear() {
        mergeTable = null;
        emptyCells = null;
        style = null;
        hyperlinks = null;
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).clear();
        }
        cells.clear();
    }

    public void setRowIndex(int i) {
        rowIndex = i;
    }

    public void setHyperlinks(Map<String, String> hyperlinks) {
        this.hyperlinks = hyperlinks;
    }

    public void setMergeTable(MergeCells mc) {
        mergeTable = mc;
    }

    public void setEmptyCells(Point ec) {
        emptyCells = ec;
    }

    /**
     * Also resets the current height, so parse keeps this value when the row has no ht.
     */
    public void setDefaultHeight(float height) {
        defaultHeight = height;
        this.height = defaultHeight;
    }

    public int getDefaultHeight() {
        return (int) defaultHeight;
    }

    public int getSpans() {
        return spans;
    }

    /**
     * Truncates the float pixel height to an int.
     */
    public int getHeight() {
        return (int) height;
    }

}
