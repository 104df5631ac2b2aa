/*
 * Adds nothing to BaseWebFragment; all behavior comes from the base class.
 */
package zgxt.business.join.webview.presentation.view.fragment;

import service.extension.web.BaseWebFragment;

public class JoinFragment extends BaseWebFragment {
}
