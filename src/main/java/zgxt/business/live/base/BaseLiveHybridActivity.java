/*
 * Gives live-class hybrid screens a shared base for a header widget and a web fragment. The
 * constructor fetches the support FragmentManager and opens a transaction that subclasses can use.
 * initViews binds the header after the parent's setup. Subclasses assign webFragment, which
 * reloadWebView reloads through a ThreadManager task. onDestroy releases the header and clears it.
 */
package zgxt.business.live.base;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import component.thread.ThreadManager;

import service.QQShareCallBackActivity;
import service.extension.web.BaseWebFragment;

import zgxt.business.live.R;
import zgxt.business.live.beforeclass.presentation.view.widget.LiveBusinessHeader;

public abstract class BaseLiveHybridActivity extends QQShareCallBackActivity {

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public LiveBusinessHeader header;
    public BaseWebFragment webFragment;

    /**
     * The manager and an open transaction are created at construction, so subclasses receive both
     * already set.
     */
    public BaseLiveHybridActivity() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // Runs after super.initViews so the header is looked up only once the parent has done its
        // view setup.
        header = (LiveBusinessHeader) findViewById(R.id.header);
    }

    /**
     * Does nothing while webFragment is null; inside the task the WebView is checked again because
     * the fragment may not have one yet.
     */
    public void reloadWebView() {
        if (webFragment != null) {
            ThreadManager.getInstance().newTask(new Runnable() {
                @Override
                public void run() {
                    if (webFragment.getWebView() != null) {
                        webFragment.getWebView().reload();
                    }
                }
            }).build().execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes repeated destroys harmless, and clearing the field drops the
        // reference to the released header.
        if (header != null) {
            header.release();
            header = null;
        }
    }
}
