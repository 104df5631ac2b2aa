/*
 * Int codes for answer results; true/false and choice codes overlap, so RESULTTRUE equals RESULTA
 * (0).
 */
package service.live.duobei.common;

public class AnswerType {
    public final static int RESULTTRUE = 0;
    public final static int RESULTFALSE = 1;
    public final static int RESULTA = 0;
    public final static int RESULTB = 1;
    public final static int RESULTC = 2;
    public final static int RESULTD = 3;
    public final static int RESULTE = 4;
}
