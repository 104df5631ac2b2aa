package business.interfaces;

/**
 * 广告
 */
public interface IAdManager {
}
