/* Stand-in for the live-class SDK's JYVideoView (not served): the teacher video area of the live room layout. */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JYVideoView extends View {
    public JYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
