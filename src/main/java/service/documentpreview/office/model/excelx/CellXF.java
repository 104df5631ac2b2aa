/*
 * Resolves one cell format record into its font, fill and number format id. It renders the fill
 * and font as CSS declarations, followed by a fixed thin black border. Styles must already hold
 * the fonts and fills, because parse looks them up by index.
 */
package service.documentpreview.office.model.excelx;

import org.w3c.dom.Element;

public class CellXF extends AbstractModel {

    private int numFmtId = 0;
    private Font font;
    private Fill fill;

    @Override
    public void parse(Element aChild) throws Exception {
        currentElement = aChild;
        try {
            // A missing or non-numeric fontId makes Integer.valueOf throw NumberFormatException,
            // which leaves the font null instead of failing the parse. fillId is handled the same
            // way.
            font = Styles.getFontByIndex(Integer.valueOf(currentElement.getAttribute("fontId")));
        } catch (NumberFormatException e) {
            font = null;
        }
        try {
            fill = Styles.getFillByIndex(Integer.valueOf(currentElement.getAttribute("fillId")));
        } catch (NumberFormatException e) {
            fill = null;
        }
        try {
            // Any failure here, not only a bad number, falls back to format 0.
            numFmtId = Integer.valueOf(currentElement.getAttribute("numFmtId"));
        } catch (Exception e) {
            numFmtId = 0;
        }
    }

    @Override
    public String generateHtml() throws Exception {
        StringBuilder str = new StringBuilder();

        if (fill != null) {
            str.append(fill.generateHtml());
        }

        if (font != null) {
            str.append(font.generateHtml());
        }

        // The border is added whatever the font or fill, so every rendered format carries it.
        str.append("border:solid #000 1px;");
        return str.toString();
    }

    @Override
    public void release() {

    }

    public int getNumFmtId() {
        return this.numFmtId;
    }

}
