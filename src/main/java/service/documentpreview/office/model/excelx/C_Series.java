/*
 * Reads one chart series: its title, its multi-level category labels and its cached values. parse
 * runs XPath relative to the series element, wraps each point in a C_Pt, and places points by
 * their own index, so sparse caches keep their positions. BarChart reads the results through
 * getSeriesText, getCategory and getValue after parse.
 */
package service.documentpreview.office.model.excelx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class C_Series extends AbstractModel {

    private String seriesText;
    private int ptCount;
    /**
     * One list per category level. Each list is indexed by point idx and may hold null gaps.
     */
    private List<List<C_Pt>> multiCategory;
    private List<String> valueList;

    public C_Series() {
        // Used when the category cache gives no point count.
        ptCount = 100;
        multiCategory = new ArrayList<List<C_Pt>>();
    }

    @Override
    public void parse(Element aChild) throws Exception {
        currentElement = aChild;
        // Only the first cached title text is used; without one, seriesText stays null.
        tmpNodeList = (NodeList) xpath.evaluate("./tx/strRef/strCache/pt/v", currentElement, XPathConstants.NODESET);
        if (tmpNodeList.getLength() > 0) {
            seriesText = tmpNodeList.item(0).getTextContent();
        }
        tmpElement = (Element) xpath.evaluate("./cat/multiLvlStrRef/multiLvlStrCache/ptCount", currentElement, XPathConstants.NODE);
        if (tmpElement != null) {
            // A missing or non-numeric val makes Integer.valueOf throw NumberFormatException,
            // which aborts parse.
            ptCount = Integer.valueOf(tmpElement.getAttribute("val"));
        }
        tmpNodeList = (NodeList) xpath.evaluate("./cat/multiLvlStrRef/multiLvlStrCache/lvl", currentElement, XPathConstants.NODESET);
        for (int i = 0; i < tmpNodeList.getLength(); i++) {
            tmpElement = (Element) tmpNodeList.item(i);
            NodeList list = tmpElement.getElementsByTagName("c:pt");
            List<C_Pt> ptList = new ArrayList<C_Pt>(list.getLength());
            for (int j = 0; j < list.getLength(); j++) {
                Element e = (Element) list.item(j);
                C_Pt pt = new C_Pt();
                pt.parse(e);
                // Each point is stored at its idx; indexes with no point are left as null.
                putAt(ptList, pt.getIndex(), pt);
            }
            multiCategory.add(ptList);
        }
        tmpNodeList = (NodeList) xpath.evaluate("./val/numRef/numCache/pt", currentElement, XPathConstants.NODESET);
        // The size given here is capacity only. Points are placed by idx, so values at idx 0 and 2
        // give [v0, null, v2].
        valueList = new ArrayList<String>(tmpNodeList.getLength());
        for (int i = 0; i < tmpNodeList.getLength(); i++) {
            tmpElement = (Element) tmpNodeList.item(i);
            C_Pt pt = new C_Pt();
            pt.parse(tmpElement);
            putAt(valueList, pt.getIndex(), pt.getContent());
        }
    }

    /**
     * Pads the list with nulls until index is valid, then sets it. For example, index 3 on an
     * empty list adds four nulls and fills slot 3. A repeated index keeps the later item, and a
     * negative index makes set throw IndexOutOfBoundsException.
     */
    private static <T> void putAt(List<T> list, int index, T item) {
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, item);
    }

    public String getSeriesText() {
        return seriesText;
    }

    /**
     * Joins the labels of every level for each point. Example: levels ["A","B"] and ["x","y"] give
     * ["Ax","By"]. The first level sets the count; a level adds nothing where it holds no point.
     */
    public List<String> getCategory() {
        if (multiCategory.size() <= 0) {
            return null;
        }
        List<String> category = new ArrayList<String>();
        for (int i = 0; i < multiCategory.get(0).size(); ++i) {
            StringBuilder str = new StringBuilder();
            for (int j = 0; j < multiCategory.size(); ++j) {
                List<C_Pt> level = multiCategory.get(j);
                if (i < level.size() && level.get(i) != null) {
                    str.append(level.get(i).getContent());
                }
            }
            category.add(str.toString());
        }
        return category;
    }

    /**
     * Null before parse; otherwise it may hold nulls where the cache skipped an index.
     */
    public List<String> getValue() {
        return valueList;
    }

    @Override
    public String generateHtml() throws Exception {
        return null;
    }

    @Override
    public void release() {

    }

}
