/*
 * Loads a chart part from the workbook archive and hands it to the concrete chart type it
 * contains. open parses the XML entry named by aSrc from zipPath, so setZipPath must be called
 * first. parse checks for a bar, then a line, then a pie chart, and creates the first match,
 * passing it the id and the same element. generateHtml and release forward to that inner chart.
 */
package service.documentpreview.office.model.excelx;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import service.documentpreview.office.utils.Utils;

public class Chart extends AbstractModel {

    protected ChartScript.ChartType mType;
    protected ChartScript mScript;
    protected String mId;
    /**
     * The concrete chart chosen by parse; it stays null if the part holds none of the three known
     * types.
     */
    private Chart mChart;

    public void open(String aSrc) throws Exception {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // chart XML comes from the opened file, so DTDs and entities are not honoured
        try {
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        dbFactory.setExpandEntityReferences(false);
        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        // The document root, not the chart element, is passed down, so subclasses search the whole
        // part.
        Document document = dBuilder.parse(Utils.getXmlFromZipFile(zipPath, aSrc));
        parse(document.getDocumentElement());
    }

    @Override
    public void parse(Element aChild) throws Exception {

        currentElement = aChild;

        // The order of these checks decides the type when several are present: a part with both
        // bar and line data is treated as a bar chart only.
        tmpNodeList = currentElement.getElementsByTagName("c:barChart");
        if (tmpNodeList.getLength() > 0) {
            mChart = new BarChart();
            // The id is copied before parsing because subclasses build their script during parse.
            // setId must therefore be called before open for the script to carry it.
            mChart.setId(mId);
            mChart.parse(currentElement);
            return;
        }
        tmpNodeList = currentElement.getElementsByTagName("c:lineChart");
        if (tmpNodeList.getLength() > 0) {
            mChart = new LineChart();
            mChart.setId(mId);
            mChart.parse(currentElement);
            return;
        }
        tmpNodeList = currentElement.getElementsByTagName("c:pieChart");
        if (tmpNodeList.getLength() > 0) {
            mChart = new PieChart();
            mChart.setId(mId);
            mChart.parse(currentElement);
            return;
        }

    }

    @Override
    public String generateHtml() throws Exception {
        if (mChart != null) {
            return mChart.generateHtml();
        }
        // Empty output when no known chart type was found.
        return "";
    }

    @Override
    public void release() {
        if (mChart != null) mChart.release();
    }

    public void setId(String aId) {
        mId = aId;
    }

    public String getId() {
        return mId;
    }

}
