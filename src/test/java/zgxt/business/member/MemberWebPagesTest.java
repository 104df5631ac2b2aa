/*
 * Robolectric tests for the member module's web screens. Each test reaches a screen through open,
 * which navigates an ARouter route with a url extra, waits for the started intent, builds that
 * activity from it and checks that its WebView loaded the url. The tests then call the page's
 * bridge through onExtraBridge and check what follows: a picker started for a result and answered
 * with a file, JavaScript evaluated back into the WebView, a toast, the latest dialog, an event on
 * the EventDispatcher singleton, or the activity finishing. Listeners on that singleton are
 * removed right after the call so they do not outlive the test.
 */
package zgxt.business.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.PassportTest;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.interfaces.ComponentTransfer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import service.extension.web.BaseWebActivity;
import stubs.server.LocalServer;

/** The member H5 screens open from their routes on their pages; the pages' bridge calls do their work. */
public class MemberWebPagesTest extends PassportTest {

    /**
     * Returns the screen of the given type opened for route and url. The type must also extend
     * BaseWebActivity, because the result is cast to it to read its WebView; otherwise the cast
     * throws ClassCastException.
     */
    private <T extends Activity> T open(Class<T> type, String route, String url) throws InterruptedException {
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        Application app = RuntimeEnvironment.getApplication();
        // Navigation uses the application context, so the start is recorded on the application's
        // shadow rather than on an activity. The title extra is a fixed value that no test checks.
        ARouter.getInstance().build(route).withString("url", url).withString("title", "t").navigation(app);
        Intent started = null;
        // ARouter may deliver the start later on the main looper, so this polls. Each pass runs
        // pending main-looper work and then takes the next recorded start. Forty passes with 25 ms
        // sleeps give it about one second.
        for (int i = 0; i < 40 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        // If no start was recorded within the polls, started is still null, and this line throws
        // NullPointerException rather than an assertion error.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The screen is built from the captured intent so that it sees the url and title extras;
        // setup runs it through create, start and resume.
        T activity = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Work posted during setup runs first, so the URL the WebView loaded last is the one the
        // page was asked to show.
        assertEquals(url, shadowOf(((BaseWebActivity) activity).getWebView()).getLastLoadedUrl());
        return activity;
    }

    @Test
    public void classExtensionShopAndExercisesOpenTheirPages() throws Exception {
        // Page paths are appended to the local server's H5 base, so every load stays on the test
        // server.
        String url = server.url(LocalServer.H5) + "courseExtension";
        Activity expand = open(zgxt.business.member.synchron.classexpand.presentation.view.activity.ClassExpandActivity.class,
                "/class/expand/webview", url);
        ((BaseWebActivity) expand).onBackClicked();
        // Back on the class-expand screen closes it. The shop and exercise screens are only
        // checked for opening.
        assertTrue(expand.isFinishing());
        open(zgxt.business.member.shoppackage.ShopPackageActivity.class, "/shop/package", server.url(LocalServer.H5) + "shop");
        open(zgxt.business.member.synchron.doexercise.presentation.view.activity.DoExerciseActivity.class, "/doexercise/webview", server.url(LocalServer.H5) + "exercise");
    }

    @Test
    public void exercisesPageGetsTheAddressesOfThePhotosItAskedFor() throws Exception {
        // Camera and storage permissions are granted first, so the album call can go on to start
        // its picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // A real 400 by 300 PNG is written with desktop ImageIO, so the picked file decodes as an
        // image.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        BaseWebActivity exercise = open(zgxt.business.member.synchron.doexercise.presentation.view.activity.DoExerciseActivity.class,
                "/doexercise/webview", server.url(LocalServer.H5) + "exercise");
        // Callback id cb1 and function onPhotos tell the page where to expect the answer.
        // page_size 2 allows two photos, while only one is returned below.
        exercise.onExtraBridge("do_exercise", "openPhotoAlbum", false, "cb1", "onPhotos", new JSONObject().fluentPut("page_size", 2));
        // The picker's own intent is handed back to receiveResult, so the result matches the
        // request the screen made.
        Intent pick = shadowOf(exercise).getNextStartedActivityForResult().intent;
        shadowOf(exercise).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The uploaded photo's address from the local server, under /img/0-, must appear in
        // JavaScript evaluated into the WebView. That shows the address was handed back to the
        // page.
        await(() -> String.valueOf(shadowOf(exercise.getWebView()).getLastEvaluatedJavascript()).contains(server.url("/img/0-")));
    }

    @Test
    public void exercisesPageClosesTheUploadDialogWhenNoPickedPhotoCanBeRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, a file that holds no image decodes to null, so the compressor fails on it
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty.jpg");
        // An empty file: its URI is valid, but it holds no image.
        photo.createNewFile();
        BaseWebActivity exercise = open(zgxt.business.member.synchron.doexercise.presentation.view.activity.DoExerciseActivity.class,
                "/doexercise/webview", server.url(LocalServer.H5) + "exercise");
        exercise.onExtraBridge("do_exercise", "openPhotoAlbum", false, "cb1", "onPhotos", new JSONObject().fluentPut("page_size", 1));
        Intent pick = shadowOf(exercise).getNextStartedActivityForResult().intent;
        shadowOf(exercise).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        awaitToast("上传图片失败");
        // After the failure toast, the dialog opened for the upload must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void membershipPageOffersTheDuplicateDialogAndClosesWhenTheMemberIsOpened() throws Exception {
        BaseWebActivity vip = open(zgxt.business.member.sevenvip.presentation.view.activity.SevenVipActivity.class,
                "/member/webview", server.url(LocalServer.H5) + "member-bar");
        // No callback id or function is passed; showing the dialog is the whole effect.
        vip.onExtraBridge("sevenvip_business", "showDuplicateDialog", false, "", "", new JSONObject());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's tvIKnow button dismisses it.
        dialog.findViewById(zgxt.business.member.R.id.tvIKnow).performClick();
        assertFalse(dialog.isShowing());

        List<Integer> events = new ArrayList<>();
        // Collects the type of each message delivered to this listener.
        EventListener listener = (EventMessage m) -> events.add(m.getType());
        // Registered only for type 11 and only around the finish call, so messages from other
        // steps or tests on the shared dispatcher are not counted.
        EventDispatcher.getInstance().addEventListener(11, listener);
        vip.onExtraBridge("sevenvip_business", "sevenvipfinish", false, "", "", new JSONObject().fluentPut("type", "1"));
        // Delivery may be posted to the main looper, so pending work runs before the listener is
        // removed.
        shadowOf(Looper.getMainLooper()).idle();
        EventDispatcher.getInstance().removeEventListener(11, listener);
        assertTrue(events.contains(11));
        assertTrue(vip.isFinishing());
    }

    /** The page may finish without a type: the membership and activation pages close all the same. */
    @Test
    public void membershipPagesCloseWhenFinishedWithoutAType() throws Exception {
        BaseWebActivity vip = open(zgxt.business.member.sevenvip.presentation.view.activity.SevenVipActivity.class,
                "/member/webview", server.url(LocalServer.H5) + "member-bar");
        vip.onExtraBridge("sevenvip_business", "sevenvipfinish", false, "", "", new JSONObject());
        assertTrue(vip.isFinishing());
        // The activation screen opens on its own route and must close on the same empty finish
        // call.
        BaseWebActivity activation = open(zgxt.business.member.sevenvip.presentation.view.activity.ActivationMemberActivity.class,
                "/activation/member/webview", server.url(LocalServer.H5) + "activation");
        activation.onExtraBridge("sevenvip_business", "sevenvipfinish", false, "", "", new JSONObject());
        assertTrue(activation.isFinishing());
    }

    @Test
    public void activationPageClosesTheMembershipPagesWhenActivated() throws Exception {
        BaseWebActivity activation = open(zgxt.business.member.sevenvip.presentation.view.activity.ActivationMemberActivity.class,
                "/activation/member/webview", server.url(LocalServer.H5) + "activation");
        List<Integer> events = new ArrayList<>();
        EventListener listener = (EventMessage m) -> events.add(m.getType());
        // Here a finish with type 1 on the activation screen is expected to send type 15, where
        // the membership screen sent 11.
        EventDispatcher.getInstance().addEventListener(15, listener);
        activation.onExtraBridge("sevenvip_business", "sevenvipfinish", false, "", "", new JSONObject().fluentPut("type", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        EventDispatcher.getInstance().removeEventListener(15, listener);
        assertTrue(events.contains(15));
        assertTrue(activation.isFinishing());
    }
}
