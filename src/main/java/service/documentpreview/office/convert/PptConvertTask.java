/*
 * Renders each slide of a .ppt file to a JPEG in the ppt cache directory and reports progress.
 * convert first sends the e() dimension as onHeightAndSize(height, width); then, for each slide of
 * a() while no cancel has arrived, it passes a canvas's graphics object, after a(Color.white), to
 * the slide's a method, writes ppt_img_<index>.jpg and calls onSizeChanged(index, 0).
 * onContentReady(null) follows the loop even after a cancel, which only skips the remaining
 * slides.
 */
package service.documentpreview.office.convert;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import service.documentpreview.office.and.awt.Color;
import service.documentpreview.office.and.awt.Dimension;
import service.documentpreview.office.callback.OfficeCallback;
import service.documentpreview.office.image.io.ImageFormatWriter;
import service.documentpreview.office.org.apache.poi.hslf.b.t;
import service.documentpreview.office.org.apache.poi.hslf.d.c;
import service.documentpreview.office.util.OfficeUtil;

public class PptConvertTask extends BaseConvertTask {
    private StringBuilder slideText;

    public PptConvertTask(Context context, OfficeCallback callback, String filePath) {
        super(context, callback);
        this.filePath = filePath;
        this.fileType = "ppt";
        this.slideText = new StringBuilder();
    }

    @Override
    protected void convert() throws Exception {
        c ppt;
        ppt = new c(new File(filePath));
        Dimension slideSize = ppt.e();
        t[] slides = ppt.a();
        callback.onHeightAndSize(slideSize.height, slideSize.width);
        for (int i = 0; i < slides.length; ++i) {
            if (!cancelled) {
                renderSlide(slides[i], slideSize.width, slideSize.height, i);
            }
        }
        callback.onContentReady(null);
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Path of a slide's image, e.g. slide 3 gives <cache>/ppt_img_3.jpg; callers can use it to
     * load what renderSlide wrote.
     */
    public String slideImagePath(int slideno) {
        String cacheDir = OfficeUtil.getReaderCacheDir(fileType);
        return cacheDir + File.separator + "ppt_img_" + slideno + ".jpg";
    }

    private void renderSlide(t slide, int width, int height, int slideNo) throws Exception {
        // Every slide image gets the same width and height, those reported through
        // onHeightAndSize.
        service.documentpreview.office.and.awt.a.a canvas = new service.documentpreview.office.and.awt.a.a(width, height, 2);
        service.documentpreview.office.net.a.a.b g2d = canvas.a();
        g2d.a(Color.white);
        slide.a(g2d);
        FileOutputStream out = new FileOutputStream(slideImagePath(slideNo));
        ImageFormatWriter.write(canvas, Bitmap.CompressFormat.JPEG, out);
        out.close();
        if (callback != null) {
            callback.onSizeChanged(slideNo, 0);
        }
    }

    @Override
    protected void prepare() throws Exception {
    }

    @Override
    protected void resetState() {
        this.cancelled = false;
    }
}
