/*
 * Carries the result of an extension check, which is a single extension_id string, null until its
 * setter is called.
 */
package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;

public class ExtensionCheckModel extends BaseModel<ExtensionCheckModel> {

    private String extension_id;

    public String getExtension_id() {
        return extension_id;
    }

    public void setExtension_id(String extension_id) {
        this.extension_id = extension_id;
    }
}
