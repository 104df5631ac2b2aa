/*
 * Checks that SpeechManager, initialised on the Robolectric application, reports playing after
 * play with the free-tip string and reports stopped after stop. The resource-name asserts come
 * first, so a wrong id in R fails on the lookup rather than inside the player.
 */
package service.speech;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeechManagerTest {

    @Test
    public void auditionEndPromptPlaysAndStops() {
        Context context = RuntimeEnvironment.getApplication();
        // the hand-written R's fixed ids name the prompt and its texts
        assertEquals("tryend", context.getResources().getResourceEntryName(R.raw.tryend));
        assertEquals("free_tip", context.getResources().getResourceEntryName(R.string.free_tip));

        SpeechManager speech = SpeechManager.getInstance();
        speech.init(context);
        speech.play(context.getString(R.string.free_tip), context);
        assertTrue(speech.isPlaying());
        speech.stop();
        assertFalse(speech.isPlaying());
    }
}
