/*
 * Reads the pattern foreground color of a fill and renders it as a CSS background-color rule, or
 * as nothing when there is no fgColor element. A color that fails to resolve still writes the
 * rule, with an empty value.
 */
package service.documentpreview.office.model.excelx;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;

public class FillInfo extends XmlNodeParser {

	private Color2 color;

	@Override
	public void load(Element e) throws Exception {
		this.element = e;
		this.currentElement = (Element) this.xpath.evaluate("./patternFill/fgColor",
			this.element, XPathConstants.NODE);
		if (this.currentElement != null) {
			this.color = new Color2();
			this.color.load(this.currentElement);
		}
	}

	public String toCss() throws Exception {
		StringBuilder b = new StringBuilder();
		if (this.color != null) {
			b.append("background-color:");
			b.append(this.color.getValue());
			b.append(";");
		}

		return b.toString();
	}
}
