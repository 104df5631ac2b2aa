/*
 * Speech playback contract with two ways to speak text, plus stop and an isSpeaking query.
 */
package service.interfaces.zgxt;

import android.content.Context;

public interface ISpeechService {
    void speak(String text, Context context);

    void speakFreeTimeOut(String text, Context context);

    void stop();

    boolean isSpeaking();
}
