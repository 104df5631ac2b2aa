/*
 * Maps relationship ids to their target paths, read from a package relationships part. Drawings
 * use it to turn an r:embed or r:id into the part it points at.
 */
package service.documentpreview.office.model.excelx;

import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Relations extends XmlNodeParser {

	private Map<String, String> targetsById;

	public Relations() {
		this.targetsById = new HashMap<String, String>();
	}

	@Override
	public void load(Element e) throws Exception {
		this.element = e;
		this.elements = (NodeList) this.xpath.evaluate("./Relationship", this.element, XPathConstants.NODESET);
		for (int i = 0; i < this.elements.getLength(); i++) {
			this.currentElement = (Element) this.elements.item(i);
			// A repeated Id keeps the last Target, and getTarget returns null for an id that is
			// not in the part.
			this.targetsById.put(this.currentElement.getAttribute("Id"),
				this.currentElement.getAttribute("Target"));
		}

	}

	public void clear() {
		this.targetsById.clear();
	}

	public String getTarget(String id) {
		return this.targetsById.get(id);
	}
}
