/*
 * Converts the anchor of a picture in a legacy Excel sheet into a CSS-like position string.
 * getPicPosition adds up the widths of the columns and the heights of the rows before each anchor
 * corner, then adds that corner's offset inside its cell. It scales the horizontal sums to px and
 * the vertical sums to pt, and returns left, top, width and height.
 */
package service.documentpreview.office.model.excel;

import android.util.Log;

import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFPictureData;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFSheet;

public class PictureData {
    public HSSFPictureData hssfPictureData;
    public HSSFClientAnchor clientAnchor;
    public HSSFSheet mSheet;

    public PictureData(HSSFPictureData aHssfPictureData, HSSFClientAnchor aHssfClientAnchor, HSSFSheet aSheet){
        hssfPictureData = aHssfPictureData;
        clientAnchor = aHssfClientAnchor;
        mSheet = aSheet;
    }

    public String getPicPosition(){
        //图片开始角坐标
        int col1, col2, row1, row2;
        int cellX;
        int leftoffset = 0, topoffset = 0, rightoffset = 0, bottomoffset = 0;

        col1 = clientAnchor.getCol1();
        // Every column before the starting column counts in full; dx1 then adds a share of the
        // starting column, taken over 1024.
        for(int i = 0; i < col1; i++){
            cellX = mSheet.getColumnWidth(i);
            leftoffset += cellX;
        }
        leftoffset += (int) ((float) mSheet.getColumnWidth(col1) * clientAnchor.getDx1() / 1024);
        // Worked example: a sum of 600 gives 600/256 = 2, times 7 = 14, plus round(88 / 36.57143)
        // = 2, so 16 px.
        leftoffset = leftoffset / 256 * 7 + (Math.round(leftoffset % 256 / 36.57143f));
        Log.d("soar", "leftoffset: " + leftoffset);
        row1 = clientAnchor.getRow1();
        for(int i = 0; i < row1; i++){
            // A row with no row object uses the sheet's default height, so gaps in the sheet still
            // take space.
            if(mSheet.getRow(i) == null){
                topoffset += mSheet.getDefaultRowHeight();
            }else{
                topoffset += mSheet.getRow(i).getHeight();
            }
        }
        // When the starting row has no row object, getRow returns null and the call throws. The
        // catch then leaves the dy1 share out.
        try{
            topoffset += (int) ((float) mSheet.getRow(row1).getHeight() * clientAnchor.getDy1() / 256);
        }catch(Exception e){}

        // The row-height sum is divided by 20 and truncated toward zero to give top in pt.
        topoffset = (int) ((float) topoffset / 20);
        Log.d("soar", "topoffset: " + topoffset);
        col2 = clientAnchor.getCol2();
        for(int i = 0; i < col2; i++){
            rightoffset += mSheet.getColumnWidth(i);
        }
        rightoffset += (int) ((float) mSheet.getColumnWidth(col2) * clientAnchor.getDx2() / 1024);
        rightoffset = rightoffset / 256 * 7 + (Math.round(rightoffset % 256 / 36.57143f));
        Log.d("soar", "rightoffset: " + rightoffset);
        row2 = clientAnchor.getRow2();
        for(int i = 0; i < row2; i++){
            if(mSheet.getRow(i) == null){
                bottomoffset += mSheet.getDefaultRowHeight();
            }else{
                bottomoffset += mSheet.getRow(i).getHeight();
            }
        }
        try{
            bottomoffset += (int) ((float) mSheet.getRow(row2).getHeight() * clientAnchor.getDy2() / 256);
        }catch(Exception e){}

        bottomoffset = (int) ((float) bottomoffset / 20);
        Log.d("soar", "bottomoffset: " + bottomoffset);
        // Width and height are the differences between the two corners, so they come out negative
        // if the second corner lies before the first.
        return "left:" + leftoffset + "px;top:" + topoffset + "pt;" + "width:" + (rightoffset - leftoffset) + "px;" +
                "height:" + (bottomoffset - topoffset) + "pt";
    }
}
