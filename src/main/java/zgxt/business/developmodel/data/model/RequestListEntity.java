/*
 * Holds one logged request's fields as strings and orders entities by their time value, largest
 * first.
 */
package zgxt.business.developmodel.data.model;

/**
 * One logged request: its state, method, headers, URL (POST parameters after "?") and time in milliseconds. Sorted
 * newest first.
 */
public class RequestListEntity implements Comparable<RequestListEntity> {
    private String state, method, headers, url, time;

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getHeaders() { return headers; }
    public void setHeaders(String headers) { this.headers = headers; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    @Override
    public int compareTo(RequestListEntity o) {
        // The arguments are swapped to sort newest first: this.time 2000 and o.time 1000 give
        // compare(1000, 2000) < 0, so this comes first; a null time counts as 0 and sorts after
        // any positive time, and a non-numeric time makes parseLong throw.
        return Long.compare(o.time == null ? 0 : Long.parseLong(o.time), time == null ? 0 : Long.parseLong(time));
    }
}
