/*
 * Activity with no content layout that lets the base class handle the incoming intent, then
 * finishes at once.
 */
package service.media;

import android.content.Intent;

import uniform.custom.activity.BaseAppCompatActivity;

public class TransitionActivity extends BaseAppCompatActivity {

    @Override
    protected Object getContentLayout() {
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        finish();
    }
}
