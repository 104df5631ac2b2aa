/*
 * Turns one worksheet's XML into HTML and delivers it in chunks through an OfficeCallback.
 * parseSheet first collects sheet-wide settings (dimension, default row height, column widths,
 * merge areas, hyperlinks) and builds every Row. It then configures and parses each row in turn
 * and asks toHtml for the markup added since the previous chunk. toHtml relies on currentRowIndex
 * being set by that loop and advances lastRowIndex, so the chunks join into one page: the first
 * carries the head, div and table opening, and the last closes them and appends any drawing. Rows
 * accumulate in the list, so reset must run before the parser takes another sheet.
 */
package service.documentpreview.office.model.excelx;

import android.graphics.Point;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import service.documentpreview.office.DocumentApplication;
import service.documentpreview.office.callback.OfficeCallback;
import service.documentpreview.office.util.OfficeUtil;

/**
 * Parse the Sheet Xml and render the HTML file
 */
public class SheetParser extends XmlNodeParser {
    /**
     * Largest span count among all rows; it becomes the column count of columnInfo.
     */
    private int maxColumnCount;
    /**
     * Rows in document order; a row's position in this list, not any number in its element, drives
     * its row index and the chunking.
     */
    private List<Row> rows = new ArrayList<Row>();
    private ColumnInfo columnInfo;
    /**
     * Default row height in pixels from sheetFormatPr, or null when the sheet has none, in which
     * case rows get 0.
     */
    private Extent rowFormat;
    /**
     * Merge table shared by every row; replaced by a loaded one when the sheet has a mergeCells
     * element.
     */
    private MergeCells mergeCells;
    /**
     * Bottom-right cell of the dimension ref; its y is used as the last column when sizing the
     * table, and each row fills empty cells up to it. Null when the ref is missing or cannot be
     * parsed.
     */
    private Point dimension;
    /**
     * Used for relation lookups and callbacks; sheet 1 is also the only one paged every 30 rows.
     */
    private int sheetIndex;
    private String tableClass;
    private DrawingRelations drawingRels;
    /**
     * Cell reference mapped to its hyperlink target, handed to every row.
     */
    private Map<String, String> hyperlinks = new HashMap<String, String>();
    private String drawingPath;
    private String relationId;
    /**
     * Row reached by parseSheet's loop; toHtml renders up to and including it.
     */
    private int currentRowIndex;
    /**
     * A middle chunk is emitted whenever the row index is a positive multiple of this.
     */
    private int rowsPerPage;
    /**
     * Last row already emitted by toHtml; the next chunk starts right after it.
     */
    private int lastRowIndex;
    private OfficeCallback callback;
    private String divId;

    /**
     * Page head prepended to the first chunk: loads jQuery, Highcharts and the sheet script and
     * stylesheet from the unpacked asset folders, and zeroes cell padding.
     */
    private final static String htmlHead = "<html>\n" +
            "<head>\n" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"/>\n" +
            "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=3.0,minimum-scale=1.0,user-scalable=yes\">" +
            "<script type=\"text/javascript\" src=\"" + DocumentApplication.unZipPath + "/jquery-1.11.3.min.js\"></script>" +
            "\n<script type=\"text/javascript\" src=\"" + OfficeUtil.getExcelDir() + "/highcharts.js\"></script>\n" +
            "<script type=\"text/javascript\" src=\"" + OfficeUtil.getExcelDir() + "/excel/excelscript.js\"></script>\n" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\""+ OfficeUtil.getExcelDir() +"/excel/defaultexcelstyle.css\">" +
            "<style>\n" +
            "    td{\n" +
            "        padding:0px;\n" +
            "    }\n" +
            "</style>" +
            "</head>\n" +
            "<body>\n";

    public SheetParser(OfficeCallback callback) {
        this.callback = callback;
        // An empty table here means a first sheet without a mergeCells element still hands rows a
        // table rather than null.
        mergeCells = new MergeCells();
    }

    /**
     * @param root root element of the sheet document
     */
    public void parseSheet(Element root) throws Exception {
        // element, elements and currentElement are inherited scratch fields, reused for each
        // lookup below.
        element = root;
        // dimension of the sheet
        elements = element.getElementsByTagName("dimension");
        //ref="A1:AA108"
        if (elements.getLength() > 0) {
            currentElement = (Element) elements.item(0);
            try {
                // The part after the colon, AA108 in A1:AA108, is the bottom-right cell; a ref
                // with no colon throws out of bounds, which is swallowed and leaves dimension
                // null.
                dimension = OfficeUtil.parseCellPoint(currentElement.getAttribute("ref").split(":")[1]);
            } catch (Exception e) {

            }
        }
        // sheet format
        elements = element.getElementsByTagName("sheetFormatPr");
        if (elements.getLength() > 0) {
            currentElement = (Element) elements.item(0);
            rowFormat = new Extent();
            try {
                // A missing attribute gives an empty string, which Float.valueOf rejects, so the
                // height falls back to 0.
                rowFormat.value = OfficeUtil.pointsToPixels(
                        Float.valueOf(currentElement.getAttribute("defaultRowHeight")));
            } catch (NumberFormatException e) {
                rowFormat.value = 0;
            }
        }
        //column info, width of column
        elements = element.getElementsByTagName("cols");
        if (elements.getLength() > 0) {
            columnInfo = new ColumnInfo();
            columnInfo.load((Element) elements.item(0));
        }
        // merge cells
        elements = element.getElementsByTagName("mergeCells");
        if (elements.getLength() > 0) {
            mergeCells = new MergeCells();
            mergeCells.load((Element) elements.item(0));
        }
        // hyperlinks
        elements = element.getElementsByTagName("hyperlink");
        for (int i = 0; i < elements.getLength(); i++) {
            currentElement = (Element) elements.item(i);
            String ref = currentElement.getAttribute("ref");
            // The r:id is resolved through this sheet's relations; a later hyperlink with the same
            // ref overwrites the earlier one.
            String hyperlink = ExcelPackageReader.getRelationTarget(sheetIndex, currentElement.getAttribute("r:id"));
            if (ref != null && hyperlink != null) {
                hyperlinks.put(ref, hyperlink);
            }
        }
        //sheet row
        elements = element.getElementsByTagName("row");
        // Rows are only built and measured here; each is configured and parsed in the loop below,
        // once the widest span is known.
        for (int i = 0; i < elements.getLength(); i++) {
            Row row = new Row((Element) elements.item(i));
            maxColumnCount = Math.max(maxColumnCount, row.getSpans());
            rows.add(row);
        }
        if (columnInfo != null) {
            columnInfo.setColumnCount(maxColumnCount);
        }
        // The loop below never runs for an empty sheet, so its size is reported here instead.
        if (rows.size() == 0) {//this sheet is empty
            callback.onSizeChanged(sheetIndex, 0);
        }

        // With 9999 rows per page, a sheet other than 1 is sent as its first row and then the
        // remainder in one chunk, unless it is longer than that.
        if (sheetIndex==1)
        {
            rowsPerPage = 30;
        }
        else
        {
            rowsPerPage = 9999;
        }

        // Each row is configured and parsed before toHtml can reach it, because toHtml renders
        // only rows up to index i.
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            row.setDefaultHeight(rowFormat != null ? rowFormat.value : 0);
            row.setEmptyCells(dimension);
            // 1-based position in the list, e.g. the third row element gets 3 whatever its own
            // number.
            row.setRowIndex(i + 1);
            row.setMergeTable(mergeCells);
            row.setHyperlinks(hyperlinks);
            row.parse(null);

            // Must be set before toHtml, which uses it to choose the rows and the opening or
            // closing markup.
            currentRowIndex = i;
            if (i == 0) {//this is first row
                // With one row the first chunk is also the last, so the drawing has to be loaded
                // before toHtml closes the table.
                if (rows.size() == 1) {//this sheet have one row
                    elements = element.getElementsByTagName("drawing");//chart
                    if (elements.getLength() > 0) {
                        String drawingId = ((Element) elements.item(0)).getAttribute("r:id");
                        if (drawingId != null) {
                            parseDrawing(ExcelPackageReader.getRelationTarget(sheetIndex, drawingId));
                        }
                    }
                }
                // Sheet 1 with 75 rows: i=0 sends the head and row 0, i=30 rows 1 to 30, i=60 rows
                // 31 to 60, and i=74 rows 61 to 74 plus the closing tags.
                callback.onStatusChanged(sheetIndex, toHtml(), i);
            } else if (i == rows.size() - 1) { //this is a last row
                elements = element.getElementsByTagName("drawing");//chart
                if (elements.getLength() > 0) {
                    String drawingId = ((Element) elements.item(0)).getAttribute("r:id");
                    if (drawingId != null) {
                        parseDrawing(ExcelPackageReader.getRelationTarget(sheetIndex, drawingId));
                    }
                }
                // The final chunk of a sheet with more than one row is reported with -1 in place
                // of the sheet index.
                callback.onStatusChanged(-1, toHtml(), i);
            }
            else if (i>0 && i % rowsPerPage == 0) {
                callback.onStatusChanged(sheetIndex, toHtml(), i);
            }

            if (i == rows.size() - 1 ){
                // Reported once, after the final chunk has been sent.
                callback.onSizeChanged(sheetIndex, 0);
            }
        }
    }


    /**
     * Loads the drawing XML named by a relation target into drawingRels, which the closing chunk
     * renders. Empty targets and targets without a slash are ignored. A failure after the path is
     * built is printed, not rethrown.
     */
    private void parseDrawing(String pathStr) {
        if (TextUtils.isEmpty(pathStr)) {
            return;
        }
        int index = pathStr.indexOf("/");
        if (index != -1) {
            //from relationship target to file path
            //../drawings/drawing1.xml => xl/drawings/drawing1.xml
            pathStr = "xl" + pathStr.substring(index);
            try {
                //get the drawing's .rels path
                index = pathStr.lastIndexOf("/");
                if (index == -1) {
                    throw new Exception();
                }
                // For xl/drawings/drawing1.xml this gives xl/drawings/_rels/drawing1.xml.rels.
                String relPath = pathStr.substring(0, index) + "/_rels" + pathStr.substring(index) + ".rels";

                // Read from the zip archive given to setPaths.
                InputStream in = OfficeUtil.openZipEntry(drawingPath, pathStr);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // Rejecting DOCTYPE declarations also shuts out external entities; a parser
                    // lacking the feature carries on without it.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // the platform parser does not support this feature
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(in);
                drawingRels = new DrawingRelations();
                drawingRels.setFilePath(drawingPath);
                drawingRels.setRelsPath(relPath);
                // The drawing receives column widths and the parsed rows so it can work with the
                // sheet's grid.
                drawingRels.setColumnInfo(columnInfo);
                drawingRels.setRows(rows);
                drawingRels.load(document.getDocumentElement());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTableClass(String tableClass) {
        this.tableClass = tableClass;
    }

    public void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    /**
     * Returns the markup from lastRowIndex+1 through currentRowIndex. At row 0 it also emits the
     * page and table opening, and at the last row the closing. Single-row sheets take the first
     * branch, which closes the table itself.
     */
    public String toHtml() throws Exception {
        StringBuilder htmlBuilder = new StringBuilder();
        if (currentRowIndex == 0) {
            htmlBuilder.append(htmlHead);
            htmlBuilder.append("<div id=\"");
            htmlBuilder.append(divId);
            htmlBuilder.append("\" ");
            htmlBuilder.append(">\n");
            htmlBuilder.append("<table border=\"1\" class=\"");
            htmlBuilder.append(tableClass);
            htmlBuilder.append("\" style=\"position: relative; top: -5px;left:-5px;border-collapse:collapse;border:none;");
            htmlBuilder.append("\" ");

            if (this.columnInfo != null && columnInfo.getColumnCount() > 0) {
                float width = columnInfo.getTotalWidth();
                // Columns up to dimension.y not covered by columnInfo get 72px each: count 5,
                // total 400, dimension.y 8 gives 400 + 4*72 = 688.
                if (dimension != null && columnInfo.getColumnCount() <= dimension.y) {
                    width += (dimension.y - columnInfo.getColumnCount() + 1) * 72.0f;
                }
                htmlBuilder.append("width=\"");
                htmlBuilder.append(width);
                htmlBuilder.append("px\"");
                htmlBuilder.append(">");
                htmlBuilder.append("\n");

                htmlBuilder.append("<colgroup>");
                htmlBuilder.append("\n");
                int col = 1;
                // A defined range emits one col with its span and jumps past its last column; a
                // gap column gets a 72px col.
                while (col <= columnInfo.getColumnCount()) {
                    ColumnInfo.ColumnRange cw = this.columnInfo.getColumn(col);
                    htmlBuilder.append("<col width=\"");
                    if (cw != null) {
                        htmlBuilder.append(cw.width);
                        htmlBuilder.append("px\" span=\"");
                        htmlBuilder.append(cw.getSpan());
                        htmlBuilder.append("\">\n");
                        col = cw.lastColumn + 1;
                    } else {
                        htmlBuilder.append(72.0f);
                        htmlBuilder.append("px\" span=\"1\">\n");
                        ++col;
                    }
                }

                if (columnInfo != null && dimension != null && columnInfo.getColumnCount() <= dimension.y) {
                    htmlBuilder.append("<col width=\"");
                    htmlBuilder.append(72.0f);
                    htmlBuilder.append("px\" span=\"");
                    // Same count as in the width, e.g. 8 - 5 + 1 = 4.
                    htmlBuilder.append(dimension.y - columnInfo.getColumnCount() + 1);
                    htmlBuilder.append("\">\n");
                }
                htmlBuilder.append("</colgroup>");
                htmlBuilder.append("\n");
            } else if (dimension != null) {
                // Without column info every column gets the 72px default, e.g. dimension.y 10
                // gives 720px.
                int width = dimension.y * 72;
                htmlBuilder.append("width=\"");
                htmlBuilder.append(width);
                htmlBuilder.append("px\"");
                htmlBuilder.append(">");
                htmlBuilder.append("\n");
                htmlBuilder.append("<colgroup>");
                htmlBuilder.append("\n");
                htmlBuilder.append("<col width=\"");
                htmlBuilder.append(72.0f);
                htmlBuilder.append("px\" span=\"");
                htmlBuilder.append(dimension.y);
                htmlBuilder.append("\">\n");
                htmlBuilder.append("</colgroup>\n");
            }
            htmlBuilder.append(rows.get(0).toHtml());
            if (rows.size() == 1) {
                htmlBuilder.append("</table>\n");
                if (drawingRels != null) {
                    htmlBuilder.append(drawingRels.toHtml());
                }
                htmlBuilder.append("</div>\n");
                htmlBuilder.append("</body>\n</html>");
            }
        }
        else if (currentRowIndex == rows.size()-1)
        {
            // rows.size()-1 is never 0 here, since a single-row sheet is handled by the first
            // branch.
            for (int i = lastRowIndex + 1; i <= currentRowIndex; ++i) {
                htmlBuilder.append(rows.get(i).toHtml());
            }
            htmlBuilder.append("</table>\n");
            if (drawingRels != null) {
                htmlBuilder.append(drawingRels.toHtml());
            }
            htmlBuilder.append("</div>\n");
            htmlBuilder.append("</body>\n</html>");
        }
        else {
            for (int i = lastRowIndex + 1; i <= currentRowIndex; ++i) {
                htmlBuilder.append(rows.get(i).toHtml());
            }
        }
        // Marks these rows as sent, so the next chunk starts after them.
        lastRowIndex = currentRowIndex;
        return htmlBuilder.toString();
    }

    /**
     * Drops per-sheet state so the parser can take another sheet; sheetIndex, callback, paths and
     * the row counters are kept. Each row is cleared before the list is emptied.
     */
    public void reset() {
        divId = null;
        rowFormat = null;
        if (columnInfo != null) {
            columnInfo.clear();
            columnInfo = null;
        }
        if(mergeCells != null){
            mergeCells.clear();
            mergeCells = null;
        }
        tableClass = null;
        dimension = null;
        if (drawingRels != null) {
            drawingRels.clear();
            drawingRels = null;
        }
        hyperlinks.clear();
        for (int i = 0; i < rows.size(); ++i) {
            rows.get(i).clear();
        }
        rows.clear();
    }

    public void setDivId(String divId) {
        this.divId = divId;
    }

    public void setPaths(String drawingPath, String relationId) {
        this.drawingPath = drawingPath;
        this.relationId = relationId;
    }
}
