/*
 * Checks the developer environment screen end to end. Host strings typed into its two fields are
 * stored in the shared preferences file under server_host_address and fe_host_address, and a fresh
 * start of the screen shows them. Setup and the shared server come from PassportTest, which
 * provides open(), events(), await() and server. The @After method removes both keys so later
 * tests run against the default hosts.
 */
package zgxt.business.developmodel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvobex.passport.PassportTest;

import component.toolkit.utils.SPUtils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.server.LocalServer;
import zgxt.business.developmodel.presentation.view.activity.ChangeEnvironmentActivity;

/**
 * The environment screen stores the API and web hosts it is given, logs out, and the next start of the screen uses
 * them. The hosts given name the tests' shared server (the passport keeps the first host it reads).
 */
public class ChangeEnvironmentTest extends PassportTest {

    private static ChangeEnvironmentActivity screen() {
        // Each call starts a new activity instance, so the second call reads the stored hosts
        // back.
        return open(ChangeEnvironmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangeEnvironmentActivity.class));
    }

    @Test
    public void hostSwitchIsStoredAndUsed() {
        // The key is removed before opening, so the screen starts without a stored API host.
        SPUtils.getInstance("zgxt_sp_common_config").remove("server_host_address"); // a fresh install's hosts
        ChangeEnvironmentActivity activity = screen();
        // The list is taken before the click, and the wait below polls it until something is
        // reported.
        List<Object> loggedOut = events(5242881);
        // The hosts differ from server.url only in the host text. The stored strings and the
        // expected labels both use these localhost forms.
        String api = server.url(LocalServer.API).replace("127.0.0.1", "localhost");
        String h5 = server.url(LocalServer.H5).replace("127.0.0.1", "localhost");
        ((EditText) activity.findViewById(R.id.change_environment_address)).setText(api);
        ((EditText) activity.findViewById(R.id.change_fe_environment_address)).setText(h5);
        activity.findViewById(R.id.ensure_change_button).performClick();
        // The click writes the typed API host verbatim.
        assertEquals(api,
                SPUtils.getInstance("zgxt_sp_common_config").getString("server_host_address"));
        assertEquals(h5,
                SPUtils.getInstance("zgxt_sp_common_config").getString("fe_host_address"));
        // Waits for the logout that follows the switch before the screen is opened again.
        await(() -> !loggedOut.isEmpty());

        ChangeEnvironmentActivity again = screen();
        // The label is a fixed prefix followed by the stored host, so any change to either fails
        // this comparison.
        assertEquals("当前Server地址：" + api,
                ((TextView) again.findViewById(R.id.current_address)).getText().toString());
        assertEquals("当前FE地址：" + h5,
                ((TextView) again.findViewById(R.id.current_fe_address)).getText().toString());
    }

    /** SPUtils keeps its preferences across tests: the next tests start on the default hosts. */
    @After
    public void defaultHosts() {
        SPUtils.getInstance("zgxt_sp_common_config").remove("server_host_address");
        SPUtils.getInstance("zgxt_sp_common_config").remove("fe_host_address");
    }
}
