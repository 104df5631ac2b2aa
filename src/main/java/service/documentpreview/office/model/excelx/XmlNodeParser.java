/*
 * Base for the sheet parsers: scratch fields that subclasses overwrite while walking an element,
 * plus one XPath instance shared by every parser.
 */
package service.documentpreview.office.model.excelx;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class XmlNodeParser {
    protected Element element;
    protected String name;
    protected NodeList elements;
    protected Element currentElement;

    protected static XPath xpath = XPathFactory.newInstance().newXPath();

    public void setName(String name) {
        this.name = name;
    }
}
