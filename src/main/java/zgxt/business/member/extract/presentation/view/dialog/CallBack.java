/*
 * Result callback: confirm carries a value of type T, cancel carries none.
 */
package zgxt.business.member.extract.presentation.view.dialog;

public interface CallBack<T> {

    void confirm(T t);

    void cancel();

}
