/*
 * Integer codes 0 and 1 for the DUOBEI and CLASS_IN live types.
 */
package service.live.strategy;

public class LiveType {
    public static final int DUOBEI = 0;
    public static final int CLASS_IN = 1;
}
