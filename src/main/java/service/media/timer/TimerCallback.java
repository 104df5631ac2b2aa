/*
 * Callback that SleepTimer fires on each tick, on cancel and on every mode change.
 */
package service.media.timer;

public interface TimerCallback {

    void onTick();
}
