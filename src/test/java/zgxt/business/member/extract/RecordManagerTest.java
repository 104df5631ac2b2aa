/*
 * Tests RecordManager without a screen. A fake microphone source feeds fixed samples, and a
 * callback collects the file paths produced and the wave levels reported. The test walks through
 * ready, start, pause, a file request, start again, stop, a refused restart and cancel. It checks
 * the status at each step and the WAV header of the final file. loudMicrophone and heard are also
 * used by ReadAloudActivityTest.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import component.toolkit.utils.App;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import zgxt.business.member.audiorecord.callback.RecordCallback;
import zgxt.business.member.audiorecord.utils.AudioStatus;
import zgxt.business.member.audiorecord.utils.RecordManager;

/** The recorder's states on Robolectric's microphone, which here gives loud samples (40 << 8) every 5 ms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordManagerTest {

    static void loudMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i < offset + size; i++) {
                    // Even bytes 0 and odd bytes 40: read as little-endian 16-bit PCM, each sample
                    // is 40 << 8, that is 10240.
                    data[i] = (byte) (i % 2 == 0 ? 0 : 40);
                }
                try {
                    // The 5 ms pause per read keeps the recording thread from spinning and spaces
                    // the level reports out in time.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** Waits until the microphone was read this many times. */
    static void heard(List<Integer> levels, int reads) throws InterruptedException {
        // At most 500 waits of 10 ms, about 5 s; on timeout it returns quietly and leaves the
        // later asserts to fail.
        for (int i = 0; i < 500 && levels.size() < reads; i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void quietMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingPausesResumesStopsIntoAWavAndCancelDropsIt() throws Exception {
        // The application is set on App by hand, since this class runs without the base test
        // classes' setup.
        App.getInstance().app = RuntimeEnvironment.getApplication();
        loudMicrophone();
        List<String> files = new CopyOnWriteArrayList<>();
        List<Integer> levels = new CopyOnWriteArrayList<>();
        RecordManager recorder = new RecordManager(new RecordCallback() {
            @Override
            public void onFileReady(String path) {
                files.add(path);
            }

            @Override
            public void onWaveLevel(int sound) {
                levels.add(sound);
            }

            @Override
            public void onPhoneCall() {
            }
        });
        assertFalse(recorder.isReady());
        recorder.createAudio("");
        assertEquals(AudioStatus.STATUS_READY, recorder.getStatus());
        recorder.start();
        assertEquals(AudioStatus.STATUS_START, recorder.getStatus());
        heard(levels, 3);
        recorder.pause();
        assertEquals(AudioStatus.STATUS_PAUSE, recorder.getStatus());
        // Asked for while paused, the file holds the audio so far; a length above 44, the WAV
        // header size, means samples were written.
        recorder.requestFile();
        long first = new File(files.get(0)).length();
        assertTrue(first > 44);

        recorder.start();
        heard(levels, levels.size() + 3);
        recorder.stop();
        assertEquals(AudioStatus.STATUS_STOP, recorder.getStatus());
        assertTrue(recorder.isReady());
        File wav = new File(files.get(1));
        // After the resume the final file must hold more audio than the paused one.
        assertTrue(wav.length() > first);
        byte[] header = new byte[44];
        try (FileInputStream in = new FileInputStream(wav)) {
            assertEquals(44, in.read(header));
        }
        assertEquals("RIFF", new String(header, 0, 4));
        assertEquals("WAVE", new String(header, 8, 4));
        // Bytes 40 to 42 are the low three bytes of the little-endian data chunk size and must
        // equal the file length minus the 44-byte header; the fourth byte is left out, so this
        // only holds under 16 MB of data.
        assertEquals(wav.length() - 44, (header[40] & 0xff) | (header[41] & 0xff) << 8 | (header[42] & 0xff) << 16);
        assertTrue(levels.contains(80));
        try {
            recorder.start();
            fail("a stopped recording starts again");
        } catch (IllegalStateException expected) {
        }

        recorder.cancel();
        // cancel returns the recorder to not ready and deletes the stopped file.
        assertEquals(AudioStatus.STATUS_NO_READY, recorder.getStatus());
        assertFalse(wav.exists());
    }
}
