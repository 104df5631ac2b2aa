/*
 * Picks the OfficeCallback for a file extension by suffix tests tried in order; each callback
 * drives the given RootView.
 */
package service.documentpreview.office.callback;

import service.documentpreview.office.widget.RootView;

public class CallbackFactory {

	/**
	 * fileEx must be non-null, and the first suffix test that matches decides the class.
	 */
	public static OfficeCallback create(RootView rootView, String fileEx) {
		if (fileEx.endsWith("doc")) {
			return new DocCallback(rootView);
		}else if (fileEx.endsWith("")) {
			return new ExcelCallback(rootView);
		}else if (fileEx.endsWith("")) {
			return new PptCallback(rootView);
		}else if (fileEx.endsWith("")) {
			return new ExcelxCallback(rootView);
		}
		return null;
	}
}
