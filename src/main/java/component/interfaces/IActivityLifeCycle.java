/*
 * Callback set an app registers to hear activity lifecycle steps and activity results, and to
 * report which activity is current.
 */
package component.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity生命周期的公共处理，由应用实现并登记到{@link ComponentTransfer}。
 */
public interface IActivityLifeCycle {

    void onCreate(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    Activity getCurrentActivity();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
