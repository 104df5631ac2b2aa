package uniform.custom.constants;

/**
 * 小打点常量的类
 *
 */
public interface KKBdStatisticsConstants {

}
