/*
 * Question type codes, plus a lookup map whose static block maps each of the six codes to that
 * same int.
 */
package com.lanberio.type;

import androidx.collection.ArrayMap;

/**
 * 问答消息类型
 */
public final class QuestionType {

    /***判断题1**/
    public static final int TYPE_JUDGE = 30;

    /****单选题**/
    public static final int TYPE_2 = 10;

    /**
     * 单选题2
     */
    public static final int TYPE_3 = 11;


    /**
     * 多选题
     */
    public static final int TYPE_4 = 12;

    /**
     * 简答题
     */
    public static final int TYPE_5 = 13;

    /**
     * 填空题
     */
    public static final int TYPE_6 = 14;

    /**
     * A lookup returns the key itself for a known type and null for anything else, so get(13)
     * gives 13 and get(20) gives null.
     */
    static public ArrayMap<Integer, Integer> questionMap = new ArrayMap<>();

    static {
        questionMap.put(TYPE_2, 10);
        questionMap.put(TYPE_3, 11);
        questionMap.put(TYPE_4, 12);
        questionMap.put(TYPE_5, 13);
        questionMap.put(TYPE_6, 14);
        questionMap.put(TYPE_JUDGE, 30);
    }
}
