/*
 * Mutable holder for the download URL and md5 of a patch; TinkerService keeps one shared static
 * instance.
 */
package zgxt.business.hotfix.data;

import java.io.Serializable;

/**
 * 补丁版本实体类
 */

public class PatchInfo implements Serializable {
    public String downloadUrl;
    public String md5;
    public String versionName;
    public String patchMessage;

}
