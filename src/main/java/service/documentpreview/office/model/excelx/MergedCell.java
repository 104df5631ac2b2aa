package service.documentpreview.office.model.excelx;

import android.graphics.Point;

/**
 * Empty cell; renders the span of a merge area that starts here and nothing for a cell covered by one
 */
public class MergedCell extends Cell {

    public MergedCell(int column, int row, MergeCells mergeTable) {
        this.column = column;
        this.row = row;
        this.mergeTable = mergeTable;
    }

    @Override
    public String toHtml() throws Exception {
        Point mergeSpan = mergeTable.getSpan(column, row);
        if (mergeSpan == null && mergeTable.contains(column, row)) {//it is not a first cell of merge area, we shouldn't render it
            return null;
        }

        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<td ");

        if (mergeSpan != null) {
            htmlBuilder.append("rowspan=\"");
            htmlBuilder.append(mergeSpan.x);
            htmlBuilder.append("\"");
            htmlBuilder.append(" colspan=\"");
            htmlBuilder.append(mergeSpan.y);
            htmlBuilder.append("\"");
        }

        return htmlBuilder.append(">").append("</td>\n").toString();
    }
}
