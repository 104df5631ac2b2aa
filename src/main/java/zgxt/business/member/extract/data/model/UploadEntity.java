/*
 * A Serializable holder with the single url field, which getUrl returns unchanged.
 */
package zgxt.business.member.extract.data.model;

import java.io.Serializable;

/**
 * One uploaded file of thirdparty/qiniu/batchupload: its URL on the file host.
 */
public class UploadEntity implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }
}
