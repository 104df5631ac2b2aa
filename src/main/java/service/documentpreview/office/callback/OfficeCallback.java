/*
 * Document-loading events: content ready, tab names, height and size, failure, size changes and
 * status; implementations ignore those they don't need.
 */
package service.documentpreview.office.callback;

import java.util.List;

public interface OfficeCallback {

	public void onContentReady(String path);

	public void onTabsParsed(List<String> tabs);

	public void onHeightAndSize(int h, int w);

	public void onFailed(String path);

	public void onSizeChanged(int i, int totalSize);

	public void onStatusChanged(int status, String msg, int length);
}
