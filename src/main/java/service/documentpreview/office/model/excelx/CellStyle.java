/*
 * Turns one cell-format element into CSS: the font and fill are looked up by their numeric ids
 * through StyleSheet's static getters during load, and toCss later joins their rules with a fixed
 * border. The number-format id is kept for callers that format the cell's value.
 */
package service.documentpreview.office.model.excelx;

import org.w3c.dom.Element;

public class CellStyle extends XmlNodeParser {

	private FontInfo font;
	private FillInfo fill;
	private int numFormatId = 0;

	@Override
	public void load(Element e) throws Exception {
		this.element = e;

		// A missing or non-numeric id leaves the font null, so toCss simply omits font rules; the
		// fill below behaves the same way.
		try {
			int fontId = Integer.valueOf(this.element.getAttribute("fontId"));
			this.font = StyleSheet.getFont(fontId);
		} catch (NumberFormatException ex) {
			this.font = null;
		}

		try {
			int fillId = Integer.valueOf(this.element.getAttribute("fillId"));
			this.fill = StyleSheet.getFill(fillId);
		} catch (NumberFormatException ex) {
			this.fill = null;
		}

		// Any failure here falls back to format id 0.
		try {
			this.numFormatId = Integer.valueOf(this.element.getAttribute("numFmtId"));
		} catch (Exception ex) {
			this.numFormatId = 0;
		}
	}

	public String toCss() throws Exception {
		StringBuilder b = new StringBuilder();
		if (this.fill != null)
			b.append(this.fill.toCss());
		if (this.font != null)
			b.append(this.font.toCss());
		b.append("border:solid #000 1px;");

		return b.toString();
	}

	public int getNumFormatId() {
		return this.numFormatId;
	}
}
