/*
 * Gathers every series of a line chart and turns them into a ChartScript whose generate output is
 * the chart's HTML. load parses each c:ser element and calls build straight away, so chartId must
 * be set beforehand.
 */
package service.documentpreview.office.model.excelx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class LineChart extends ChartParser {

	private List<SeriesData> series;

	public LineChart() {
		this.series = new ArrayList<SeriesData>();
		this.chartType = ChartScript.ChartType.Line;
	}

	@Override
	public void load(Element e) throws Exception {
		this.element = e;

		this.elements = this.element.getElementsByTagName("c:ser");
		for (int i = 0; i < this.elements.getLength(); i++) {
			this.currentElement = (Element) this.elements.item(i);
			SeriesData data = new SeriesData();
			data.load(this.currentElement);
			this.series.add(data);
		}

		this.build();
	}

	public void build() {
		// Only the first series supplies the category labels. Values are keyed by series name in a
		// HashMap, so series order is not kept, and series that share a name keep the last one's
		// values.
		List<String> categories = this.series.size() > 0 ? this.series.get(0).getCategories() : null;
		Map<String, List<String>> seriesData = new HashMap<String, List<String>>();
		for (int i = 0; i < this.series.size(); i++) {
			SeriesData data = this.series.get(i);
			seriesData.put(data.getSeriesName(), data.getValues());
		}

		this.chart = new ChartScript.ChartScriptBuilder()
			.setChartId(this.chartId)
			.setCategories(categories)
			.setSeriesData(seriesData)
			.setChartType(this.chartType)
			.build();
	}

	@Override
	public String toHtml() throws Exception {
		if (this.chart == null)
			return "";
		return this.chart.generate();
	}

}
