package com.lanberio.callback;

/** Stand-in for the live-class SDK's AnswerCallback (not served): result of a sent answer. */
public interface AnswerCallback {
    void answerSuccess();

    void answerFial();
}
