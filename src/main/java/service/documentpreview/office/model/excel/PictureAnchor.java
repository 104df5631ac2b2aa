package service.documentpreview.office.model.excel;

import android.util.Log;

import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.HSSFSheet;
import service.documentpreview.office.org.apache.poi.hssf.usermodel.q;

public class PictureAnchor {

    public q picture;
    public HSSFClientAnchor anchor;
    public HSSFSheet sheet;

    public PictureAnchor(q picture, HSSFClientAnchor anchor, HSSFSheet sheet) {
        this.picture = picture;
        this.anchor = anchor;
        this.sheet = sheet;
    }

    /**
     * Returns a CSS box: left and width in px, top and height in pt. Width and height are end minus
     * start, so an end before the start gives negative values.
     */
    public String toCssPosition() {
        int leftoffset, topoffset, rightoffset, bottomoffset;
        short startcol, endcol;
        int startRead, endRead;

        // compute left offset
        startcol = anchor.g();
        startRead = 0;
        for (int i = 0; i < startcol; i++) {
            startRead += sheet.c(i);
        }
        // Adds the part of the start column given by anchor.a() out of 1024, e.g. width 2048 and
        // 512 add 1024.
        startRead += (int) ((float) sheet.c(startcol) * anchor.a() / 1024f);
        // Every 256 units make 7px, and the rest is divided by 256/7. Example: 600 gives 2*7 plus
        // round(88/36.57143), which is 16.
        leftoffset = (startRead / 256) * 7 + Math.round((startRead % 256) / 36.57143f);
        Log.d("soar", "leftoffset: " + leftoffset);

        // compute top offset
        int srow = anchor.i();
        startRead = 0;
        for (int i = 0; i < srow; i++) {
            if (sheet.a(i) == null) {
                // A missing row adds the sheet.e() value in place of its own height.
                startRead += sheet.e();
            } else {
                startRead += sheet.a(i).e();
            }
        }

        // If row srow is missing the call throws, and the offset stays at the row boundary.
        try {
            startRead += (int) ((float) sheet.a(srow).e() * anchor.b() / 256f);
        } catch (Exception e) {

        }
        // Divided by 20 to give pt, e.g. 300 gives 15.
        topoffset = (int) (startRead / 20f);
        Log.d("soar", "topoffset: " + topoffset);

        // compute rightoffset
        endcol = anchor.h();
        endRead = 0;
        for (int i = 0; i < endcol; i++) {
            endRead += sheet.c(i);
        }
        endRead += (int) (((float) sheet.c(endcol) * anchor.d() / 1024f));
        rightoffset = (endRead / 256) * 7 + Math.round((endRead % 256) / 36.57143f);
        Log.d("soar", "rightoffset: " + rightoffset);

        // compute bottom offset
        int erow = anchor.j();
        endRead = 0;
        for (int i = 0; i < erow; i++) {
            if (sheet.a(i) == null) {
                endRead += sheet.e();
            } else {
                endRead += sheet.a(i).e();
            }
        }
        try {
            endRead += (int) ((float) (sheet.a(erow) == null ? sheet.e() : sheet.a(erow).e()) * anchor.c() / 256f);
        } catch (Exception e) {

        }
        bottomoffset = (int) (endRead / 20f);
        Log.d("soar", "bottomoffset: " + bottomoffset);

        return "left:" + leftoffset + "px;top:" + topoffset + "pt;width:" + (rightoffset - leftoffset) + "px;height:" + (bottomoffset - topoffset) + "pt";
    }


}
