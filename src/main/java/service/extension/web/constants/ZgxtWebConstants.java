/*
 * Adds two string key constants, "id" and "uid", to the web panel constants.
 */
package service.extension.web.constants;

import service.web.constants.WebPanelConstants;

public interface ZgxtWebConstants extends WebPanelConstants {
    String ID = "id";
    String UID = "uid";
}
