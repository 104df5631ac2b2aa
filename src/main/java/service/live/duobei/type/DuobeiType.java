/*
 * String tags that name the old Duobei variant and the big-screen one.
 */
package service.live.duobei.type;

public class DuobeiType {
    public static final String OLD_DUOBEI = "old_duobei";
    public static final String BIG_SCREEN_DUOBEI = "big_screen_duobei";
}
