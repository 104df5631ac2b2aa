/*
 * Contract with one call, initCrash, that sets up crash handling.
 */
package business.interfaces;

public interface ICrashBusiness {
    void initCrash();
}
