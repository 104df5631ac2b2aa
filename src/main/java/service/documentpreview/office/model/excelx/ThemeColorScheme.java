/*
 * Loads the color scheme of a theme part into a static list, one ThemeColor for each element child
 * of clrScheme, in document order; each load replaces the previous list.
 */
package service.documentpreview.office.model.excelx;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ThemeColorScheme
 *
 */
public class ThemeColorScheme {

    private static List<ThemeColor> colors = new ArrayList<ThemeColor>();

    public static void load(InputStream in)
            throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support this feature
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(in);

        colors.clear();

        // The path is taken from the root element, so clrScheme must sit directly under
        // themeElements.
        Node colorRef = (Node) XmlNodeParser.xpath.evaluate("./themeElements/clrScheme", doc.getDocumentElement(), XPathConstants.NODE);

        NodeList validColors = colorRef.getChildNodes();
        for (int i = 0; i < validColors.getLength(); i++) {
            // Whitespace text nodes between children are skipped, so list positions count only
            // color elements.
            if (validColors.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) validColors.item(i);
            ThemeColor tc = new ThemeColor();
            tc.parse(e);
            colors.add(tc);
        }
    }

    public static ThemeColor getColor(int index) {
        // Indexes are one-based: getColor(1) returns the first scheme color, and 0 or a value past
        // the list size throws IndexOutOfBoundsException.
        return colors.get(index - 1);
    }
}
