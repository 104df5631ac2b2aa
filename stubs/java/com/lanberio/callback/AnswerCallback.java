/* Stand-in for the live-class SDK's AnswerCallback (not served): result of a sent answer. */
package com.lanberio.callback;

public interface AnswerCallback {
    void answerSuccess();

    void answerFial();
}
