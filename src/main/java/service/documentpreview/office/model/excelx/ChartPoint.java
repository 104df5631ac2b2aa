/*
 * Reads one chart data point: the idx attribute as its index and the text of the first c:v element
 * as its value.
 */
package service.documentpreview.office.model.excelx;

import org.w3c.dom.Element;

/**
 * A data point of a chart series: its index and value
 */
public class ChartPoint extends XmlNodeParser {
    private int index;
    private String value;

    public void parse(Element root) throws Exception {
        element = root;
        // A missing or non-numeric idx makes Integer.valueOf throw NumberFormatException; value
        // stays null when there is no c:v element.
        index = Integer.valueOf(element.getAttribute("idx"));

        elements = element.getElementsByTagName("c:v");
        if (elements.getLength() > 0) {
            currentElement = (Element) elements.item(0);
            value = currentElement.getTextContent();
        }
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }
}
