package zgxt.business.developmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import component.interfaces.ComponentTransfer;
import com.alvobex.passport.PassportSdk;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.LocalServer;
import zgxt.business.developmodel.presentation.view.activity.ChangeEnvironmentActivity;

/** The environment screen stores the API and web hosts it is given, and the next start of the screen uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangeEnvironmentTest {

    @Test
    public void hostSwitchIsStoredAndUsed() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        PassportSdk.init(app, false, "PASSPORT_APP_ID", "");
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ChangeEnvironmentActivity activity = Robolectric.buildActivity(ChangeEnvironmentActivity.class).setup().get();
        LocalServer server = LocalServer.start();
        String api = server.url(LocalServer.API), h5 = server.url(LocalServer.H5);
        ((EditText) activity.findViewById(R.id.change_environment_address)).setText(api);
        ((EditText) activity.findViewById(R.id.change_fe_environment_address)).setText(h5);
        activity.findViewById(R.id.ensure_change_button).performClick();
        assertEquals(api,
                SPUtils.getInstance("zgxt_sp_common_config").getString("server_host_address"));
        assertEquals(h5,
                SPUtils.getInstance("zgxt_sp_common_config").getString("fe_host_address"));

        ChangeEnvironmentActivity again = Robolectric.buildActivity(ChangeEnvironmentActivity.class).setup().get();
        assertEquals("当前Server地址：" + api,
                ((TextView) again.findViewById(R.id.current_address)).getText().toString());
        assertEquals("当前FE地址：" + h5,
                ((TextView) again.findViewById(R.id.current_fe_address)).getText().toString());
        server.stop();
    }
}
