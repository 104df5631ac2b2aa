/* Stand-in for the live-class SDK's LivePlayerView (not served): the live room's slide view. */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lanberio.player.LivePlayer;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;

public class LivePlayerView extends BasePlayerView {
    private LivePlayer player;

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPlayer(BasePlayer player) {
        this.player = (LivePlayer) player;
    }
}
