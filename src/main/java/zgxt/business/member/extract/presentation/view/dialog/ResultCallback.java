/*
 * Generic callback: onResult delivers a value of type T, and onDone takes none.
 */
package zgxt.business.member.extract.presentation.view.dialog;

public interface ResultCallback<T> {

    void onDone();

    void onResult(T result);
}
