package zgxt.business.live.constants;

/**
 * 包名： zgxt.business.live.constants
 */
public interface LiveBusinessConstants {

     //保存键盘的高度，用来当外部模拟键盘弹起时使用
     String NAVIGATION_HEIGHT = "navigation_height";
}
