/*
 * Abstract listener giving empty bodies for two padding-view click callbacks, so subclasses
 * override only the ones they need.
 */
package uniform.custom.widget.listener;

import android.view.View;

import uniform.custom.widget.CommonPaddingView;

public abstract class CommonPaddingViewListenerImpl implements CommonPaddingView.PaddingViewListener {

    @Override
    public void onDisableNetViewClicked(View v) {

    }

    @Override
    public void onNewStyleBtnClicked(View btn) {

    }

}
