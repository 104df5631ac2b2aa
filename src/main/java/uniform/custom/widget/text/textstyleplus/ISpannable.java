/*
 * Package-private contract for objects that build a SpannableString from a Context.
 */
package uniform.custom.widget.text.textstyleplus;

import android.content.Context;
import android.text.SpannableString;

interface ISpannable {
    /**
     * 构建SpannableString对象
     */
    SpannableString makeSpannableString(Context context);
}
