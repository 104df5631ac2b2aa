package zgxt.business.usercenter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.presentation.view.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import zgxt.business.usercenter.mylisten.presentation.view.fragment.MyFragment;

/** The Me tab (MyFragment, as MainActivity adds it). */
public class MyFragmentTest extends UsercenterTest {

    private MyFragment open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MyFragment fragment = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void signedOutShowsThePromptAndTheHeaderOpensLogin() {
        MyFragment my = open();
        assertEquals("未登录", ((TextView) my.getView().findViewById(R.id.my_username_tv)).getText().toString());
        assertEquals(2, ((RecyclerView) my.getView().findViewById(R.id.vipRecycle)).getAdapter().getItemCount());
        my.getView().findViewById(R.id.rl_login).performClick();
        next(LoginActivity.class);
    }
}
