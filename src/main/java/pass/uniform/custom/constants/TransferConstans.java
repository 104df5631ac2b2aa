/*
 * String keys naming the passport component's lifecycle, network service, base API and business
 * implementations.
 */
package pass.uniform.custom.constants;

public interface TransferConstans {
    String COMPONENT_IMPL_PASSPORT_ACTIVITYLIFECYCLE = "passport_activityLifeCycle";

    String PASSPORT_NET_SERVICE = "passport_net_service";

    String SERVICE_IMPL_PASSPORT_BASEAPI = "passport_baseApi";
    String PASSPORT_BUSINESS_PASS = "passport_business_pass";
}
