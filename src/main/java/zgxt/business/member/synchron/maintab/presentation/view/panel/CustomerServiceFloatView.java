/*
 * Two-method contract for a floating panel that can be shown and hidden.
 */
package zgxt.business.member.synchron.maintab.presentation.view.panel;

public interface CustomerServiceFloatView {
    void show();

    void hide();
}
