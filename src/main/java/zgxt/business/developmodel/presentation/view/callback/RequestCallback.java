/*
 * Lets a screen receive a formatted request result or an error message.
 */
package zgxt.business.developmodel.presentation.view.callback;

public interface RequestCallback {

    void showResult(String data);
    void showError(String data);
}
