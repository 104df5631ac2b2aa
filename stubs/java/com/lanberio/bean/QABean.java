/* Stand-in for the live-class SDK's QABean (not served): a question and its answer. */
package com.lanberio.bean;

public class QABean {
    public String id;
    public long ts;
    public QuestionInfo questionInfo;
    public AnswerInfo answerInfo;

    public static class QuestionInfo {
        public String content;
        public String userName;
    }

    public static class AnswerInfo {
        public String content;
        public String userName;
    }
}
