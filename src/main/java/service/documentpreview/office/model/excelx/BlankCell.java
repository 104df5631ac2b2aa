/*
 * Emits the HTML table cell for a sheet position that holds no value, honouring merged regions.
 */
package service.documentpreview.office.model.excelx;

import android.graphics.Point;

public class BlankCell extends SheetCell {

    public BlankCell(int aRowNum, int aColNum, MergeCells aMerge) {
        rowNum = aRowNum;
        colNum = aColNum;
        merge = aMerge;
    }

    @Override
    public String generateHtml() throws Exception {

        Point point = merge.getSpan(rowNum, colNum);
        // A cell covered by a merge but not at its start gets no td at all, because the merge's
        // first cell spans over it.
        if (point == null && merge.contains(rowNum, colNum)) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        str.append("<td ");
        // The span's x becomes rowspan and its y becomes colspan; for example, point (2,3) yields
        // rowspan="2" colspan="3".
        if (point != null) {
            str.append("rowspan=\"");
            str.append(point.x);
            str.append("\" colspan=\"");
            str.append(point.y);
            str.append("\"");
        }
        str.append(">");
        str.append("</td>\n");

        return str.toString();
    }
}
