/* Stand-in for the live-class SDK's PlayerViewListener (not served): slide and drawing events for the player view. */
package com.lanberio.player.base;

import com.lanberio.bean.DrawTextBean;

import java.util.ArrayList;

public interface PlayerViewListener {
    void setBeforePpt(int uuid, int slidenum);

    void refreshPPT(String uuid, int slide, boolean newPpt);

    void pptScroll(Double offset);

    void presentationClean();

    void presentationDrawLine(ArrayList list, int color);

    void presentationDrawText(DrawTextBean textBean);
}
