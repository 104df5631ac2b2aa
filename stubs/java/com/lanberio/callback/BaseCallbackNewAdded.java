/* Stand-in for the live-class SDK's BaseCallbackNewAdded (not served): audio players created or removed by the SDK. */
package com.lanberio.callback;

public interface BaseCallbackNewAdded {
    void notifyUISdk2CreateAudioPcm(String uid);

    void notifyUISdk2DeletAudioPcm(String uid);
}
