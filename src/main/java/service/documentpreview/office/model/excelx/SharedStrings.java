/*
 * Holds the workbook's shared string table in static state, so load must run before any cell of
 * type s is parsed, and each load replaces the previous table. getSharedString turns a decimal
 * index into the joined text of that entry's t elements.
 */
package service.documentpreview.office.model.excelx;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * SharedStrings
 * Load shared strings that could be used by worksheet
 */
public class SharedStrings {

    private static NodeList sharedItems;

    public static void load(InputStream in)
            throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Rejects documents with a DOCTYPE where the parser supports this feature; otherwise
            // parsing proceeds without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support this feature
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(in);
        sharedItems = doc.getDocumentElement().getElementsByTagName("si");
    }

    public static String getSharedString(String n) {
        try {
            // A non-numeric or out-of-range index ends in the catch below and returns null.
            Element e = (Element) sharedItems.item(Integer.valueOf(n));
            if (!e.getTagName().equals("si")) {
                return null;
            }
            NodeList list = e.getElementsByTagName("t");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.getLength(); i++) {
                sb.append(list.item(i).getTextContent());
            }
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
