/*
 * Turns one spreadsheet <c> XML element into an HTML table cell. parse reads the cell reference,
 * style index, type and value, and resolves shared-string indices and number formats through
 * StyleSheet, SharedStrings and NumberFormatter. toHtml then writes a <td> using the merge table
 * and hyperlink map supplied by setMergeTable and setHyperlinks. The merge table must be set
 * before toHtml is called, and clear drops every reference, so nothing should be called on the
 * cell afterwards.
 */
package service.documentpreview.office.model.excelx;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

import service.documentpreview.office.util.OfficeUtil;

/**
 * Cell
 * <c r="A1" s="1"></>
 */
public class Cell extends XmlNodeParser {

    /**
     * Filled from the r attribute by OfficeUtil.parseCellPoint, with row taking the point's y and
     * column its x; both stay 0 when r is empty.
     */
    protected int row;
    protected int column;
    private String type;
    private CellStyle style;
    private String text;
    private String reference;
    protected MergeCells mergeTable;
    /**
     * Keyed by cell reference string, matched against the r attribute; Row replaces this map with
     * one shared by all of its cells.
     */
    private Map<String, String> hyperlinks = new HashMap<String, String>();

    public void parse(Element e)
            throws Exception {
        this.element = e;
        //store the r attribute of cell
        this.reference = this.element.getAttribute("r");
        if (!TextUtils.isEmpty(this.reference)) {
            Point p = OfficeUtil.parseCellPoint(this.reference);

            column = p.x;
            row = p.y;
        }

        // A missing s attribute yields an empty string, so Integer.valueOf throws and the cell
        // gets no style; any other failure in the lookup has the same result.
        try {
            style = StyleSheet.getCellFormat(Integer.valueOf(this.element.getAttribute("s")));
        } catch (Exception e1) {
            style = null;
        }

        type = this.element.getAttribute("t");

        elements = this.element.getElementsByTagName("v");
        if (elements.getLength() > 0) {
            currentElement = (Element) elements.item(0);
            // With no t attribute the value is treated as numeric, so it goes through the style's
            // number format when a style exists.
            if (TextUtils.isEmpty(type)) {
                if (style != null) {
                    text = NumberFormatter.format(currentElement.getTextContent(), style.getNumFormatId());
                } else {
                    text = currentElement.getTextContent();
                }
            } else if (type.equals("s")) {
                text = SharedStrings.getSharedString(currentElement.getTextContent());
            } else {
                text = currentElement.getTextContent();
            }
        } else if ("inlineStr".equals(type)) {
            elements = this.element.getElementsByTagName("t");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < elements.getLength(); i++) {
                sb.append(elements.item(i).getTextContent());
            }
            text = sb.toString();
        }
    }

    public String toHtml() throws Exception {
        //a cell covered by a merged region is not written, otherwise the merge can't work
        Point mergePoint = mergeTable.getSpan(column, row);
        // A non-null span marks the top-left cell of a merged area; a null span for a cell that is
        // still inside a merged area means another cell covers it. mergeTable must be non-null
        // here.
        if (mergePoint == null && mergeTable.contains(column, row)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("<td ");
        if (style != null) {
            sb.append("style=\"");
            sb.append(style.toCss());
            sb.append("\" ");
        }

        // The point's x is written as rowspan and its y as colspan.
        if (mergePoint != null) {
            sb.append("rowspan=\"");
            sb.append(mergePoint.x);
            sb.append("\" colspan=\"");
            sb.append(mergePoint.y);
            sb.append("\"");
        }
        sb.append(">");
        sb.append("\n");

        if (text == null) {
            text = "";
        }
        // Both the link target and the text are HTML-escaped, so markup in the sheet can't break
        // the generated table.
        String hyperlink = null;
        if (reference != null) {
            hyperlink = hyperlinks.get(reference);
        }
        if (hyperlink != null) {
            sb.append("<a href=\"");
            sb.append(TextUtils.htmlEncode(hyperlink));
            sb.append("\">").append("\n");
            sb.append(TextUtils.htmlEncode(text));
            sb.append("\n").append("</a>").append("\n");
        } else {
            sb.append(TextUtils.htmlEncode(text));
            sb.append("\n");
        }
        sb.append("</td>").append("\n");
        return sb.toString();
    }

    /**
     * Also nulls the hyperlink map, so toHtml can't run on a cleared cell.
     */
    public void clear() {
        type = null;
        style = null;
        text = null;
        mergeTable = null;
        hyperlinks = null;
        reference = null;
    }

    public void setMergeTable(MergeCells mc) {
        mergeTable = mc;
    }

    public void setHyperlinks(Map<String, String> hyperlinks) {
        this.hyperlinks = hyperlinks;
    }

    /**
     * Returns the y value from parseCellPoint; Row compares it with its running position to decide
     * how many blank cells to insert.
     */
    public int getRow() {
        return row;
    }
}
