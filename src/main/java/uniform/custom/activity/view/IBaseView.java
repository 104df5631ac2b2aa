/*
 * Declares the calls a presenter makes on its screen; none of them return a value.
 */
package uniform.custom.activity.view;

/**
 * What every screen of a presenter offers: a loading dialog and a short message.
 */
public interface IBaseView {
    void showdialogLoading();

    void dissDialogLoading();

    void toast(String message);
}
