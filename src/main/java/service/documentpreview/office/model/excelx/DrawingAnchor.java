/*
 * Turns one two-cell drawing anchor into absolutely positioned HTML. load converts the from and to
 * markers into points using the shared column widths and rows, then resolves either an embedded
 * picture or a chart through the sheet's relations. toHtml places an img, or an empty div followed
 * by the chart's own output, in the rectangle between the two points. setRelations,
 * setColumnWidths, setImageList and setName must be called before load.
 */
package service.documentpreview.office.model.excelx;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;

import service.documentpreview.office.util.OfficeUtil;

public class DrawingAnchor extends XmlNodeParser {

	private AnchorParser from;
	private AnchorParser to;
	private String imagePath;
	private Relations relations;
	private ColumnInfo columnWidths;
	private List<Row> imageList;
	private ChartParser chart;

	public DrawingAnchor() {

	}

	@Override
	public void load(Element e) throws Exception {
		this.element = e;

		this.currentElement = (Element) this.xpath.evaluate("./from",
			this.element, XPathConstants.NODE);
		if (this.currentElement != null) {
			// A marker that fails to parse leaves its corner null, and toHtml then renders nothing
			// for this anchor.
			try {
				this.from = new AnchorParser();
				this.from.setColumnInfo(this.columnWidths);
				this.from.setRows(this.imageList);
				this.from.parseAnchor(this.currentElement);
			} catch (Exception ex) {
				this.from = null;
			}
		}

		this.currentElement = (Element) this.xpath.evaluate("./to",
			this.element, XPathConstants.NODE);
		if (this.currentElement != null) {
			try {
				this.to = new AnchorParser();
				this.to.setColumnInfo(this.columnWidths);
				this.to.setRows(this.imageList);
				this.to.parseAnchor(this.currentElement);
			} catch (Exception ex) {
				this.to = null;
			}
		}

		this.currentElement = (Element) this.xpath.evaluate("./pic/blipFill/blip",
			this.element, XPathConstants.NODE);
		if (this.currentElement != null) {
			String rid = this.currentElement.getAttribute("r:embed");
			String target = this.relations.getTarget(rid);
			// Without an image target the anchor may still hold a chart.
			if (!TextUtils.isEmpty(target)) {
				// The first two characters of the target are dropped, so "../media/image1.png"
				// becomes the cached file ".../xl/media/image1.png".
				this.imagePath = OfficeUtil.getCachePath("xlsx") + "/xl" + target.substring(2);
				return;
			}
		}

		this.currentElement = (Element) this.xpath.evaluate("./graphicFrame/graphic/graphicData/chart",
			this.element, XPathConstants.NODE);
		if (this.currentElement != null) {
			String rid = this.currentElement.getAttribute("r:id");
			String target = this.relations.getTarget(rid);
			if (TextUtils.isEmpty(target))
				return;

			// As with images, "../charts/chart1.xml" becomes the package entry
			// "xl/charts/chart1.xml", read from the package held in name.
			String path = "xl" + target.substring(2);
			this.chart = new ChartParser();
			// This id links the div written in toHtml to the chart output appended after it.
			this.chart.setChartId(String.valueOf(System.currentTimeMillis()));
			this.chart.setName(this.name);
			this.chart.load(path);
			return;
		}
	}

	public String toHtml() throws Exception {

		if (this.from == null || this.to == null)
			return "";

		// A picture takes precedence over a chart, because load returns as soon as an image path
		// is set.
		if (!TextUtils.isEmpty(this.imagePath))
			return "<img src=\"" + this.imagePath + "\" style=\"position:absolute;" + this.toPositionCss() + "\"></img>\n";


		if (this.chart == null)
			return "";

		StringBuilder b = new StringBuilder();
		b.append("<div id=\"");
		b.append(this.chart.getChartId());
		b.append("\" style=\"position:absolute;");
		b.append(this.toPositionCss());
		b.append("\"></div>\n");

		b.append(this.chart.toHtml());

		return b.toString();
	}

	/**
	 * Resets both markers and drops the shared relations, widths, rows and image path.
	 */
	public void clear() {

		if (this.from != null)
			this.from.reset();
		if (this.to != null)
			this.to.reset();
		this.imagePath = null;
		this.relations = null;
		this.columnWidths = null;
		this.imageList = null;
	}

	/**
	 * Example: from (100,40) and to (300,140) give left:100px;top:40px;width:200px;height:100px.
	 * If either marker yields no point, no position is written.
	 */
	private String toPositionCss() {
		Point p0 = this.from.toPoint();
		Point p1 = this.to.toPoint();
		if (p0 == null || p1 == null)
			return "";

		StringBuilder b = new StringBuilder();
		b.append("left:");
		b.append(p0.x);
		b.append("px;");
		b.append("top:");
		b.append(p0.y);
		b.append("px;");

		b.append("width:");
		b.append(p1.x - p0.x);
		b.append("px;");

		b.append("height:");
		b.append(p1.y - p0.y);
		b.append("px;");

		return b.toString();
	}

	public void setRelations(Relations relations) {
		this.relations = relations;
	}

	public void setColumnWidths(ColumnInfo widths) {
		this.columnWidths = widths;
	}

	public void setImageList(List<Row> rows) {
		this.imageList = rows;
	}

}
