/*
 * Maps Graphics2D drawing calls onto an Android Canvas. One Paint is shared by all calls: setColor
 * and setStroke change it, and each draw call sets only its style before drawing, so color and
 * stroke persist until replaced. Shapes are converted segment by segment into a Path. translate,
 * rotate and scale update both the kept AffineTransform and the canvas, so the two stay in step.
 */
package service.documentpreview.office.net.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import service.documentpreview.office.and.awt.BasicStroke;
import service.documentpreview.office.and.awt.BufferedImage;
import service.documentpreview.office.and.awt.Color;
import service.documentpreview.office.and.awt.Graphics2D;
import service.documentpreview.office.and.awt.Image;
import service.documentpreview.office.and.awt.Shape;
import service.documentpreview.office.and.awt.Stroke;
import service.documentpreview.office.and.awt.geom.AffineTransform;
import service.documentpreview.office.and.awt.geom.PathIterator;

/**
 * CanvasPainter
 *
 */
public class CanvasPainter extends Graphics2D {

    public Canvas canvas;
    Paint paint;
    FontStyle fontStyle;
    Stroke stroke;
    Color color;
    AffineTransform transform;

    public CanvasPainter(Canvas c) {
        fontStyle = new FontStyle();
        color = Color.white;
        this.canvas = c;
        this.transform = new AffineTransform();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public void setColor(Color c) {
        color = c;
        paint.setColor(color.getRGB());
    }

    public void setStroke(Stroke s) {
        this.stroke = s;
        // Any Stroke other than BasicStroke throws ClassCastException here.
        BasicStroke bs = (BasicStroke) s;
        // Codes outside 0 to 2 leave the cap at BUTT.
        Paint.Cap cap = Paint.Cap.BUTT;
        // cap: 0 butt, 1 round, 2 square
        switch (bs.getEndCap()) {
            case 0: {
                cap = Paint.Cap.BUTT;
                break;
            }
            case 1: {
                cap = Paint.Cap.ROUND;
                break;
            }
            case 2: {
                cap = Paint.Cap.SQUARE;
                break;
            }
        }
        paint.setStrokeCap(cap);

        // Codes outside 0 to 2 leave the join at BEVEL.
        Paint.Join join = Paint.Join.BEVEL;
        // join: 0 miter, 1 round, 2 bevel
        switch (bs.getLineJoin()) {
            case 2: {
                join = Paint.Join.BEVEL;
                break;
            }
            case 0: {
                join = Paint.Join.MITER;
                break;
            }
            case 1: {
                join = Paint.Join.ROUND;
                break;
            }
        }
        paint.setStrokeJoin(join);

        // Width and miter limit are copied unchanged in the canvas's current units, so a later
        // scale also scales the line width.
        paint.setStrokeMiter(bs.getMiterLimit());
        paint.setStrokeWidth(bs.getLineWidth());
    }

    public void strokeShape(Shape shape) {
        PathIterator itor = shape.getPathIterator(null);
        Path p = toPath(itor);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(p, paint);
    }

    public void fillShape(Shape shape) {
        PathIterator itor = shape.getPathIterator(null);
        Path p = toPath(itor);
        // FILL_AND_STROKE also draws the outline with the current stroke width, so a filled shape
        // covers slightly more than its path when the width is above zero.
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(p, paint);
    }

    private Path toPath(PathIterator itor) {
        Path path = new Path();
        float[] coords = new float[6];
        // The fill type is set on every segment, so the iterator's winding rule at the last
        // segment wins.
        for (; itor.isDone() == false; itor.next()) {
            // winding rule 0 is even-odd
            if (itor.getWindingRule() == 0) {
                path.setFillType(Path.FillType.EVEN_ODD);
            } else {
                path.setFillType(Path.FillType.WINDING);
            }
            // segments: 0 move, 1 line, 2 quad, 3 cubic, 4 close
            switch (itor.currentSegment(coords)) {
                // coords is reused, and each case reads only its own segment's values: two for
                // move and line, four for quad, six for cubic and none for close.
                case 4: {
                    path.close();
                    break;
                }
                case 3: {
                    path.cubicTo(coords[0], coords[1], coords[2], coords[3],
                            coords[4], coords[5]);
                    break;
                }
                case 1: {
                    path.lineTo(coords[0], coords[1]);
                    break;
                }
                case 0: {
                    path.moveTo(coords[0], coords[1]);
                    break;
                }
                case 2: {
                    path.quadTo(coords[0], coords[1], coords[2], coords[3]);
                    break;
                }
            }
        }
        return path;
    }

    public void translate(double x, double y) {
        transform.translate(x, y);
        canvas.translate((float) x, (float) y);
    }

    public void rotate(double angle) {
        transform.rotate(angle);
        // Canvas rotates in degrees, so an angle of Math.PI / 2 becomes 90.
        canvas.rotate((float) Math.toDegrees(angle));
    }

    public void scale(double x, double y) {
        transform.scale(x, y);
        canvas.scale((float) x, (float) y);
    }

    public void drawImage(Image image, int dx1, int dy1, Object observer) {
        // The bitmap is drawn at its own size with its top-left corner at dx1, dy1; observer is
        // ignored.
        canvas.drawBitmap(image.bitmap, dx1, dy1, paint);
    }

    public void drawImageRect(BufferedImage image, int dx1, int dy1, int dx2, int dy2, Object observer) {
        // The whole bitmap is scaled into the target rectangle: a 100 by 50 image drawn to
        // 0,0,200,100 is doubled in both directions.
        canvas.drawBitmap(image.bitmap, new Rect(0, 0, image.getWidth(), image.getHeight()), new Rect(dx1, dy1, dx2, dy2), paint);
    }
}
