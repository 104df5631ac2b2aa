/*
 * Holds the relationship targets of every worksheet in a static map keyed by sheet number; loadAll
 * fills it and getTarget queries it. Because the map is static, its contents persist between
 * calls. Loading again replaces the entry for each sheet number it reads.
 */
package service.documentpreview.office.model.excelx;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import service.documentpreview.office.util.OfficeUtil;

public class ExcelPackageReader {

	private static Map<String, Map<String, String>> sheetRelations = new HashMap<String, Map<String, String>>();

	// Reads the relations of every sheet until the next sheet has none.
	public static void loadAll(String path) throws Exception {
		// Sheets are probed as sheet1, sheet2 and so on. The first missing relations entry ends
		// the scan, so sheets after a gap are never read.
		int i = 1;
		while (true) {
			InputStream stream = OfficeUtil.openZipEntry(path, "xl/worksheets/_rels/sheet" + i + ".xml.rels");
			if (stream == null)
				return;

			parseRelations(stream, String.valueOf(i));
			i++;
		}
	}

	private static void parseRelations(InputStream stream, String id) throws Exception {
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		domFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = domFactory.newDocumentBuilder();
		Document document = builder.parse(stream);
		NodeList nodeList = (NodeList) XmlNodeParser.xpath.evaluate("./Relationship",
			document.getDocumentElement(), XPathConstants.NODESET);

		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element e = (Element) nodeList.item(i);
			map.put(e.getAttribute("Id"),
				e.getAttribute("Target"));
		}
		sheetRelations.put(id, map);
	}

	public static String getTarget(int id, String rid) {
		try {
			// For an unknown sheet, get returns null and the dereference throws; the exception is
			// caught and turned into null. An unknown rid also gives null.
			return sheetRelations.get(String.valueOf(id)).get(rid);
		} catch (Exception ex) {
			return null;
		}
	}
}
