/*
 * Holds one url string, null until set; nothing checks its form.
 */
package zgxt.business.usercenter.student.data.model;

/**
 * One uploaded image: its address.
 */
public class UploadEntity {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
