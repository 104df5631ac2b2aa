/*
 * Base for the excerpt screen tests. Before each test it signs in, empties the server's like map
 * and installs a proxy user center; after each test it removes that user center and the stored
 * token.
 */
package zgxt.business.member.extract;

import business.interfaces.BusinessTransfer;
import business.interfaces.IUserCenter;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import component.toolkit.utils.SPUtils;
import org.junit.After;
import org.junit.Before;

import zgxt.business.usercenter.UsercenterTest;

/** The excerpt screens against stubs/server, signed in, no article liked, with a user center whose student has no picture nor diamond membership. */
public abstract class ExtractTest extends UsercenterTest {

    @Before
    public void plainUserCenter() throws Exception {
        signIn();
        ((Map<?, ?>) server.state.get("extract.likes")).clear();
        // The handler ignores which method was called and always returns an empty string, so only
        // IUserCenter methods returning String or Object can be called on it without a
        // ClassCastException.
        userCenter(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IUserCenter.class}, (proxy, method, args) -> ""));
    }

    @After
    public void noUserCenter() throws Exception {
        userCenter(null);
        SPUtils.getInstance("user_info").remove("token");
    }

    // the app's user center is not in the build yet
    private static void userCenter(Object userCenter) throws Exception {
        // Setting the field on the singleton through reflection replaces whatever instance it
        // held; null from the after hook clears it.
        Field field = BusinessTransfer.class.getDeclaredField("userCenter");
        field.setAccessible(true);
        field.set(BusinessTransfer.$(), userCenter);
    }
}
