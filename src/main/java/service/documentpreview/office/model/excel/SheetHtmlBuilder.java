/*
 * Renders an HSSF workbook as one HTML page, with one div per sheet holding a table of its rows
 * and cells. The script and style URLs and the picture list come from setters called before
 * buildHtml. buildHtml writes the head, then for each sheet calls appendSheet, which goes row by
 * row through appendRow and appendCell; each cell gets inline CSS from getCellStyle, appendBorder
 * and appendFont. A colgroup sized to the widest rendered column and any absolutely positioned
 * pictures follow. The output buffer and the sheet-name list only grow, so getHtml returns
 * everything appended so far.
 */
package service.documentpreview.office.model.excel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import service.documentpreview.office.org.apache.poi.hssf.a.a;
import service.documentpreview.office.org.apache.poi.hssf.a.b;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFCell;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFCellStyle;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFFont;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFRichTextString;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFRow;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFSheet;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFWorkbook;
import service.documentpreview.office.org.apache.poi.ss.util.CellRangeAddress;

public class SheetHtmlBuilder {

    /**
     * Shared output buffer; it is never cleared, so a second buildHtml call appends a second full
     * document after the first.
     */
    private StringBuilder html = new StringBuilder();
    private List<String> sheetNames = new ArrayList<String>();
    /**
     * These three URLs are concatenated into the head as they are, so an unset one is written as
     * the text "null".
     */
    private String secondScriptUrl;
    private String styleUrl;
    private String scriptUrl;
    private List<PictureAnchor> pictures;

    public String getHtml() {
        return html.toString();
    }

    /**
     * sheetWidth needs at least one entry per sheet, indexed like the workbook's sheets; otherwise
     * List.get throws part way through and leaves a partial document in the buffer.
     */
    public void buildHtml(HSSFWorkbook workbook, List<Integer> sheetWidth) {

        html.append("<html>\n<head>\n<META http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
        html.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=3.0,minimum-scale=1.0,user-scalable=yes\">\n");
        html.append("<script type=\"text/javascript\" src=\"" + scriptUrl + "\"></script>\n");
        html.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + styleUrl + "\">\n");
        html.append("<script type=\"text/javascript\" src=\"" + secondScriptUrl + "\"></script>\n");
        html.append("</head>\n");
        html.append("<body style=\"border-collapse:collapse;border-spacing:0;\">\n");
        // Sheet names are collected in the same order the sheet divs are written.
        for (int i = 0; i < workbook.d(); i++) {
            appendSheet(workbook.b(i), html, sheetWidth.get(i));
            sheetNames.add(workbook.b(i).k());
        }
        html.append("</body>\n");
        html.append("</html>\n");
    }

    //region Sheet Operation

    private void appendSheet(HSSFSheet sheet, StringBuilder html, int width) {
        html.append("<div id=\"content\">\n");
        // The encoded sheet name becomes the div id, so two sheets with the same name produce
        // duplicate ids.
        String sheetId = TextUtils.htmlEncode(sheet.k());
        // Only the sheet for which sheet.a().a(sheet) returns 0 starts with display:block; every
        // other sheet div starts hidden with display:none.
        if (sheet.a().a(sheet) == 0) {
            html.append("<div id=\"" + sheetId + "\" style=\"display:block; position:relative;\">\n");
        } else {
            html.append("<div id=\"" + sheetId + "\" style=\"display:none; position:relative;\">\n");
        }

        html.append("<table style=\"border-collapse:collapse;border-spacing:0;\" width=\"" + width + "\">\n");

        // Starting at 1 means the colgroup always gets at least one col, even when no row is
        // written.
        int maxRenderedColumn = 1;

        html.append("<tbody>\n");
        CellRangeAddress[][] mp = b.a(sheet);

        // Render every row
        for (int r = sheet.c(); r < sheet.d(); r++) {
            HSSFRow row = sheet.a(r);
            if (row == null) {
                continue;
            }

            // Write the row's cells out
            if (!row.d()) {
                int maxRowColumn = appendRow(mp, row, html);
                maxRenderedColumn = Math.max(maxRowColumn, maxRenderedColumn);
            }
        }
        html.append("</tbody>\n");

        // The colgroup is written only after all rows, because its column count depends on the
        // widest non-empty cell found while rendering them.
        appendColGroup(sheet , maxRenderedColumn , html);

        if (pictures != null) {
            // An exception from any picture stops all later pictures for this sheet, but the table
            // is still closed below.
            try {
                for (PictureAnchor pictureAnchor : pictures) {
                    // Pictures belong to this sheet when their sheet's k() value equals this
                    // sheet's k().
                    if (pictureAnchor.sheet.k().equals(sheet.k())) {
                        html.append("<img src=\"" + "123" + "\" ");

                        html.append("style=\"position:absolute;" + pictureAnchor.toCssPosition() + "\">\n");
                    }
                }
            } catch (Exception e) {

            }
        }

        html.append("</table>\n");
        html.append("</div>\n");
        html.append("</div>\n");

    }

    /**
     * Counts columns for each row index below b() as the highest index holding a non-null cell,
     * plus one, and then sums getColumnWidth over that many columns. For example, cells at 0 and 3
     * give 4 columns. A row with no cells still counts as 1, and a sheet with no rows gives 0.
     */
    public int getSheetWidth(HSSFSheet sheet) {
        // Figure out the overall width
        int overallWidth = 0;

        int columnWidth = 0;

        // Figure out the sheets columns widths
        int maxColumns = 0;
        for (int i = 0; i < sheet.b(); i++) {
            HSSFRow row = sheet.a(i);
            if (row == null) {
                continue;
            }

            int maxCellNum = 0;
            for (int j = 0; j < row.c(); j++) {
                HSSFCell cell = row.b(j);

                if (cell != null) {
                    maxCellNum = j;
                }
            }
            maxCellNum++;
            maxColumns = Math.max(maxColumns, maxCellNum);
        }

        for (int i = 0; i < maxColumns; i++) {
            columnWidth = getColumnWidth(sheet, i);
            overallWidth += columnWidth;
        }

        return overallWidth;
    }

    private int appendRow(CellRangeAddress[][] mp, HSSFRow row, StringBuilder htmlStr) {

        // Row height is row.e() divided by 20, so 300 gives 15.0pt.
        htmlStr.append("<tr style=\"height:" + row.e() / 20.0f + "pt;\">\n");

        int lastRenderedColumn = 0;
        for (int i = 0; i < row.c(); i++) {
            // Skip columns you shouldn't be showing of course
            if (row.b().b(i)) {
                continue;
            }
            CellRangeAddress rng = a.a(mp, row.a(), i);

            // A cell is written when no range is returned for its position, or when the range's
            // c() and d() equal this column and row. Other positions inside a returned range emit
            // no td, so the spans on the anchoring cell fill them.
            if (rng == null || (rng.c() == i && rng.d() == row.a())) {
                boolean isEmpty = appendCell(row.b(i), htmlStr, rng);
                // Only cells with visible text move lastRenderedColumn, so trailing blank cells do
                // not widen the colgroup.
                if (!isEmpty) {
                    lastRenderedColumn = i;
                }
            }
        }
        htmlStr.append("</tr>\n");

        //noinspection UnnecessaryLocalVariable
        int maxRenderedColumn = lastRenderedColumn + 1;
        return maxRenderedColumn;
    }

    /**
     * Returns true when the cell shows no text. A null cell gets a bare td with no style and no
     * span.
     */
    private boolean appendCell(HSSFCell cell, StringBuilder htmlStr, CellRangeAddress rng) {

        htmlStr.append("<td ");

        // Output the proper style - Cell Style or Style from Cell Value
        if (cell == null) {
            htmlStr.append("></td>\n");
            return true;
        }
        HSSFCellStyle cellStyle = cell.l();

        htmlStr.append("style=\"");
        String style = getCellStyle(cell.a().b().a(), cellStyle);

        htmlStr.append(style);
        htmlStr.append("\" ");

        if (rng != null) {
            // Spans are inclusive end minus start plus one, so c()=2 and e()=4 give colspan 3; a
            // one-column or one-row range writes no attribute.
            if (rng.c() != rng.e()) htmlStr.append("colspan=\"" + (rng.e() - rng.c() + 1) + "\" ");
            if (rng.d() != rng.f()) htmlStr.append("rowspan=\"" + (rng.f() - rng.d() + 1) + "\" ");
        }

        htmlStr.append(">");

        String value;
        switch (cell.d()) {
            case 0:
                // numeric
                value = new HSSFDataFormatter().a(cell);
                break;
            case 1:
                // string
                value = cell.i().a();
                break;
            case 2:
                // formula: render the cached result
                switch (cell.n()) {
                    case 0:
                        if (style != null) {
                            // Formats the value from f() with cellStyle.a() and cellStyle.b()
                            // rather than the whole cell.
                            value = new HSSFDataFormatter().a(cell.f(), cellStyle.a(), cellStyle.b());
                        } else {
                            value = String.valueOf(cell.f());
                        }
                        break;
                    case 1:
                        HSSFRichTextString richText = cell.i();
                        // Rich text is used only when b() is positive; otherwise the cell is
                        // treated as empty.
                        if (richText != null && richText.b() > 0) {
                            value = richText.toString();
                        } else {
                            value = "";
                        }
                        break;
                    case 4:
                        value = String.valueOf(cell.j());
                        break;
                    case 5:
                        value = service.documentpreview.office.org.apache.poi.ss.formula.eval.a.a(cell.k());
                        break;
                    default:
                        value = "";
                        break;
                }
                break;
            case 3:
                // blank
                value = "";
                break;
            case 4:
                // boolean
                value = String.valueOf(cell.j());
                break;
            case 5:
                // error
                value = service.documentpreview.office.org.apache.poi.ss.formula.eval.a.a(cell.k());
                break;
            default:
                return true;
        }
        // Trimming comes before encoding and the emptiness check, so a whitespace-only cell counts
        // as empty and does not widen the colgroup.
        value = value.trim();
        htmlStr.append(TextUtils.htmlEncode(value));
        htmlStr.append("</td>\n");

        return TextUtils.isEmpty(value);
    }

    private void appendColGroup(HSSFSheet sheet, int maxRenderedColumn, StringBuilder sb) {
        sb.append("<colgroup ");

        int totalWidth = 0;

        // Cols go into a separate buffer because the total width must be known before the opening
        // colgroup tag can be finished.
        StringBuilder colgroup = new StringBuilder();
        for (int i = 0; i < maxRenderedColumn; i++) {
            // Uses the same getColumnWidth as getSheetWidth, so the total here equals
            // getSheetWidth when both cover the same column count.
            totalWidth += getColumnWidth(sheet, i);
            colgroup.append("<col width=\"" + getColumnWidth(sheet, i) + "\">\n");
        }

        sb.append("width=\"" + totalWidth + "\">\n");
        sb.append(colgroup);

        sb.append("</colgroup>\n");
    }
    //endregion

    public void setPictures(List<PictureAnchor> pictures) {
        this.pictures = pictures;
    }

    public void setScriptUrl(String scriptUrl) {
        this.scriptUrl = scriptUrl;
    }

    public void setSecondScriptUrl(String deserializerUrl) {
        this.secondScriptUrl = deserializerUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    protected static int getColumnWidth(HSSFSheet sheet, int index) {
        return a.a(sheet.c(index));
    }

    /**
     * Builds a run of CSS declarations, each ending in a semicolon, in a fixed order: white-space,
     * alignment, background, four borders, then font.
     */
    protected String getCellStyle(HSSFWorkbook workbook, HSSFCellStyle cellStyle) {
        StringBuilder style = new StringBuilder();

        // Keeps line breaks in the cells in place
        style.append("white-space:pre-wrap;");

        // Cell Style
        // Alignment
        b.a(style, cellStyle.d());

        // Only set background colors if fill pattern is not set to 0 ('no fill' in Excel Terms)
        if (cellStyle.m() != 0) {
            // Determine the background fore and background colors for the cell
            if (cellStyle.m() == 1) {
                service.documentpreview.office.org.apache.poi.hssf.c.b bgColor = cellStyle.q();
                if (bgColor != null) {
                    style.append("background-color:" + a.a(bgColor) + ";");
                }
            } else {
                service.documentpreview.office.org.apache.poi.hssf.c.b fgColor = cellStyle.o();
                if (fgColor != null) {
                    style.append("background-color:" + a.a(fgColor) + ";");
                }
            }
        }


        // Border Style and Color
        appendBorder(workbook, style, "top", cellStyle.g(), cellStyle.k());
        appendBorder(workbook, style, "right", cellStyle.f(), cellStyle.j());
        appendBorder(workbook, style, "bottom", cellStyle.h(), cellStyle.l());
        appendBorder(workbook, style, "left", cellStyle.e(), cellStyle.i());

        HSSFFont font = cellStyle.a(workbook);
        appendFont(workbook, style, font);

        return style.toString();
    }

    /**
     * A border value of 0 adds nothing. Otherwise it writes, for example, "border-top:A B C;",
     * where A and B both come from the border value and C, the color, is left out when the palette
     * returns null for the color index.
     */
    private void appendBorder(HSSFWorkbook workbook, StringBuilder style, String type, short border, short color) {
        if (border != 0) {
            StringBuilder borderStyle = new StringBuilder();

            borderStyle.append(a.c(border));
            borderStyle.append(' ');

            borderStyle.append(a.b(border));

            // The color index is looked up in the workbook's palette through f(), rather than read
            // from the style.
            service.documentpreview.office.org.apache.poi.hssf.c.b borderColor = workbook.f().a(color);
            if (borderColor != null) {
                borderStyle.append(' ');
                borderStyle.append(a.a(borderColor));
            }

            style.append("border-" + type + ":" + borderStyle + ";");
        }
    }

    /**
     * Bold is added only when d() is exactly 700. The size is written in pt and is skipped when
     * a() is 0. Color is added only when the palette returns a value for the font's c() index.
     */
    void appendFont(HSSFWorkbook workbook, StringBuilder style, HSSFFont font) {
        // Font Weight
        if (font.d() == 700) {
            style.append("font-weight:bold;");
        }

        // Font Color
        service.documentpreview.office.org.apache.poi.hssf.c.b fontColor = workbook.f().a(font.c());
        if (fontColor != null)
            style.append("color: " + a.a(fontColor) + "; ");

        if (font.a() != 0) {
            style.append("font-size:" + font.a() + "pt;");
        }

        if (font.b()) {
            style.append("font-style:italic;");
        }
    }
}
