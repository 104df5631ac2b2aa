/*
 * Reads one theme color element and keeps the val of its first srgbClr child; a sysClr child, or
 * no known child, leaves no value, and toHtml then returns an empty string.
 */
package service.documentpreview.office.model.excelx;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ThemeColor
 */
public class ThemeColor
        extends XmlNodeParser {

    private String colorValue;

    public void parse(Element e)
            throws Exception {
        this.element = e;
        elements = (NodeList) xpath.evaluate("./srgbClr", this.element, XPathConstants.NODESET);
        if (elements.getLength() > 0) {
            currentElement = (Element) elements.item(0);
            colorValue = currentElement.getAttribute("val");
        } else {
            currentElement = (Element) xpath.evaluate("./sysClr", this.element, XPathConstants.NODE);
            if (currentElement != null) {
                colorValue = null;
            }
        }
    }

    public String toHtml()
            throws Exception {
        if (colorValue != null) {
            // The value is returned as stored, with no prefix added.
            return colorValue;
        }

        return "";
    }
}
