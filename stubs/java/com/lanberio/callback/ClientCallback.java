/* Stand-in for the live-class SDK's ClientCallback (not served): strokes the student draws on the board. */
package com.lanberio.callback;

import com.lanberio.bean.DrawPointBean;

import java.util.ArrayList;

public interface ClientCallback {
    void publicDrawLineMsg(ArrayList<DrawPointBean> list);
}
