/*
 * Loads a chart part from the package and hands it to a type-specific subclass. load(path) parses
 * the zip entry into a DOM, load(Element) picks the first bar, line or pie chart it finds and
 * keeps that parser as chartWriter, and toHtml forwards to it. setName and setChartId must be
 * called before load(path), because the entry is opened from the package held in name and the
 * chart id is copied to the delegate before it loads.
 */
package service.documentpreview.office.model.excelx;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import service.documentpreview.office.util.OfficeUtil;

public class ChartParser extends XmlNodeParser {

	protected String chartId;
	protected ChartScript.ChartType chartType;

	protected ChartScript chart;
	private ChartParser chartWriter;

	public ChartParser() {

	}

	public void load(String path) throws Exception {
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		// External entities and external DTDs are switched off, so parsing reads only the chart
		// entry itself.
		domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		domFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = domFactory.newDocumentBuilder();
		InputStream stream = OfficeUtil.openZipEntry(this.name, path);
		Document document = builder.parse(stream);
		load(document.getDocumentElement());
	}

	// Delegates to a parser for the first supported chart type found.
	@Override
	public void load(Element e) throws Exception {
		this.element = e;

		this.elements = this.element.getElementsByTagName("c:barChart");
		if (this.elements.getLength() > 0) {
			this.chartWriter = new BarChartParser();
			// The id is copied before load because the subclasses build their chart script inside
			// load.
			this.chartWriter.setChartId(this.chartId);
			this.chartWriter.load(this.element);
			return;
		}

		this.elements = this.element.getElementsByTagName("c:lineChart");
		if (this.elements.getLength() > 0) {
			this.chartWriter = new LineChart();
			this.chartWriter.setChartId(this.chartId);
			this.chartWriter.load(this.element);
			return;
		}

		this.elements = this.element.getElementsByTagName("c:pieChart");
		if (this.elements.getLength() > 0) {
			this.chartWriter = new PieChart();
			this.chartWriter.setChartId(this.chartId);
			this.chartWriter.load(this.element);
			return;
		}
	}

	public String toHtml() throws Exception {
		// With no supported chart type, or before load, nothing is rendered.
		if (this.chartWriter == null)
			return "";
		return this.chartWriter.toHtml();
	}

	public void setChartId(String id) {
		this.chartId = id;
	}

	public String getChartId() {
		return this.chartId;
	}
}
