/*
 * Robolectric tests for the practice-writing screen, checked against the works the local server
 * keeps in server.state under extract.works, a map from work id to its JSON. Tests type into the
 * screen's fields and click its save and picture buttons through the ExtractTest helpers. They
 * answer the photo picker with a PNG written to the files directory, then wait for the server's
 * map to change. The saved work is found by name or by id, and its article id, content and img_url
 * are checked, along with the result screen's url. The last test opens the original-article dialog
 * and drives its bridge.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONObject;

import zgxt.business.member.R;
import zgxt.business.member.extract.presentation.view.activity.PracticeWritingActivity;
import zgxt.business.member.extract.presentation.view.activity.PracticeWritingResultActivity;
import zgxt.business.member.extract.presentation.view.dialog.ViewOriginalDialog;

/**
 * Practice writing: a title and a text are needed; the work is saved for the article and its result page opens; a
 * picked photo is uploaded and saved with the work.
 */
public class PracticeWritingActivityTest extends ExtractTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aWorkNeedsATitleAndIsSavedForTheArticle() {
        PracticeWritingActivity screen = open(PracticeWritingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeWritingActivity.class).putExtra("id", "a1"));
        // The map is shared across tests, so the check below counts from its size now rather than
        // from zero.
        Map<String, JSONObject> works = (Map<String, JSONObject>) server.state.get("extract.works");
        int before = works.size();
        type(screen, R.id.edit_content, "春天来了");
        // Saving with content but no title is refused with a toast asking for a title.
        click(screen, R.id.tv_right_title);
        awaitToast("请输入标题~");

        type(screen, R.id.edit_title, "春天");
        click(screen, R.id.tv_right_title);
        // Exactly one more work must appear; the refused save above added none.
        await(() -> works.size() == before + 1);
        // The work is found by name because the map also holds works from other tests.
        JSONObject work = works.values().stream().filter(w -> "春天".equals(w.getString("name"))).findFirst().get();
        assertEquals("a1", work.getString("bea_article_id"));
        assertEquals("春天来了", work.getString("content"));
        PracticeWritingResultActivity result = next(PracticeWritingResultActivity.class);
        // The result screen's url ends with the new work's server id, as in submitResult-new?id=
        // followed by that id.
        assertTrue(result.getIntent().getStringExtra("url").endsWith("submitResult-new?id=" + work.getString("id")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPickedPhotoIsUploadedAndSavedWithTheWork() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // A real 400 by 300 PNG, so the picked file decodes.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        PracticeWritingActivity screen = open(PracticeWritingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeWritingActivity.class).putExtra("id", "a1"));
        click(screen, R.id.iv_choose_picture);
        // The picker's own intent is handed back, so the result answers the request the screen
        // made.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView pictures = screen.findViewById(R.id.rl_picture);
        // the photo and the "+" slot
        await(() -> pictures.getAdapter().getItemCount() == 2);

        Map<String, JSONObject> works = (Map<String, JSONObject>) server.state.get("extract.works");
        type(screen, R.id.edit_title, "春景");
        click(screen, R.id.tv_right_title);
        // Saving is asynchronous; this waits until a work with the typed title reaches the server.
        await(() -> works.values().stream().anyMatch(w -> "春景".equals(w.getString("name"))));
        JSONObject work = works.values().stream().filter(w -> "春景".equals(w.getString("name"))).findFirst().get();
        // The work's img_url is the address the local server gave the upload, under /img/0-.
        assertTrue(work.getString("img_url").startsWith(server.url("/img/0-")));
    }

    /** Editing a work, the photos picked in two goes are both uploaded and saved with it. */
    @Test
    @SuppressWarnings("unchecked")
    public void photosPickedInTwoGoesWhileEditingAreAllSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, JSONObject> works = (Map<String, JSONObject>) server.state.get("extract.works");
        // Seeds the work to be edited: article a1, with a name and no img_url yet.
        works.put("w-edit", new JSONObject().fluentPut("id", "w-edit").fluentPut("bea_article_id", "a1").fluentPut("name", "夏天"));
        // The practice_writing_id and isModify extras open the screen in edit mode for the seeded
        // work.
        PracticeWritingActivity screen = open(PracticeWritingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeWritingActivity.class).putExtra("id", "a1")
                        .putExtra("practice_writing_id", "w-edit").putExtra("isModify", true));
        RecyclerView pictures = screen.findViewById(R.id.rl_picture);
        // the work is loaded: it has no photo, only the "+" slot
        await(() -> pictures.getAdapter().getItemCount() == 1);
        // Two separate picks. After the first, the list holds the photo and the plus slot (2);
        // after the second, two photos and the slot (3). So the expected count after pick i is i +
        // 1.
        for (int i = 1; i <= 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
            click(screen, R.id.iv_choose_picture);
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Copied into an effectively final local so the lambda can use it.
            int count = i + 1;
            await(() -> pictures.getAdapter().getItemCount() == count);
        }

        click(screen, R.id.tv_right_title);
        // (the stand-in's detail leaves an empty list there until the update)
        await(() -> works.get("w-edit").get("img_url") instanceof String);
        // img_url joins the addresses with a pipe, escaped because split takes a regex. Two picks
        // give two parts, as a|b splits into a and b.
        assertEquals(2, works.get("w-edit").getString("img_url").split("\\|").length);
    }

    /** The original article shown beside the editor hands its page's app calls to the app: its WeChat button opens WeChat. */
    @Test
    public void theOriginalArticlesWeChatButtonOpensWeChat() {
        PracticeWritingActivity screen = open(PracticeWritingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeWritingActivity.class).putExtra("id", "a1"));
        // Opens the original-article dialog beside the editor.
        click(screen, R.id.tv_view_original);
        ViewOriginalDialog original = (ViewOriginalDialog) ShadowDialog.getLatestDialog();
        // The dialog itself receives the page's bridge call, under module zgxt and action openWX.
        original.onExtraBridge("zgxt", "openWX", false, "", "", new JSONObject());
        // The application must record a start aimed at the package com.tencent.mm.
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }
}
