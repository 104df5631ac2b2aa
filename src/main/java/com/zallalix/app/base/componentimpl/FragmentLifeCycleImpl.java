/*
 * Forwards fragment attach and detach to MtjTracker page start and page end calls, passing the
 * context and tag unchanged.
 */
package com.zallalix.app.base.componentimpl;

import android.content.Context;

import component.interfaces.IFragmentLifeCycle;
import component.mtj.MtjTracker;

public class FragmentLifeCycleImpl implements IFragmentLifeCycle {
    public FragmentLifeCycleImpl() {
    }


    @Override
    public void onAttach(Context context, String tag) {
        MtjTracker.onPageStart(context, tag);
    }

    @Override
    public void onDetach(Context context, String tag) {
        MtjTracker.onPageEnd(context, tag);
    }

}
