package zgxt.business.mediaplay;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import component.toolkit.utils.App;
import zgxt.business.mediaplay.audio.play.presentation.view.widget.DynamicWave;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicWaveTest {

    @Test
    public void waveDrawsOnAfterItIsMadeNarrower() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        DynamicWave wave = new DynamicWave(RuntimeEnvironment.getApplication(), null);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        wave.layout(0, 0, 400, 200);
        // two frames: the waves have scrolled along the wide view
        wave.draw(canvas);
        wave.draw(canvas);
        // the view is laid out narrower (e.g. the screen turns) and draws its next frame
        wave.layout(0, 0, 100, 200);
        wave.draw(canvas);
    }
}
