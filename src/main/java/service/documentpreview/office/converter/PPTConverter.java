/*
 * Renders each slide of a legacy PowerPoint file to a JPEG in the cache directory and reports
 * progress through the callback. convert opens the file, gives the callback the page height and
 * width, and draws every slide at that size. It signals success once the loop ends. finish sets
 * the shared isDestroy flag so slides not yet drawn are skipped, and unzip clears that flag.
 * getPptImageByIndex builds the path each slide is written to, so readers can load a slide by its
 * zero-based position.
 */
package service.documentpreview.office.converter;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import service.documentpreview.office.and.awt.Color;
import service.documentpreview.office.and.awt.Dimension;
import service.documentpreview.office.and.awt.image.BufferedImage;
import service.documentpreview.office.callback.IConvertCallback;
import service.documentpreview.office.net.pbdavey.awt.Graphics2D;
import service.documentpreview.office.org.apache.poi.hslf.model.Slide;
import service.documentpreview.office.org.apache.poi.hslf.usermodel.SlideShow;
import service.documentpreview.office.utils.Utils;
import service.documentpreview.office.vajax.imageio.ImageIO;

/**
 * PPT 转图片
 */
public class PPTConverter extends AbsConverter {

    private StringBuilder htmlContent;

    public PPTConverter(Context context, IConvertCallback callback, String PPT_Path) {
        super(context, callback);
        this.filePath = PPT_Path;
        this.type = "ppt";
        htmlContent = new StringBuilder();
    }

    @Override
    protected void preConvert() throws Exception {
    }

    @Override
    protected void convert() throws Exception {
        SlideShow slideShow = new SlideShow(new File(filePath));
        Dimension pgsize = slideShow.getPageSize();
        Slide[] slide = slideShow.getSlides();
        callback.setHeightAndWidth(pgsize.height, pgsize.width);
        // Slides are drawn one after another on the calling thread. After finish, the remaining
        // iterations do nothing, but onConvertSuccess is still called.
        for (int i = 0; i < slide.length; i++) {
            if (!isDestroy) {
                processSlide(slide[i], pgsize.width, pgsize.height, i);
            }
        }
        callback.onConvertSuccess(null);
    }

    @Override
    public void finish() {
        isDestroy = true;
    }

    @Override
    protected void unzip() {
        isDestroy = false;
    }

    /**
     * For example, the third slide (index 2) is written as "ppt_img_2.jpg" in the ppt cache
     * directory. The same index gives the same name, so a later run overwrites earlier images.
     */
    public String getPptImageByIndex(int indexFromZero) {
        return Utils.getCacheDir(type) + File.separator + "ppt_img_" + indexFromZero + ".jpg";
    }

    private void processSlide(Slide slide, int width, int height, int indexFromZero) throws Exception {
        // The image matches the page size, so the drawn slide fills it edge to edge.
        BufferedImage img = new BufferedImage(width, height, 2);
        Graphics2D graphics = img.createGraphics();
        // default rendering options
        graphics.setColor(Color.white);
        slide.draw(graphics);
        FileOutputStream out = new FileOutputStream(getPptImageByIndex(indexFromZero));
        ImageIO.write(img, Bitmap.CompressFormat.JPEG, out);
        out.close();
        // onPartComplete fires only after the JPEG stream is closed, so the file for this index is
        // written when listeners hear of it.
        if (callback != null) {
            callback.onPartComplete(indexFromZero, 0);
        }
    }
}
