/*
 * Lifecycle observer whose three methods are called by androidx Lifecycle when the observed owner
 * starts, pauses or is destroyed.
 */
package zgxt.business.member.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface RecordLifecycleCallBack extends LifecycleObserver{
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause();
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestory();
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart();
}
