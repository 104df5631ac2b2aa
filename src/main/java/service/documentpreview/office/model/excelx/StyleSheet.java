/*
 * Loads the workbook style part into static lists of fonts, fills and cell formats, each indexed
 * by its position in the document, so style index 0 is the first xf under cellXfs. load must run
 * before rows and cells are parsed, because they look formats up by index. The getters throw
 * IndexOutOfBoundsException for an index outside the loaded list.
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
import org.w3c.dom.NodeList;

/**
 * StyleSheet    styles.xml
 */
public class StyleSheet {

    private static List<FontInfo> fonts = new ArrayList<FontInfo>();
    private static List<FillInfo> fills = new ArrayList<FillInfo>();
    private static List<CellStyle> cellFormats = new ArrayList<CellStyle>();

    public static void load(InputStream in)
            throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Where supported, DOCTYPE declarations are rejected; a parser without the feature
            // continues without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser does not support this feature
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(in);

        // Clearing first makes a second load replace the lists rather than append to them; if
        // parsing an entry throws, the lists stay partly filled.
        fonts.clear();
        fills.clear();
        cellFormats.clear();

        //fonts
        NodeList temp = (NodeList) XmlNodeParser.xpath.evaluate("./fonts/font", doc.getDocumentElement(), XPathConstants.NODESET);
        for (int i = 0; i < temp.getLength(); i++) {
            Element e = (Element) temp.item(i);
            FontInfo fi = new FontInfo();
            fi.parse(e);
            fonts.add(fi);
        }

        //set   Background  color
        //fills
        temp = (NodeList) XmlNodeParser.xpath.evaluate("./fills/fill", doc.getDocumentElement(), XPathConstants.NODESET);
        for (int i = 0; i < temp.getLength(); i++) {
            Element e = (Element) temp.item(i);
            FillInfo fi = new FillInfo();
            fi.parse(e);
            fills.add(fi);
        }
        //set format for Cell
        //cellXfs
        temp = (NodeList) XmlNodeParser.xpath.evaluate("./cellXfs/xf", doc.getDocumentElement(), XPathConstants.NODESET);
        for (int i = 0; i < temp.getLength(); i++) {
            Element e = (Element) temp.item(i);
            CellStyle cellstyle = new CellStyle();
            cellstyle.parse(e);
            cellFormats.add(cellstyle);
        }

    }

    public static FontInfo getFont(int index) {
        return fonts.get(index);
    }

    public static FillInfo getFill(int index) {
        return fills.get(index);
    }

    public static CellStyle getCellFormat(int index) {
        return cellFormats.get(index);
    }
}
