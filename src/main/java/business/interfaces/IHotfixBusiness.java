/*
 * Contract with one call that checks whether a hot fix is needed.
 */
package business.interfaces;

/**
 * 热更新
 */
public interface IHotfixBusiness {
    void chekNeedHotfix();
}
