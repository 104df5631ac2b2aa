/*
 * Robolectric tests for reading an article aloud on ReadAloudActivity. Each test grants the audio
 * permissions, feeds the microphone through RecordManagerTest.loudMicrophone and opens the screen
 * for an article id. It then drives recording with clicks: start, a short sleep so audio is
 * captured, pause, upload. The first test checks the work the local server saved for the article
 * and the result screen that follows. The second records, plays back, records again and checks the
 * cached WAV against the PCM it came from. The microphone source is cleared after every test.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.alibaba.fastjson.JSONObject;

import zgxt.business.member.R;
import zgxt.business.member.audiorecord.utils.AudioStatus;
import zgxt.business.member.extract.presentation.customview.RecordView;
import zgxt.business.member.extract.presentation.view.activity.PracticeWritingResultActivity;
import zgxt.business.member.extract.presentation.view.activity.ReadAloudActivity;

/** Reading an article aloud: record, finish, the whole recording is uploaded and saved as the article's read-aloud. */
public class ReadAloudActivityTest extends ExtractTest {

    @After
    public void quietMicrophone() {
        // Removes the audio source set by loudMicrophone, so later tests do not record from it.
        ShadowAudioRecord.clearSource();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecordingIsUploadedAndSavedForTheArticle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        RecordManagerTest.loudMicrophone();
        ReadAloudActivity screen = open(ReadAloudActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadAloudActivity.class).putExtra("id", "a2"));
        RecordView recordView = screen.findViewById(R.id.recordView);

        click(screen, R.id.iv_start_record);
        assertEquals(AudioStatus.STATUS_START, recordView.getStatus());
        // Lets the recorder capture about 60 ms of audio before the pause.
        Thread.sleep(60);
        click(screen, R.id.ivRecord);
        assertEquals(AudioStatus.STATUS_PAUSE, recordView.getStatus());
        click(screen, R.id.upload);

        Map<String, JSONObject> works = (Map<String, JSONObject>) server.state.get("extract.works");
        await(() -> works.values().stream().anyMatch(w -> "a2".equals(w.getString("bea_article_id"))));
        JSONObject work = works.values().stream().filter(w -> "a2".equals(w.getString("bea_article_id"))).findFirst().get();
        // The work's content holds the uploaded recording's address from the local server.
        assertTrue(work.getString("content").contains("/img/0-"));
        // then the result page of the saved read-aloud
        PracticeWritingResultActivity result = next(PracticeWritingResultActivity.class);
        assertTrue(shadowOf(result.getWebView()).getLastLoadedUrl().endsWith("submitResult-new?id=" + work.getString("id")));
        // The reading screen closes once the result screen has opened.
        await(screen::isFinishing);
    }

    @Test
    public void whatIsRecordedAfterPlayingBackIsUploadedToo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        RecordManagerTest.loudMicrophone();
        // Every media source reports a 1000 ms duration with no preparation delay, so playback of
        // the recording can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ReadAloudActivity screen = open(ReadAloudActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadAloudActivity.class).putExtra("id", "a3"));

        click(screen, R.id.iv_start_record);
        Thread.sleep(60);
        click(screen, R.id.ivRecord);
        // Plays the recording back, then continues recording into the same take.
        click(screen, R.id.playRecord);
        click(screen, R.id.tv_continue);
        Thread.sleep(60);
        click(screen, R.id.ivRecord);
        click(screen, R.id.upload);

        next(PracticeWritingResultActivity.class);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The WAV is the whole PCM file plus the standard 44-byte header, so a PCM of N bytes
        // gives a WAV of N + 44. Matching lengths show that both recorded parts reached the
        // conversion.
        assertEquals(new File(cache, "record.pcm").length() + 44, new File(cache, "record.wav").length());
    }
}
