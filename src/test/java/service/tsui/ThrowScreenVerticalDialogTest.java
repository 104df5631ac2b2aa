/*
 * Shows ThrowScreenVerticalDialog with two receiver beans, lays out its RecyclerView by hand and
 * clicks the second row. It expects the same bean object back through the item listener and the
 * dialog to close. The looper idle lets the show complete. The explicit measure and layout make
 * the list create its row views, since nothing else lays it out in the test.
 */
package service.tsui;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.App;
import service.tsui.view.R;
import service.tsui.view.dialog.ThrowScreenVerticalDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrowScreenVerticalDialogTest {

    @Test
    public void listsTheReceiversAndReportsThePickedOne() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ThrowScreenSearchDetailBean> devices = new ArrayList<>();
        for (String name : new String[]{"客厅电视", "卧室盒子"}) {
            ThrowScreenSearchDetailBean bean = new ThrowScreenSearchDetailBean();
            bean.setName(name);
            bean.setUid(name);
            devices.add(bean);
        }
        ThrowScreenSearchDetailBean[] picked = new ThrowScreenSearchDetailBean[1];
        ThrowScreenVerticalDialog dialog = new ThrowScreenVerticalDialog(activity);
        // A one-slot array lets the lambda store the picked bean, because a captured local must be
        // effectively final.
        dialog.setOnItemListener(info -> picked[0] = info);
        dialog.setScreenListData(devices, null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.rl_view);
        list.measure(0, 0);
        // A 1080x1920 layout binds both rows, so the child count is 2 and child 1 shows the second
        // bean.
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals("卧室盒子", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(1).performClick();
        // assertSame checks identity, so the dialog must hand back the list's own object and not
        // an equal one.
        assertSame(devices.get(1), picked[0]);
        assertFalse(dialog.isShowing());
    }
}
