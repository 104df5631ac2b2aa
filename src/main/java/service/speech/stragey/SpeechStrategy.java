/*
 * Contract for a speech output back end: set it up with a Context, speak text, ask whether output
 * is active, and stop it.
 */
package service.speech.stragey;

import android.content.Context;

public interface SpeechStrategy {

    /**
     * init :init entry
     */
    public void init(Context ctx);

    /**
     * speak
     */
    public void speak(String txt,Context ctx);

    public boolean isSpeaking();

    public void stop() ;

    /**
     * speak
     */
    public void speakFreeTimeOut(String txt,Context ctx);
}
