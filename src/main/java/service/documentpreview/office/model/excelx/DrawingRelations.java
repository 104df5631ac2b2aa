/*
 * Builds the drawing layer of a sheet. loadRelations reads the drawing's relationship part. load
 * then creates a DrawingAnchor for each twoCellAnchor child and gives each one the same relations,
 * column widths, rows and package name. toHtml concatenates their HTML in document order.
 * loadRelations must come first, or load throws.
 */
package service.documentpreview.office.model.excelx;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import service.documentpreview.office.util.OfficeUtil;

public class DrawingRelations extends XmlNodeParser {

	private Relations relations;
	private ColumnInfo columnWidths;
	private List<Row> imageList;
	private List<DrawingAnchor> anchors;

	public DrawingRelations() {
		this.anchors = new ArrayList<DrawingAnchor>();
	}

	@Override
	public void load(Element e) throws Exception {
		this.element = e;

		// Anchors resolve every image and chart id through these relations, so loading without
		// them could place nothing.
		if (this.relations == null)
			throw new Exception();

		this.elements = (NodeList) this.xpath.evaluate("./twoCellAnchor",
			this.element, XPathConstants.NODESET);
		for (int i = 0; i < this.elements.getLength(); i++) {
			this.currentElement = (Element) this.elements.item(i);
			DrawingAnchor anchor = new DrawingAnchor();
			anchor.setRelations(this.relations);
			anchor.setColumnWidths(this.columnWidths);
			anchor.setImageList(this.imageList);
			anchor.setName(this.name);
			anchor.load(this.currentElement);
			this.anchors.add(anchor);
		}
	}

	public String toHtml() throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < this.anchors.size(); i++) {
			b.append(this.anchors.get(i).toHtml());
		}
		return b.toString();
	}

	public void clear() {
		// Every anchor shares this relations map, so it is cleared here once, before the anchors
		// release their references.
		if (this.relations != null) {
			this.relations.clear();
			this.relations = null;
		}
		for (int i = 0; i < this.anchors.size(); i++) {
			this.anchors.get(i).clear();
		}

		this.anchors.clear();
		this.columnWidths = null;
		this.imageList = null;
	}

	public void loadRelations(String path) throws Exception {
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		domFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = domFactory.newDocumentBuilder();
		// The path names an entry inside the package held in name, so setName must precede this
		// call.
		InputStream stream = OfficeUtil.openZipEntry(this.name, path);
		Document document = builder.parse(stream);
		this.relations = new Relations();
		this.relations.load(document.getDocumentElement());
	}

	public void setColumnWidths(ColumnInfo widths) {
		this.columnWidths = widths;
	}

	public void setImageList(List<Row> rows) {
		this.imageList = rows;
	}
}
