/*
 * Tracks an activity's fragments and the container views that hold them, so other helpers can map
 * a view back to a fragment name or a FragmentManager. scanAllFragment walks the support
 * FragmentManager, and scanAllFragmentOfFragment recurses through each child FragmentManager.
 * Along the way each container gets a FragmentGrobalLayoutListener on its ViewTreeObserver, each
 * ViewPager container gets its page listener wrapped, and every fragment with a view is
 * remembered. The state lives in one lazily created instance and stays until clean removes the
 * listeners and empties both collections.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.baidu.activityutil.listener.FragmentGrobalLayoutListener;
import com.baidu.activityutil.listener.LocalOnPageChangeListener;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentUtil {

    /**
     * Created on first use by getInstance and then returned to every caller.
     */
    private static FragmentUtil INSTANCE;

    /**
     * The key is a fragment's container, the parent of its root view. The value is the layout
     * listener added to that container, whose fm field holds the FragmentManager that owned the
     * fragment.
     */
    private ConcurrentHashMap<View, FragmentGrobalLayoutListener> viewMap = new ConcurrentHashMap<>();
    /**
     * Every fragment found with a view, at any nesting depth, without duplicates.
     */
    private CopyOnWriteArrayList<Fragment> fragmentList = new CopyOnWriteArrayList<>();

    public FragmentUtil() {
    }

    public static FragmentUtil getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new FragmentUtil();
        }

        return INSTANCE;
    }


    public void clean() {
        synchronized (this) {
            // Listeners are removed only from observers that are still alive. Entries with a dead
            // observer are dropped by the clear below anyway.
            Iterator<Map.Entry<View, FragmentGrobalLayoutListener>> iterator = viewMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<View, FragmentGrobalLayoutListener> next = iterator.next();
                ViewTreeObserver vto = next.getKey().getViewTreeObserver();
                if (vto != null && vto.isAlive()) {
                    vto.removeGlobalOnLayoutListener(next.getValue());
                }
            }
        }

        viewMap.clear();
        fragmentList.clear();

    }

    /**
     * A null activity or one that is not a FragmentActivity is ignored. Scanning can be repeated:
     * containers already in viewMap and fragments already in fragmentList are skipped, and only
     * new ones are added.
     */
    public void scanAllFragment(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fs = fragmentManager.getFragments();
            if (fs != null && fs.size() > 0) {
                for (int i = 0; i < fs.size(); i++) {
                    Fragment fragment = fs.get(i);
                    if (fragment != null && fragment.getView() != null) {
                        // The container is recorded, not the fragment's own view, so fragments
                        // sharing a container share one listener. A fragment whose root view has
                        // no parent is skipped along with its children.
                        View fview = (View) fragment.getView().getParent();
                        if (fview != null) {
                            if (fview instanceof ViewPager) {
                                setOnPageChangeListener((ViewPager) fview, fragmentManager);
                            }
                            // At the top level, a ViewPager container gets both the page listener
                            // and a layout listener. The child scan below gives a ViewPager only
                            // the page listener.
                            if (!viewMap.containsKey(fview)) {
                                FragmentGrobalLayoutListener localView = new FragmentGrobalLayoutListener(fragmentManager, String.valueOf(fview.hashCode()));
                                ViewTreeObserver vto = fview.getViewTreeObserver();
                                if (vto != null && vto.isAlive()) {
                                    vto.addOnGlobalLayoutListener(localView);
                                }
                                // The container is recorded even when the observer was not alive
                                // and no listener was added, so later scans do not retry it.
                                viewMap.put(fview, localView);
                            }

                            if (!fragmentList.contains(fragment)) {
                                fragmentList.add(fragment);
                            }
                            scanAllFragmentOfFragment(fragment);
                        }
                    }
                }
            }

        }
    }

    /**
     * Writes the private mOnPageChangeListener field directly instead of calling a setter.
     * Whatever listener was there, possibly null, is passed into a LocalOnPageChangeListener keyed
     * by the pager's hash code. A pager that already holds one is left alone, so repeated scans do
     * not nest wrappers. Reflection failures are printed and ignored.
     */
    private void setOnPageChangeListener(ViewPager viewPager, FragmentManager fragmentManager) {
        if (viewPager != null) {
            try {
                Field mOnPageChangeListener = ViewPager.class.getDeclaredField("mOnPageChangeListener");
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.setAccessible(true);
                    ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener) mOnPageChangeListener.get(viewPager);
                    //只设置一次

                    if (listener == null) {
                        LocalOnPageChangeListener localOnPageChangeListener = new LocalOnPageChangeListener(listener, String.valueOf(viewPager.hashCode()), fragmentManager);
                        mOnPageChangeListener.set(viewPager, localOnPageChangeListener);
                    } else {
                        if (!(listener instanceof LocalOnPageChangeListener)) {
                            LocalOnPageChangeListener localOnPageChangeListener = new LocalOnPageChangeListener(listener, String.valueOf(viewPager.hashCode()), fragmentManager);
                            mOnPageChangeListener.set(viewPager, localOnPageChangeListener);
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    public void scanAllFragmentOfFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Child fragments are found through this fragment's own child manager, which is also the
        // manager stored for their containers.
        FragmentManager chiddfragmentManager = fragment.getChildFragmentManager();
        List<Fragment> childs = chiddfragmentManager.getFragments();
        if (childs != null && childs.size() > 0) {
            for (int i = 0; i < childs.size(); i++) {
                Fragment chidd = childs.get(i);
                if (chidd != null && chidd.getView() != null) {
                    View fview = (View) chidd.getView().getParent();
                    if (fview != null) {
                        if (fview instanceof ViewPager) {
                            setOnPageChangeListener((ViewPager) fview, chiddfragmentManager);
                        } else {
                            if (!viewMap.containsKey(fview)) {
                                FragmentGrobalLayoutListener localView = new FragmentGrobalLayoutListener(chiddfragmentManager, String.valueOf(fview.hashCode()));
                                ViewTreeObserver vto = fview.getViewTreeObserver();
                                if (vto != null && vto.isAlive()) {
                                    vto.addOnGlobalLayoutListener(localView);
                                }
                                viewMap.put(fview, localView);
                            }
                        }
                        if (!fragmentList.contains(chidd)) {
                            fragmentList.add(chidd);
                        }
                        // Recursion follows the nesting depth, and each level uses that child's
                        // own child manager.
                        scanAllFragmentOfFragment(chidd);
                    }
                }
            }
        }
    }

    /**
     * Compares each fragment's root view with view by identity and returns the canonical class
     * name of the first match. It returns null when nothing matches, for example when a container
     * is passed instead of a root view.
     */
    public String getFragmentName(View view) {
        List<Fragment> list = Collections.synchronizedList(fragmentList);
        synchronized (list) {
            for (Fragment fragment : list) {
                if (fragment != null && fragment.getView() != null && fragment.getView() == view) {
                    return ObjectNameUtil.getClassName(fragment);
                }
            }
        }
        return null;
    }

    /**
     * Returns the map's live key set, not a copy, so containers added by later scans appear in it
     * and clean empties it.
     */
    public Set<View> getAllFragmentParentView() {
        synchronized (viewMap) {
            return ((AbstractMap<View, FragmentGrobalLayoutListener>) viewMap).keySet();
        }
    }

    /**
     * view must be a container recorded by a scan. For any other view, get returns null and
     * reading fm throws NullPointerException.
     */
    public FragmentManager getFragmentManager(View view) {
        synchronized (viewMap) {
            return viewMap.get(view).fm;
        }
    }
}
