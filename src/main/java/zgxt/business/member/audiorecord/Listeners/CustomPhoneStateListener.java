/*
 * Forwards telephony call-state changes to a RecordCallback, calling onPhoneCall for every state
 * other than idle, that is ringing or off-hook.
 */
package zgxt.business.member.audiorecord.Listeners;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import zgxt.business.member.audiorecord.callback.RecordCallback;

/**
 * Pauses the recording when a call rings or is taken.
 */
public class CustomPhoneStateListener extends PhoneStateListener {
    private RecordCallback callback;

    public CustomPhoneStateListener(RecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE && callback != null) {
            callback.onPhoneCall();
        }
    }

    /**
     * After this, call states are ignored because the callback is null.
     */
    public void unregister() {
        callback = null;
    }
}
