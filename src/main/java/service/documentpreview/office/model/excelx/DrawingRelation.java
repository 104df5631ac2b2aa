/*
 * Maps relationship ids to their targets for a drawing part, so an element that refers to another
 * part by id can be resolved to that target. parse reads the Relationship children of the given
 * element into the map, getTargetById looks one up, and release empties the map.
 */
package service.documentpreview.office.model.excelx;

import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DrawingRelation extends AbstractModel {

    private Map<String, String> mRelationMap;

    public DrawingRelation() {
        mRelationMap = new HashMap<String, String>();
    }

    @Override
    public void parse(Element aChild) throws Exception {
        currentElement = aChild;
        // Only direct Relationship children are read, and a repeated Id keeps the last target.
        tmpNodeList = (NodeList) xpath.evaluate("./Relationship", currentElement, XPathConstants.NODESET);
        for (int i = 0; i < tmpNodeList.getLength(); ++i) {
            tmpElement = (Element) tmpNodeList.item(i);
            String id = tmpElement.getAttribute("Id");
            String target = tmpElement.getAttribute("Target");
            mRelationMap.put(id, target);
        }
    }

    @Override
    public String generateHtml() throws Exception {
        return null;
    }

    @Override
    public void release() {
        mRelationMap.clear();
    }

    /**
     * Returns null for an id that was never parsed, and for every id after release.
     */
    public String getTargetById(String aId) {
        return mRelationMap.get(aId);
    }
}
