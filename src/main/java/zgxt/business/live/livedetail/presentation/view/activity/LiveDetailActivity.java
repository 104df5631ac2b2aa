/*
 * Loads the "url" page in a LiveDetailFragment and lets that fragment drive the title bar through
 * DetailCallback: onVisibilityChanged shows or hides the bar and onTitleChanged sets its text. The
 * back button only finishes the activity.
 */
package zgxt.business.live.livedetail.presentation.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import uniform.custom.activity.BaseAppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import zgxt.business.live.R;
import zgxt.business.live.livedetail.presentation.view.fragment.LiveDetailFragment;
import zgxt.business.live.livedetail.presentation.view.listener.DetailCallback;

/**
 * The live course's detail page (H5, "url"): the page sets the title bar's title and visibility, and
 * its "live_detail" bridge opens the live room, the playback or the H5 playback.
 */
@Route(path = "/livebusiness/livedetail")
public class LiveDetailActivity extends BaseAppCompatActivity implements DetailCallback {
    /**
     * Looked up before the fragment is added, so they are already set when the callbacks arrive.
     */
    private View titleBar;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        titleBar = findViewById(R.id.live_detail_title_bar);
        title = findViewById(R.id.live_detail_title);
        findViewById(R.id.live_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setArgument("url", getIntent().getStringExtra("url")).setArgument("hideheader", false);
        // Registers this activity for the title and visibility callbacks.
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.live_detail_container, fragment).commit();
    }

    @Override
    public void onVisibilityChanged(boolean v) {
        // GONE rather than INVISIBLE, so the page takes over the bar's space while it is hidden.
        titleBar.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTitleChanged(String t) {
        title.setText(t);
    }
}
