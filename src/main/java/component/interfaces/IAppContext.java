/*
 * Supplies the application Context through its single method.
 */
package component.interfaces;

import android.content.Context;

/**
 * 提供应用的Context。
 */
public interface IAppContext {

    Context AppContext();
}
