/*
 * Robolectric tests of the developer screens fed from real sources. Requests sent through
 * NetHelper to a LocalServer, or written with RequestUtil.saveRequestToLocalFile, fill
 * RequestListActivity. A log.txt in FileUtils' storage directory feeds CheckLogActivity's search,
 * and RequestDetailActivity sends again a request given by method and URL extras. setUp registers
 * the activityLifeCycle implementation by class name before any screen is built. The results come
 * from background threads and main-looper posts, so each test polls with await before it asserts.
 */
package zgxt.business.developmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.PassportSdk;

import component.interfaces.ComponentTransfer;
import component.net.NetHelper;
import component.net.callback.NetWorkCallback;
import component.net.util.RequestUtil;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.File;
import java.time.Duration;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.LocalServer;
import uniform.custom.utils.FileUtils;
import zgxt.business.developmodel.presentation.view.activity.CheckLogActivity;
import zgxt.business.developmodel.presentation.view.activity.RequestDetailActivity;
import zgxt.business.developmodel.presentation.view.activity.RequestListActivity;

/** The developer screens: the request log list, a request's detail and the log viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeveloperToolsTest {

    @Before
    public void setUp() {
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
    }

    /**
     * Runs up to 500 rounds. Each round sleeps 10 ms of real time for worker threads and advances
     * the main looper by 50 ms so posted tasks run. If the condition never holds it returns
     * quietly, and the assertion after it reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void requestListShowsTheLoggedRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        // App's application and ThreadManager are set up before any request is sent or logged.
        ThreadManager.init(app);
        LocalServer server = LocalServer.start();
        try {
            AtomicReference<Object> answer = new AtomicReference<>();
            NetHelper.getInstance().doGet().url(server.url(LocalServer.API + "message/mobile/set")).buildEvent()
                    .backOnMain(true).enqueue(new NetWorkCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            answer.set(o);
                        }
                    });
            await(() -> answer.get() != null);
        } finally {
            server.stop();
        }
        RequestListActivity activity = Robolectric.buildActivity(RequestListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(zgxt.business.developmodel.R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        TextView url = row.itemView.findViewById(zgxt.business.developmodel.R.id.request__interface);
        // The actual text is the failure message. Only the path end is compared because the host
        // and port belong to the LocalServer run.
        assertTrue(url.getText().toString(), url.getText().toString().endsWith("/naapi/message/mobile/set"));
    }

    /** A log of 70 requests: the list shows the 60 most recent, newest first. */
    @Test
    public void requestListShowsTheMostRecentRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        ThreadManager.init(app);
        // Seventy entries, r1 to r70 with time 1 to 70, are written in that order.
        for (int i = 1; i <= 70; i++) {
            RequestUtil.saveRequestToLocalFile("{\"state\":\"200\",\"method\":\"GET\",\"url\":\"http://h/r" + i + "\",\"time\":\"" + i + "\"}");
        }
        RequestListActivity activity = Robolectric.buildActivity(RequestListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(zgxt.business.developmodel.R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(60, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // Row 0 binding r70 shows the list is newest first. Because write order and time rise
        // together here, either one could account for that order.
        assertEquals("http://h/r70", ((TextView) row.itemView.findViewById(zgxt.business.developmodel.R.id.request__interface)).getText().toString());
    }

    @Test
    public void logViewerShowsTheLinesMatchingTheSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file exists before the activity is created, so the first load already sees it.
        // try-with-resources flushes and closes the writer before that.
        try (FileWriter writer = new FileWriter(new File(FileUtils.getStorageDir(app), "log.txt"))) {
            writer.write("start ok\nnet error 500\nstop ok\n");
        }
        CheckLogActivity activity = Robolectric.buildActivity(CheckLogActivity.class).setup().get();
        ((EditText) activity.findViewById(zgxt.business.developmodel.R.id.text_search_input)).setText("ok");
        TextView content = activity.findViewById(zgxt.business.developmodel.R.id.log_content);
        await(() -> content.getText().length() > 0);
        // Of the three lines, the two containing "ok" are kept with their trailing newlines, and
        // "net error 500" is dropped.
        assertEquals("start ok\nstop ok\n", content.getText().toString());
    }

    @Test
    public void requestDetailSendsAGetAndAPostAgainAndShowsTheirAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        ThreadManager.init(app);
        PassportSdk.init(app, false, "PASSPORT_APP_ID", ""); // as ZgxtAppProxy.initPassport does
        LocalServer server = LocalServer.start();
        try {
            // as the request log keeps them: a GET's url, a POST's url with "?" and its form
            String[][] entries = {{"GET", server.url(LocalServer.API + "message/mobile/setinfo?rid=g1"), "g1"},
                    {"POST", server.url(LocalServer.API + "message/mobile/setinfo") + "?{rid=p1}", "p1"}};
            // Each entry opens a fresh RequestDetailActivity. entry[2] must appear as a "rid" JSON
            // pair in the shown answer. For the POST, this means the form after "?" was parsed and
            // sent as the body.
            for (String[] entry : entries) {
                Intent intent = new Intent(app, RequestDetailActivity.class).putExtra("request_method", entry[0]).putExtra("request_url", entry[1]);
                TextView result = Robolectric.buildActivity(RequestDetailActivity.class, intent).setup().get()
                        .findViewById(zgxt.business.developmodel.R.id.request_result);
                // result is a new local in each loop pass, so the lambda waits on this entry's own
                // view.
                await(() -> result.getText().length() > 0);
                assertTrue(result.getText().toString(), result.getText().toString().contains("\"rid\":\"" + entry[2] + "\""));
            }
        } finally {
            server.stop();
        }
    }
}
