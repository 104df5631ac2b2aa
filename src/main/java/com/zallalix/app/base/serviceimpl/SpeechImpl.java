/*
 * Forwards speech requests to the SpeechManager singleton.
 */
package com.zallalix.app.base.serviceimpl;

import android.content.Context;

import service.interfaces.zgxt.ISpeechService;
import service.speech.SpeechManager;

public class SpeechImpl implements ISpeechService {

    @Override
    public void speakFreeTimeOut(String speech, Context ctx) {
        // speakFreeTimeOut calls play, while speak calls prepare, and isSpeaking reports
        // isPlaying.
        SpeechManager.getInstance().play(speech, ctx);
    }

    @Override
    public boolean isSpeaking() {
       return SpeechManager.getInstance().isPlaying();
    }

    @Override
    public void speak(String speech, Context ctx) {
        SpeechManager.getInstance().prepare(speech, ctx);
    }

    @Override
    public void stop() {
        SpeechManager.getInstance().stop();
    }
}
