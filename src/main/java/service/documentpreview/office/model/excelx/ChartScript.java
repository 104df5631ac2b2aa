/*
 * Builds a Highcharts script block as an HTML string from a chart id, a type, category labels and
 * a map from series name to value strings. ChartScriptBuilder collects these, and because the
 * constructor is private, build is the only way to create an instance. generate dispatches on the
 * type to one of four builders that concatenate the script text, passing labels through escapeJs
 * and values through jsNumber. The builders share the same axis, legend and series layout and
 * differ mainly in chart type and tooltip options.
 */
package service.documentpreview.office.model.excelx;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChartScript {

    private ChartType chartType;
    private List<String> categories;
    private Map<String, List<String>> seriesData;
    private String chartId;

    private ChartScript() {

    }

    /**
     * Setters return the builder so calls can be chained; any field left unset stays null, and
     * build does not check them.
     */
    public static class ChartScriptBuilder {
        private ChartType chartType = null;
        private List<String> categories = null;
        private Map<String, List<String>> seriesData = null;
        private String chartId;

        public ChartScript build() {
            ChartScript s = new ChartScript();
            s.chartId = chartId;
            s.chartType = chartType;
            s.categories = categories;
            s.seriesData = seriesData;
            return s;
        }

        public ChartScriptBuilder setChartId(String id)
        {
            chartId = id;
            return this;
        }

        public ChartScriptBuilder setChartType(ChartType type) {
            chartType = type;
            return this;
        }

        public ChartScriptBuilder setCategories(List<String> categories) {
            this.categories = categories;
            return this;
        }

        public ChartScriptBuilder setSeriesData(Map<String, List<String>> seriesData) {
            this.seriesData = seriesData;
            return this;
        }
    }

    public String generate() {
        // Categories may be null because the axis loops guard against it, but a missing id, type
        // or series map yields an empty string instead of a script. Types with no builder,
        // including the ChartType constant, also give an empty string.
        if (chartId == null || chartType == null || seriesData == null) {
            return "";
        }
        switch (chartType) {
            case Bar:
                return buildColumnScript();
            case BasicBar:
                return buildBarScript();
            case Pie:
                return buildPieScript();
            case Line:
                return  buildLineScript();
            default:
                return "";
        }
    }

    // Escapes text placed inside a single-quoted script string
    private static String escapeJs(String text) {
        // Backslashes are escaped first so the ones added for quotes and line breaks are not
        // doubled. Writing "<" as \x3c keeps a label containing "</script>" from ending the
        // enclosing script element. Example: it's<b> becomes it\'s\x3cb>.
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r")
                .replace("\n", "\\n").replace("<", "\\x3c");
    }

    /**
     * Accepts an optional sign, then digits with an optional point and fraction or a leading
     * point, then an optional exponent, such as -3, 2., .5 or 1.5e3.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    // Writes a data value as a script number literal, or null when it is not numeric
    private static String jsNumber(String value) {
        if (value == null) {
            return "null";
        }
        // Surrounding spaces are trimmed and a leading plus is removed, so " +1.5e3 " becomes
        // 1.5e3. A value such as "12%" becomes null, so a non-numeric cell leaves an empty point
        // rather than broken script.
        String trimmed = value.trim();
        if (!NUMBER.matcher(trimmed).matches()) {
            return "null";
        }
        return trimmed.startsWith("+") ? trimmed.substring(1) : trimmed;
    }

    /**
     * Draws one pie slice per series, labelled with the series name and sized by its first value,
     * so each value list needs at least one entry or get(0) throws IndexOutOfBoundsException. The
     * call is not wrapped in a ready callback, so the element with chartId has to exist when the
     * script runs.
     */
    private String buildPieScript() {
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("<script>\n");
        scriptBuilder.append("$('#"+ this.chartId + "').highcharts({\n");

        scriptBuilder.append("title: {" + "\n" +"text: ''" + "\n" +"},");

        //tooltip
        scriptBuilder.append("       tooltip: {\n" +
                "    \t    pointFormat: '{series.name}: <b>{point.percentage:.1f}%</b>'\n" +
                "        },\n" +
                "        plotOptions: {\n" +
                "            pie: {\n" +
                "                dataLabels: {\n" +
                "                    format: '<b>{point.name}</b>: {point.percentage:.1f} %'\n" +
                "                }\n" +
                "            }\n" +
                "        },\n"
        );

        scriptBuilder.append("series: [{\n");
        scriptBuilder.append("type:'pie'," + "\n");

        scriptBuilder.append("data:["+"\n");

        for (String s : seriesData.keySet()) {
            // Slices follow the key order of the series map.
            scriptBuilder.append("['" + escapeJs(s) + "'," + jsNumber(seriesData.get(s).get(0)) + "],\n");
        }

        scriptBuilder.append("]\n").append("}]\n");
        scriptBuilder.append("});\n");
        scriptBuilder.append("</script>\n");

        return scriptBuilder.toString();
    }

    /**
     * Horizontal bar chart with one x-axis category per label, one series per map entry, a
     * right-aligned vertical legend and empty titles.
     */
    private String buildBarScript() {
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("<script>\n");
        scriptBuilder.append("$(function () {\n");
        scriptBuilder.append("$('#"+ this.chartId + "').highcharts({\n");
        scriptBuilder.append("chart: {" + "\n type: 'bar'\n},\n");
        scriptBuilder.append("title: {" + "\n" + "text: ''" + "\n" +"},");
        scriptBuilder.append("xAxis: {" + "\n");
        scriptBuilder.append("categories:[");
        // Every element, the last included, is followed by a comma, so the array literals end with
        // a trailing comma.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            scriptBuilder.append("'" + escapeJs(categories.get(i)) + "',");
        }
        scriptBuilder.append("]\n");
        scriptBuilder.append("},\n");
        scriptBuilder.append("yAxis: {" + "\ntitle: {" +"\ntext: ''" + "\n}\n},");

        scriptBuilder.append("        legend: {\n" +
                "            layout: 'vertical',\n" +
                "            align: 'right',\n" +
                "            verticalAlign: 'middle',\n" +
                "            borderWidth: 0\n" +
                "        },\n");

        scriptBuilder.append("series: [\n");

        for ( String s : seriesData.keySet()) {
            scriptBuilder.append( "{ name:'" + escapeJs(s) +"',\n");
            scriptBuilder.append("data:[");
            List<String> data = seriesData.get(s);
            // Every value is written through jsNumber, so positions stay aligned with the
            // categories even where a value is not numeric.
            for (int i = 0; i < data.size(); i++) {
                scriptBuilder.append(jsNumber(data.get(i)));
                scriptBuilder.append(",");
            }
            scriptBuilder.append("]\n");
            scriptBuilder.append("},\n");
        }
        scriptBuilder.append("]");
        scriptBuilder.append("});\n");
        scriptBuilder.append("});\n");
        scriptBuilder.append("</script>\n");

        return scriptBuilder.toString();
    }

    /**
     * Same layout as the bar script but with no chart type entry, so the library's default line
     * series is drawn.
     */
    private String buildLineScript() {
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("<script>\n");
        scriptBuilder.append("$(function () {\n");
        scriptBuilder.append("$('#"+ this.chartId + "').highcharts({\n");
        scriptBuilder.append("title: {" + "\n" + "text: ''" + "\n" +"},");
        scriptBuilder.append("xAxis: {" + "\n");
        scriptBuilder.append("categories:[");
        for (int i = 0; categories != null && i < categories.size(); i++) {
            scriptBuilder.append("'" + escapeJs(categories.get(i)) + "',");
        }
        scriptBuilder.append("]\n");
        scriptBuilder.append("},\n");
        scriptBuilder.append("yAxis: {" + "\ntitle: {" +"\ntext: ''" + "\n}\n},");

        scriptBuilder.append("        legend: {\n" +
                "            layout: 'vertical',\n" +
                "            align: 'right',\n" +
                "            verticalAlign: 'middle',\n" +
                "            borderWidth: 0\n" +
                "        },\n");

        scriptBuilder.append("series: [\n");

        for ( String s : seriesData.keySet()) {
            scriptBuilder.append( "{ name:'" + escapeJs(s) +"',\n");
            scriptBuilder.append("data:[");
            List<String> data = seriesData.get(s);
            for (int i = 0; i < data.size(); i++) {
                scriptBuilder.append(jsNumber(data.get(i)));
                scriptBuilder.append(",");
            }
            scriptBuilder.append("]\n");
            scriptBuilder.append("},\n");
        }
        scriptBuilder.append("]");
        scriptBuilder.append("});\n");
        scriptBuilder.append("});\n");
        scriptBuilder.append("</script>\n");

        return scriptBuilder.toString();
    }

    /**
     * Vertical column chart: on top of the bar layout it adds a shared HTML tooltip showing each
     * series value to one decimal, and column padding with no border.
     */
    private String buildColumnScript() {
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("<script>\n");
        scriptBuilder.append("$(function () {\n");
        scriptBuilder.append("$('#"+ this.chartId + "').highcharts({\n");
        scriptBuilder.append("chart: {" + "\n type: 'column'\n},\n");
        scriptBuilder.append("title: {" + "\n" + "text: ''" + "\n" +"},");
        scriptBuilder.append("xAxis: {" + "\n");
        scriptBuilder.append("categories:[");
        for (int i = 0; categories != null && i < categories.size(); i++) {
            scriptBuilder.append("'" + escapeJs(categories.get(i)) + "',");
        }
        scriptBuilder.append("]\n");
        scriptBuilder.append("},\n");
        scriptBuilder.append("yAxis: {" + "\ntitle: {" +"\ntext: ''" + "\n}\n},");

        scriptBuilder.append("        tooltip: {\n" +
                "            headerFormat: '<span style=\"font-size:10px\">{point.key}</span><table><tbody>',\n" +
                "            pointFormat: '<tr><td style=\"color:{series.color};padding:0\">{series.name}: </td>' +\n" +
                "                '<td style=\"padding:0\"><b>{point.y:.1f}</b></td></tr>',\n" +
                "            footerFormat: '</tbody></table>',\n" +
                "            shared: true,\n" +
                "            useHTML: true\n" +
                "        },\n" +
                "        plotOptions: {\n" +
                "            column: {\n" +
                "                pointPadding: 0.2,\n" +
                "                borderWidth: 0\n" +
                "            }\n" +
                "        },\n");

        scriptBuilder.append("        legend: {\n" +
                "            layout: 'vertical',\n" +
                "            align: 'right',\n" +
                "            verticalAlign: 'middle',\n" +
                "            borderWidth: 0\n" +
                "        },\n");

        scriptBuilder.append("series: [\n");

        for ( String s : seriesData.keySet()) {
            scriptBuilder.append( "{ name:'" + escapeJs(s) +"',\n");
            scriptBuilder.append("data:[");
            List<String> data = seriesData.get(s);
            for (int i = 0; i < data.size(); i++) {
                scriptBuilder.append(jsNumber(data.get(i)));
                scriptBuilder.append(",");
            }
            scriptBuilder.append("]\n");
            scriptBuilder.append("},\n");
        }
        scriptBuilder.append("]");
        scriptBuilder.append("});\n");
        scriptBuilder.append("});\n");
        scriptBuilder.append("</script>\n");

        return scriptBuilder.toString();
    }

    /**
     * Bar is rendered as vertical columns and BasicBar as horizontal bars; ChartType has no
     * builder and yields an empty script.
     */
    public enum ChartType {
        Bar, Line, Pie, ChartType, BasicBar
    }
}
