/*
 * Turns a bar chart's XML into a ChartScript. parseChart reads the bar direction and every series,
 * then buildChartScript does three things: it picks the chart type, takes the categories of the
 * first series, and maps each series name to its values. toHtml returns the generated script, or
 * an empty string when no script has been built.
 */
package service.documentpreview.office.model.excelx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class BarChartParser extends ChartParser {

    private List<SeriesData> series = new ArrayList<SeriesData>();
    private boolean isColumn = false;

    @Override
    public void parseChart(Element root) throws Exception {
        element = root;
        elements = element.getElementsByTagName("c:barDir");
        if (elements.getLength() > 0) {
            currentElement = (Element) elements.item(0);
            String val = currentElement.getAttribute("val");
            // Only "col" selects vertical columns; any other direction or a missing element keeps
            // the horizontal bar type.
            if (val != null && val.equals("col"))
                isColumn = true;
        }

        elements = element.getElementsByTagName("c:ser");
        for (int i = 0; i < elements.getLength(); i++) {
            currentElement = (Element) elements.item(i);
            SeriesData data = new SeriesData();
            data.parse(currentElement);
            series.add(data);
        }
        buildChartScript();
    }

    public void buildChartScript() {
        if (isColumn) {
            chartType = ChartScript.ChartType.Bar;
        }
        else {
            chartType = ChartScript.ChartType.BasicBar;
        }

        List<String> categories = null;
        if (series.size() > 0) {
            categories = series.get(0).getCategories();
        }
        // Series are keyed by name in a HashMap, so two series with the same name keep only the
        // later one, and output order follows the map rather than the sheet.
        Map<String, List<String>> seriesData = new HashMap<String, List<String>>();
        for (int i = 0; i < series.size(); i++) {
            SeriesData data = series.get(i);
            seriesData.put(data.getName(), data.getValues());
        }

        chartScript = new ChartScript.ChartScriptBuilder().setChartId(chartId)
                .setCategories(categories)
                .setSeriesData(seriesData)
                .setChartType(chartType).build();
    }
    @Override
    public String toHtml() throws Exception {
        if (chartScript != null) {
            return chartScript.generate();
        }
        return "";
    }
}
