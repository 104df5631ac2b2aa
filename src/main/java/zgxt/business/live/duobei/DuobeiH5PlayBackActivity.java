/*
 * Adds a BaseWebFragment carrying the intent's "url" and "title" extras to the playback container
 * once the layout is set.
 */
package zgxt.business.live.duobei;

import android.os.Bundle;

import uniform.custom.activity.BaseAppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import service.extension.web.BaseWebFragment;

import zgxt.business.live.R;

/**
 * A live class's playback as an H5 page ("url"), under a title bar ("title").
 */
@Route(path = "/duobei/h5playback")
public class DuobeiH5PlayBackActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobei_h5_playback);
        BaseWebFragment fragment = new BaseWebFragment();
        fragment.setArgument("url", getIntent().getStringExtra("url")).setArgument("title", getIntent().getStringExtra("title"));
        // The layout is set first, so the container exists when the transaction runs.
        getSupportFragmentManager().beginTransaction().add(R.id.h5_playback_container, fragment).commit();
    }
}
