/*
 * Base for the model objects that read parts of an Excel workbook's XML. Subclasses fill
 * themselves from a DOM element in parse, turn that state into an HTML or CSS fragment in
 * generateHtml, and drop held data in release. The protected scratch fields are overwritten on
 * each parse, and zipPath names the archive for models that open further entries.
 */
package service.documentpreview.office.model.excelx;

import java.io.InputStream;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

public abstract class AbstractModel {

    /**
     * One XPath evaluator shared by every model instance.
     */
    protected static XPath xpath = XPathFactory.newInstance().newXPath();
    protected String tagName;
    protected Element currentElement;
    protected Element tmpElement;
    protected NodeList tmpNodeList;
    protected String zipPath;

    /**
     * 解析内容
     */
    public void parse(XmlPullParser aParser, InputStream aIs, String aTagName) throws Exception {

    }

    /**
     * 解析内容
     */
    public abstract void parse(Element aChild) throws Exception;

    public abstract String generateHtml() throws Exception;

    public abstract void release();

    public void setZipPath(String aZipPath) {
        zipPath = aZipPath;
    }
}
