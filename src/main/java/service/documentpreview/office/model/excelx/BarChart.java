/*
 * Builds a bar chart script from a chart element's direction and series. parse reads the bar
 * direction, turns each series element into a C_Series, and then calls generateScript.
 * generateScript picks the chart type, takes the x axis from the first series' categories, maps
 * each series title to its values, and stores the built ChartScript for generateHtml.
 */
package service.documentpreview.office.model.excelx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class BarChart extends Chart {

    private List<C_Series> seriesList;
    private boolean isVertical;

    public BarChart() {
        isVertical = false;
        seriesList = new ArrayList<C_Series>();
    }

    @Override
    public void parse(Element aChild) throws Exception {
        currentElement = aChild;

        // getElementsByTagName searches all descendants, so the direction and the series are found
        // anywhere under the element Chart passes in.
        tmpNodeList = currentElement.getElementsByTagName("c:barDir");
        if (tmpNodeList.getLength() > 0) {
            tmpElement = (Element) tmpNodeList.item(0);
            String val = tmpElement.getAttribute("val");
            // Only "col" marks the bars as vertical; any other value, or none, keeps the
            // horizontal default.
            if (val != null && val.equals("col")) {
                isVertical = true;
            }
        }

        tmpNodeList = currentElement.getElementsByTagName("c:ser");
        for (int i = 0; i < tmpNodeList.getLength(); i++) {
            tmpElement = (Element) tmpNodeList.item(i);
            C_Series series = new C_Series();
            series.parse(tmpElement);
            seriesList.add(series);
        }

        generateScript();
    }

    public void generateScript() {
        if (isVertical) {
            mType = ChartScript.ChartType.Bar;
        } else {
            mType = ChartScript.ChartType.BasicBar;
        }
        List<String> x = null;
        // With no series the x axis stays null and the data map is empty.
        if (seriesList.size() > 0) {
            x = seriesList.get(0).getCategory();
        }
        Map<String, List<String>> data = new HashMap<String, List<String>>();
        for (int i = 0; i < seriesList.size(); ++i) {
            C_Series series = seriesList.get(i);
            // Keyed by series title, so two series with the same title keep only the later one's
            // values. HashMap order may differ from series order.
            data.put(series.getSeriesText(), series.getValue());
        }
        ChartScript.Builder builder = new ChartScript.Builder().setId(mId).setXAxis(x).setData(data).setType(mType);
        mScript = builder.build();
    }

    @Override
    public String generateHtml() throws Exception {
        // Returns "" while no script has been built, that is, before parse.
        if (mScript != null) {
            return mScript.getScript();
        }
        return "";
    }

    @Override
    public void release() {

    }

}
