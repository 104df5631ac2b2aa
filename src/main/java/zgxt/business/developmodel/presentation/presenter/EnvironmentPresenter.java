/*
 * Stores the Activity given to attach as its view; a later attach replaces it.
 */
package zgxt.business.developmodel.presentation.presenter;

import android.app.Activity;

/**
 * Presenter of the environment screen; holds the screen it is attached to.
 */
public class EnvironmentPresenter {
    private Activity view;

    public void attach(Activity view) {
        this.view = view;
    }
}
