/*
 * Parses workbook XML and keeps the name attribute of every sheet element, in document order, in
 * one static list shared by all callers. Each successful parse replaces the earlier names.
 * getSheetNames returns that same list, not a copy.
 */
package service.documentpreview.office.model.excelx;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SheetNameReader {
    private static List<String> sheetNames = new ArrayList<String>();

    public static void parseSheetNames(InputStream in) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Doctype declarations are refused where the parser supports the feature; otherwise
            // parsing goes on with default settings.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support this feature
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(in);
        // The list is cleared only after the document has parsed, so a parse failure keeps the old
        // names; a workbook with no sheet elements leaves it empty and throws a bare Exception.
        sheetNames.clear();
        Element root = document.getDocumentElement();
        NodeList sheets = root.getElementsByTagName("sheet");
        if (sheets.getLength() <= 0) {
            throw new Exception();
        }
        for(int i =0; i<sheets.getLength(); i++) {
            Element sheet = (Element) sheets.item(i);
            String name = sheet.getAttribute("name");
            sheetNames.add(name);
        }

    }

    public static List<String> getSheetNames()
    {
        return sheetNames;
    }
}
