/*
 * Opens the user center's web screens through ARouter and checks what each loads or does. page
 * routes a path with a url extra built from the route's last segment on the shared server, takes
 * the started activity and asserts its web view loaded that url. The bridge tests call
 * onExtraBridge directly with the module, action and JSON a page would send. The photo test chains
 * the pick result, CropActivity and the crop result back into the profile screen, then waits for
 * JavaScript that carries an uploaded image URL from the server.
 */
package zgxt.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.zallalix.app.base.webview.HybridWebActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;
import zgxt.business.usercenter.invite.presentation.view.activity.CropActivity;
import zgxt.business.usercenter.student.presentation.view.activity.EditStudentInfoActivity;
import zgxt.business.usercenter.view.activity.AddressHomeActivity;
import zgxt.business.usercenter.view.activity.CustomerServiceActivity;
import zgxt.business.usercenter.view.activity.EditAddressActivity;
import zgxt.business.usercenter.view.activity.FmGiftActivity;
import zgxt.business.usercenter.view.activity.FmGiftListActivity;

/**
 * The user center's web pages open from their routes with the page they are given (the gift pages' rule button opens
 * the rule page); customer service dials; the profile page's photo is picked, cropped, compressed and uploaded.
 */
public class WebScreensTest extends UsercenterTest {

    private static <T extends BaseWebActivity> T page(String route, Class<T> screen) {
        // For /userCenter/addressHome the url ends in /h5/v2/addressHome on the server.
        String url = server.url("/h5/v2/" + route.substring(route.lastIndexOf('/') + 1));
        ARouter.getInstance().build(route).withString("url", url).navigation();
        T activity = next(screen);
        assertEquals(url, shadowOf(activity.getWebView()).getLastLoadedUrl());
        return activity;
    }

    @Test
    public void pagesOpenFromTheirRoutes() {
        page("/userCenter/addressHome", AddressHomeActivity.class);
        page("/userCenter/editAddress", EditAddressActivity.class);
        // tv_right_title is the rule button; both gift pages must open the gift-rule H5 page.
        click(page("/userCenter/fmReveice", FmGiftActivity.class), R.id.tv_right_title);
        assertEquals(ServiceTransfer.$().getBaseApi().buildH5Url("gift-rule"), shadowOf(next(HybridWebActivity.class).getWebView()).getLastLoadedUrl());
        click(page("/userCenter/giftList", FmGiftListActivity.class), R.id.tv_right_title);
        assertEquals(ServiceTransfer.$().getBaseApi().buildH5Url("gift-rule"), shadowOf(next(HybridWebActivity.class).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void customerServiceDialsTheNumberThePageGives() {
        // With CALL_PHONE granted, the bridge's number must start an ACTION_CALL on a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        CustomerServiceActivity service = page("/userCenter/customerService", CustomerServiceActivity.class);
        // Module, action, a false flag, no callback names, and the JSON the page sends.
        service.onExtraBridge("customer_service", "cellPhone", false, null, null, JSONObject.parseObject("{\"phone\":\"4000000000\"}"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void profilePageClosesWhenThePageFinishesTheSevenDayMembership() {
        EditStudentInfoActivity edit = page("/userCenter/editStudent", EditStudentInfoActivity.class);
        // An empty JSON object is enough; the action alone must finish the screen.
        edit.onExtraBridge("edit_student_info", "sevenvipfinish", false, null, null, new JSONObject());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void pickedPhotoIsCroppedCompressedUploadedAndHandedToThePage() throws Exception {
        // All three permissions are granted so picking the photo goes ahead without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // A real 400 by 300 PNG in the files directory, so cropping and compression have pixels to
        // decode.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        EditStudentInfoActivity edit = page("/userCenter/editStudent", EditStudentInfoActivity.class);
        // cb1 and onPhoto are passed as the page would pass its callback names.
        edit.onExtraBridge("edit_student_info", "selectPictures", false, "cb1", "onPhoto", null);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The picker's intent is answered with the file's URI, which must make the screen start
        // the crop for a result.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The crop's result code and intent are fed back to the profile screen under the crop
        // intent.
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The uploaded image's URL under /img/0- must reach the page through evaluated JavaScript;
        // String.valueOf keeps the check from failing on null before any script runs.
        await(() -> String.valueOf(shadowOf(edit.getWebView()).getLastEvaluatedJavascript()).contains(server.url("/img/0-")));
    }
}
