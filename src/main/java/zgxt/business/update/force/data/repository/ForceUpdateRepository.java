/*
 * Forwards update-info requests unchanged to whichever ForceUpdateDataSource was passed in.
 * Callers depend only on the interface, and the concrete source is chosen at construction.
 */
package zgxt.business.update.force.data.repository;

public class ForceUpdateRepository implements ForceUpdateDataSource {

    private final ForceUpdateDataSource source;

    /**
     * 构造方法仅以 ForceUpdateDataSource 作为参数，在调用时将实现参数化注入
     */
    public ForceUpdateRepository(ForceUpdateDataSource dataSource) {

        this.source = dataSource;

    }

    @Override
    public void getForceUpdateInfo(GetForceUpdateInfoCallback callback) {
        source.getForceUpdateInfo(callback);
    }
}
