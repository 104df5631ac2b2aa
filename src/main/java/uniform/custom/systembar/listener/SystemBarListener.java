/*
 * Called once per register call, on the main thread, after the decor view has run the posted task.
 */
package uniform.custom.systembar.listener;

/**
 * An activity that lays out its system bars once its window is ready.
 */
public interface SystemBarListener {
    void applyStatusBar(SystemBarConfig systemBarConfig);
}
