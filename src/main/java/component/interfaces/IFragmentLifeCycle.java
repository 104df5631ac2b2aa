/*
 * Callbacks for a fragment attaching to and detaching from a context, identified by tag.
 */
package component.interfaces;

import android.content.Context;

/**
 * Fragment生命周期的公共处理，tag为Fragment的类名。
 */
public interface IFragmentLifeCycle {

    void onAttach(Context context, String tag);

    void onDetach(Context context, String tag);
}
