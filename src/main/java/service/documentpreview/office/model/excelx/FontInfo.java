/*
 * Collects a font element's size, color, and bold, italic and underline flags in load, and renders
 * them as CSS declarations in toCss. Only the properties that were found are emitted.
 */
package service.documentpreview.office.model.excelx;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;

public class FontInfo extends XmlNodeParser {

	private String size;
	private Color2 color;
	private boolean bold;
	private boolean italic;
	private boolean underline;

	@Override
	public void load(Element e) throws Exception {
		this.element = e;
		this.currentElement = (Element) this.xpath.evaluate("./sz",
			this.element, XPathConstants.NODE);
		if (this.currentElement != null)
			this.size = this.currentElement.getAttribute("val");

		this.currentElement = (Element) this.xpath.evaluate("./color",
			this.element, XPathConstants.NODE);
		if (this.currentElement != null) {
			this.color = new Color2();
			this.color.load(this.currentElement);
		}

		// getElementsByTagName searches all descendants and only presence is tested, so a b
		// element sets bold whatever attributes it carries. The same holds for i and u.
		this.elements = this.element.getElementsByTagName("b");
		if (this.elements.getLength() > 0)
			this.bold = true;

		this.elements = this.element.getElementsByTagName("i");
		if (this.elements.getLength() > 0)
			this.italic = true;

		this.elements = this.element.getElementsByTagName("u");
		if (this.elements.getLength() > 0)
			this.underline = true;
	}

	public String toCss() throws Exception {
		StringBuilder b = new StringBuilder();
		if (this.size != null) {
			b.append("font-size:");
			// The size text is copied as is and given a pt unit, so a val of 11 yields
			// font-size:11pt.
			b.append(this.size);
			b.append("pt;");
		}
		if (this.color != null) {
			b.append("color:");
			b.append(this.color.getValue());
			b.append(";");
		}
		if (this.bold)
			b.append("font-weight:bold;");
		if (this.italic)
			b.append("font-style:italic;");
		if (this.underline)
			b.append("text-decoration:underline;");

		return b.toString();
	}
}
