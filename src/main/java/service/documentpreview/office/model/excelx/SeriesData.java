/*
 * Reads one chart series: its name, the labels of each category level and its numeric values, each
 * placed at the point index it declares. LineChart and PieChart call load, then read the name, the
 * joined categories and the values to build their chart.
 */
package service.documentpreview.office.model.excelx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SeriesData extends XmlNodeParser {

	private String seriesName;
	private List<List<ChartPoint>> levels;
	private List<String> values;
	/**
	 * Used only as the initial capacity of the lists; 100 applies when the cache declares no
	 * count.
	 */
	private int pointCount = 100;

	public SeriesData() {
		this.levels = new ArrayList<List<ChartPoint>>();
	}

	@Override
	public void load(Element e) throws Exception {
		this.element = e;
		this.elements = (NodeList) this.xpath.evaluate("./tx/strRef/strCache/pt/v",
			this.element, XPathConstants.NODESET);
		if (this.elements.getLength() > 0)
			this.seriesName = this.elements.item(0).getTextContent();

		this.currentElement = (Element) this.xpath.evaluate("./cat/multiLvlStrRef/multiLvlStrCache/ptCount",
			this.element, XPathConstants.NODE);
		if (this.currentElement != null)
			this.pointCount = Integer.valueOf(this.currentElement.getAttribute("val"));

		this.elements = (NodeList) this.xpath.evaluate("./cat/multiLvlStrRef/multiLvlStrCache/lvl",
			this.element, XPathConstants.NODESET);
		for (int i = 0; i < this.elements.getLength(); i++) {
			this.currentElement = (Element) this.elements.item(i);
			NodeList nodeList = this.currentElement.getElementsByTagName("c:pt");
			List<ChartPoint> points = new ArrayList<ChartPoint>(this.pointCount);
			for (int j = 0; j < nodeList.getLength(); j++) {
				Element ele = (Element) nodeList.item(j);
				ChartPoint p = new ChartPoint();
				p.parse(ele);
				// Missing indexes are padded with null so that each point lands at its own index:
				// points at idx 0 and 3 give [p0, null, null, p3]. An index below the current size
				// inserts the point and shifts the later entries.
				while (points.size() < p.getIndex())
					points.add(null);
				points.add(p.getIndex(), p);
			}
			this.levels.add(points);
		}

		this.elements = (NodeList) this.xpath.evaluate("./val/numRef/numCache/pt",
			this.element, XPathConstants.NODESET);
		this.values = new ArrayList<String>(this.pointCount);
		for (int i = 0; i < this.elements.getLength(); i++) {
			this.currentElement = (Element) this.elements.item(i);
			ChartPoint point = new ChartPoint();
			point.parse(this.currentElement);
			// Values follow the same padding, so a gap in the cache shows up as a null value.
			while (this.values.size() < point.getIndex())
				this.values.add(null);
			this.values.add(point.getIndex(), point.getValue());
		}

	}

	public String getSeriesName() {
		return this.seriesName;
	}

	// Joins the values of all category levels at each point index.
	public List<String> getCategories() {
		if (this.levels.size() <= 0)
			return null;

		List<String> results = new ArrayList<String>();
		// The first level sets the count. Labels are joined with no separator and null slots are
		// skipped, so levels ["East","West"] and ["A","B"] give "EastA" and "WestB".
		for (int i = 0; i < this.levels.get(0).size(); i++) {
			StringBuilder b = new StringBuilder();
			for (int j = 0; j < this.levels.size(); j++) {
				List<ChartPoint> level = this.levels.get(j);
				if (i < level.size() && level.get(i) != null)
					b.append(level.get(i).getValue());
			}
			results.add(b.toString());
		}

		return results;
	}

	/**
	 * Returns null if load has not run.
	 */
	public List<String> getValues() {
		return this.values;
	}

}
