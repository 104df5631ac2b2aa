/*
 * Groups one route path constant under a nested Test interface.
 */
package zgxt.business.hotfix.tinker.test;

/**
 * 包名： zgxt.business.hotfix.tinker.test
 */
public class Router {

     interface Test {
        String ROUTER_TEST_HOTFIX = "/hotfix/test";
    }
}
