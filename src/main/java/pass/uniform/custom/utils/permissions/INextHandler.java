/*
 * Callback pair for continuing after the user agrees or refuses.
 */
package pass.uniform.custom.utils.permissions;

public interface INextHandler {
    void agreeHandlerNext();

    void refuseHandlerNext();
}
