/*
 * Follows one student from non-member to member against a user-center server of the test's own.
 * The Me tab loads the signed-in student, and the permission checker then refuses a VIP lesson and
 * shows the membership offer, whose buy button opens the member-bar page. Once that server grants
 * VIP and the status is refreshed, the same check passes with no dialog, and the task tab opens
 * today's video with its lecture id. The finally block destroys the Me host, stops the server and
 * points the client back at the shared one.
 */
package zgxt.business.member.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import service.extension.web.BaseWebActivity;
import stubs.server.LocalServer;
import stubs.server.UsercenterEndpoints;
import zgxt.business.member.R;
import zgxt.business.member.learncenter.data.model.PermissionsBean;
import zgxt.business.member.learncenter.fragment.TaskFragment;
import zgxt.business.member.sevenvip.presentation.view.activity.SevenVipActivity;
import zgxt.business.member.MemberTest;
import zgxt.business.usercenter.mylisten.presentation.view.fragment.MyFragment;

/** VIP entitlement: a VIP lesson is refused with the membership offer until the signed-in student is a member. */
public class MemberPermissionCheckerTest extends MemberTest {

    @Test
    public void vipLessonIsRefusedWithTheMembershipOfferUntilTheStudentIsAMember() throws Exception {
        // memberships of this test only: a server of its own for the user center
        LocalServer own = ownServer();
        ActivityController<Host> me = Robolectric.buildActivity(Host.class);
        try {
            signIn();
            // the Me tab loads the signed-in student with its membership
            me.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
            // The student number arriving shows that the Me tab's load has finished before any
            // permission check runs.
            await(() -> "S1001".equals(BusinessTransfer.$().getUserCenter().getStudentNo()));

            PermissionsBean lesson = new PermissionsBean();
            // vip set to 1 makes the lesson members-only; the other permission fields keep their
            // defaults.
            lesson.vip = 1;
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The refusal and the offer dialog come from the same call, with the dialog shown over
            // the given screen.
            assertFalse(MemberPermissionChecker.INSTANCE.checkPermission(lesson, screen));
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            offer.findViewById(R.id.buyNowSmall).performClick();
            // The loaded URL must end with type 3, which is what the offer's small buy button asks
            // for.
            assertTrue(shadowUrl(next(SevenVipActivity.class)).endsWith("member-bar?type=3"));

            UsercenterEndpoints.grantVip(own, "S1001", "30");
            BusinessTransfer.$().getUserCenter().refreshVipStatus(null);
            // The refreshed status is awaited instead of read at once, so the next check sees
            // membership.
            await(() -> BusinessTransfer.$().getUserCenter().isVip());
            // Resetting makes the null check below prove that checkVip opened no dialog, rather
            // than finding the earlier offer.
            ShadowDialog.reset();
            assertTrue(MemberPermissionChecker.INSTANCE.checkVip(lesson, screen));
            assertTrue(ShadowDialog.getLatestDialog() == null);

            // the task tab then opens today's members-only video with its lecture's kid as the player's id
            TaskFragment tasks = new TaskFragment();
            Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, tasks).commitNow();
            RecyclerView today = tasks.requireView().findViewById(R.id.rl_today_task);
            await(() -> today.getAdapter() != null && today.getAdapter().getItemCount() == 2);
            today.measure(0, 0);
            // Laying the list out creates its rows, so the row-0 view holder exists to click.
            today.layout(0, 0, 1080, 4000);
            today.findViewHolderForAdapterPosition(0).itemView.performClick();
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // peek only looks at the started intent, while getNextStartedActivity takes it to read
            // the lecture's id extra.
            assertEquals("k1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
        } finally {
            me.destroy();
            own.stop();
            pointAtServer();
        }
    }

    private static String shadowUrl(BaseWebActivity page) {
        return org.robolectric.Shadows.shadowOf(page.getWebView()).getLastLoadedUrl();
    }
}
