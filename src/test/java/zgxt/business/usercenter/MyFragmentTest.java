/*
 * Tests the Me tab by adding MyFragment to a Host activity; open builds the host and commits the
 * fragment at once so its view exists on return, and close destroys that host after each test.
 * Signed out, the tab shows the prompt, two placeholder membership cards and a login entry. Signed
 * in, it shows the student's name, grade, card and unread dot, keeps the card through a user-info
 * refresh, and its three entries open HybridWebActivity pages.
 */
package zgxt.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.presentation.view.activity.LoginActivity;
import com.zallalix.app.base.webview.HybridWebActivity;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.net.util.OkHttpUtil;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;
import stubs.server.LocalServer;
import stubs.server.UsercenterEndpoints;
import uniform.custom.config.ServerConfig;
import zgxt.business.usercenter.mylisten.presentation.view.fragment.MyFragment;

/** The Me tab (MyFragment, as MainActivity adds it). */
public class MyFragmentTest extends UsercenterTest {
    /**
     * Set by open, which each test calls, so close destroys it without a check.
     */
    private ActivityController<Host> host;

    private MyFragment open() {
        host = Robolectric.buildActivity(Host.class).setup();
        MyFragment fragment = new MyFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @After
    public void close() {
        host.destroy();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutShowsThePromptAndTheHeaderOpensLogin() {
        MyFragment my = open();
        assertEquals("未登录", text(my.getView(), R.id.my_username_tv));
        // Signed out, the card list holds two placeholders.
        assertEquals(2, ((RecyclerView) my.getView().findViewById(R.id.vipRecycle)).getAdapter().getItemCount());
        my.getView().findViewById(R.id.rl_login).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void signedInShowsTheStudentItsMembershipAndTheUnreadDot() {
        signIn();
        // A new server, whose hosts from proxyMap are installed on OkHttpUtil with apiBaseUrl
        // pointed at it.
        LocalServer fresh = LocalServer.start(); // all its messages unread
        try {
            Map<String, Object> hosts = fresh.proxyMap();
            hosts.put(ServerConfig.HostUrls.apiBaseUrl, fresh.url(LocalServer.API));
            OkHttpUtil.getInstance().setProxy(hosts);
            // 30 days of membership give the card's 30-day expiry text read below.
            UsercenterEndpoints.grantVip(fresh, "S1001", "30");
            View my = open().getView();
            RecyclerView cards = my.findViewById(R.id.vipRecycle);
            await(() -> "小明".equals(text(my, R.id.my_username_tv)) && cards.getAdapter().getItemCount() == 1);
            assertEquals("三年级", text(my, R.id.my_grade_tv));
            // The list is measured and laid out by hand at 720 by 400, so its first child exists
            // to read.
            cards.measure(0, 0);
            cards.layout(0, 0, 720, 400);
            assertEquals("您的会员还有30天到期", text(cards.getChildAt(0), R.id.tvEndTime));
            await(() -> my.findViewById(R.id.my_msg_read_state_iv).getVisibility() == View.VISIBLE);
        } finally {
            fresh.stop();
        }
    }

    @Test
    public void aUserInfoRefreshKeepsTheStudentsCards() {
        signIn();
        RecyclerView cards = open().getView().findViewById(R.id.vipRecycle);
        await(() -> cards.getAdapter().getItemCount() == 1); // the student's one card, not the two placeholders
        int[] told = {0};
        EventListener refreshed = event -> told[0]++;
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_REFRESH_USER_INFO, refreshed);
        PassportManager.getInstance().addRefreshUserInfoListener(true, 3145728); // as the tab does once the student is edited
        // Waits for exactly one refresh event before checking the student's card was not replaced
        // by placeholders.
        await(() -> told[0] == 1);
        // Unregistered so later events no longer count into this test's counter.
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_REFRESH_USER_INFO, refreshed);
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void signedInEntriesOpenTheirWebPages() throws InterruptedException {
        signIn();
        View my = open().getView();
        // Entries and page names pair by index.
        int[] entries = {R.id.my_invitation_layout, R.id.my_balance_layout, R.id.bind_assistant_layout};
        String[] pages = {"invite-new", "balance", "addAssistant"};
        for (int i = 0; i < entries.length; i++) {
            Thread.sleep(510); // the tab ignores a second tap within 500 ms
            my.findViewById(entries[i]).performClick();
            HybridWebActivity page = next(HybridWebActivity.class);
            // Each entry must load the H5 URL built from its page name.
            assertEquals(ServiceTransfer.$().getBaseApi().buildH5Url(pages[i]), shadowOf(page.getWebView()).getLastLoadedUrl());
        }
    }
}
