/*
 * Exercises the message center after sign-in against the test server: the category list with
 * unread badges and mark-all-read, a category's messages and their link buttons, and the
 * notification switches. list() lays out the RecyclerView each time it is read, because rows exist
 * as children only after layout. Rows are looked up again after every change rather than kept, so
 * each check sees the current binding. Each switch test registers a real push service and waits
 * for the server call or the switch state, never for a fixed time.
 */
package zgxt.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalix.app.base.push.PushServiceImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import service.interfaces.ServiceTransfer;
import uniform.custom.widget.SwitchButton;
import zgxt.business.usercenter.view.activity.MessageCategoryActivity;
import zgxt.business.usercenter.view.activity.MessageCategoryDetailActivity;
import zgxt.business.usercenter.view.activity.NotificationSettingActivity;

/** The message center's screens: a category's messages and the notification switches. */
public class MessageCenterTest extends UsercenterTest {

    /**
     * measure(0, 0) passes UNSPECIFIED specs for both sides; the following layout at 720×1280
     * creates the visible rows, so getChildAt returns them.
     */
    private static RecyclerView list(android.app.Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void categoriesShowUnreadUntilAllAreReadAndOpenTheirMessages() {
        signIn();
        MessageCategoryActivity center = open(MessageCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCategoryActivity.class));
        // Two categories are expected, the first one still showing its unread badge.
        await(() -> list(center, R.id.swipe_target).getAdapter().getItemCount() == 2);
        View firstBadge = list(center, R.id.swipe_target).getChildAt(0).findViewById(R.id.category_msg_badge);
        assertEquals(View.VISIBLE, firstBadge.getVisibility());
        // Marking all as read hides this button once the server has answered, and then the first
        // badge must be gone.
        click(center, R.id.read_msg_lv);
        await(() -> center.findViewById(R.id.read_msg_lv).getVisibility() == View.GONE);
        assertEquals(View.GONE, list(center, R.id.swipe_target).getChildAt(0).findViewById(R.id.category_msg_badge).getVisibility());
        // The second category opens its detail screen with message id 2.
        list(center, R.id.swipe_target).getChildAt(1).performClick();
        assertEquals(2, next(MessageCategoryDetailActivity.class).getIntent().getIntExtra("messageId", 0));
    }

    @Test
    public void categoryShowsItsMessagesAndTheirButtonsOpenTheirLinks() {
        signIn();
        // The detail screen reads the category id and its title from these extras.
        MessageCategoryDetailActivity detail = open(MessageCategoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCategoryDetailActivity.class)
                        .putExtra("messageId", 2).putExtra("messagetype", "学习提醒"));
        await(() -> list(detail, R.id.swipe_target).getAdapter().getItemCount() == 2);
        RecyclerView messages = list(detail, R.id.swipe_target);
        assertEquals("今日任务", ((TextView) messages.getChildAt(0).findViewById(R.id.my_msgtitle_tv)).getText().toString());
        ServiceTransfer.$().setImplClassName("router", "com.zallalix.app.base.serviceimpl.RouterImpl"); // as ZgxtAppProxy does
        messages.getChildAt(0).findViewById(R.id.my_go_tv).performClick(); // its button opens the message's link
        assertEquals("com.zallalix.app.main.presentation.view.activity.MainActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchTurnsOffOnTheServer() {
        signIn();
        // The settings screen works through the push service, so a real one is registered first.
        ServiceTransfer.$().setImplClassInstance("push", new PushServiceImpl());
        NotificationSettingActivity settings = open(NotificationSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationSettingActivity.class));
        await(() -> list(settings, R.id.switch_list_recy).getAdapter().getItemCount() == 2);
        SwitchButton first = list(settings, R.id.switch_list_recy).getChildAt(0).findViewById(R.id.switch_swb);
        assertTrue(first.isChecked());
        list(settings, R.id.switch_list_recy).getChildAt(0).findViewById(R.id.switch_view).performClick();
        // The server must receive the change request before the switch shows off.
        await(() -> server.calls.contains(stubs.server.LocalServer.API + "message/mobile/changeset"));
        await(() -> !((SwitchButton) list(settings, R.id.switch_list_recy).getChildAt(0).findViewById(R.id.switch_swb)).isChecked());
    }

    @Test
    public void masterSwitchTurnedOnOnTheScreenRestoresAndFreesTheSwitches() {
        signIn();
        ServiceTransfer.$().setImplClassInstance("push", new PushServiceImpl());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With notifications off at the system level, the second switch opens unchecked.
        shadowOf(notifications).setNotificationsEnabled(false);
        NotificationSettingActivity settings = open(NotificationSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationSettingActivity.class));
        await(() -> list(settings, R.id.switch_list_recy).getAdapter().getItemCount() == 2);
        assertFalse(((SwitchButton) list(settings, R.id.switch_list_recy).getChildAt(1).findViewById(R.id.switch_swb)).isChecked());
        shadowOf(notifications).setNotificationsEnabled(true); // turned on while the screen stays in front
        // Tapping the master switch after re-enabling must restore the second switch to checked.
        click(settings, R.id.push_master_switch_view);
        await(() -> ((SwitchButton) list(settings, R.id.switch_list_recy).getChildAt(1).findViewById(R.id.switch_swb)).isChecked());
        // The restored switch must respond again: one tap turns it off.
        list(settings, R.id.switch_list_recy).getChildAt(1).findViewById(R.id.switch_view).performClick();
        await(() -> !((SwitchButton) list(settings, R.id.switch_list_recy).getChildAt(1).findViewById(R.id.switch_swb)).isChecked());
    }
}
