/*
 * Opens the screen through its route and taps its state buttons. The content container must hide
 * for the empty state and show again for content.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportTest;

import org.junit.Test;

import zgxt.business.member.R;
import zgxt.business.member.extract.presentation.view.activity.TestingKotlinActivity;

/** The state-page screen of its route: its buttons switch the container to the empty page (text and picture) and back. */
public class TestingKotlinActivityTest extends PassportTest {

    @Test
    public void buttonsSwitchTheContainersState() {
        ARouter.getInstance().build("/member/testing_kt").navigation();
        TestingKotlinActivity screen = next(TestingKotlinActivity.class);
        View container = screen.findViewById(R.id.container);
        // The state views are siblings of the container, so the parent is searched for the one
        // that is visible.
        ViewGroup states = (ViewGroup) container.getParent();

        click(screen, R.id.empty);
        assertEquals(View.GONE, container.getVisibility());
        TextView empty = null;
        // If several children are visible the last one wins; the cast fails if it is not a
        // TextView.
        for (int i = 0; i < states.getChildCount(); i++) {
            if (states.getChildAt(i).getVisibility() == View.VISIBLE) empty = (TextView) states.getChildAt(i);
        }
        assertEquals("这次真没了！", empty.getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable.
        assertTrue("its picture is an image file", empty.getCompoundDrawables()[1] instanceof BitmapDrawable);

        click(screen, R.id.content);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
