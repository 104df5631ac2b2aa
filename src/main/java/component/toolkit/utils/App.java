/*
 * Eager singleton with a public mutable field; app stays null until it is assigned.
 */
package component.toolkit.utils;

import android.app.Application;

/**
 * 持有应用的Application，由应用启动时设置。
 */
public class App {
    private static final App INSTANCE = new App();

    public Application app;

    public static App getInstance() {
        return INSTANCE;
    }
}
