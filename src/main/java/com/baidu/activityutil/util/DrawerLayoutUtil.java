/*
 * Finds DrawerLayout views above fragment containers and hooks each drawer's listener once.
 * lookForDrawerLayout takes the container views that FragmentUtil has recorded, and find climbs
 * the parent chain from each of them. setDrawerListener then replaces the drawer's private
 * listener with a LocalDrawerListener built around the old one. A static list of hash-code strings
 * marks drawers already handled.
 */
package com.baidu.activityutil.util;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.baidu.activityutil.listener.LocalDrawerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

// 处理左右滑动的菜单
public class DrawerLayoutUtil {
    /**
     * Holds String.valueOf(hashCode()) for each drawer already processed. The list is static and
     * this class only adds to it.
     */
    private static ArrayList<String> code = new ArrayList<String>();
    public DrawerLayoutUtil() {
    }

    public static void lookForDrawerLayout(View view) {
        //从每个fragment的父容器开始向上查找到最外层的父容器

        Iterator<View> iterator = FragmentUtil.getInstance().getAllFragmentParentView().iterator();
        while (iterator.hasNext()) {
            View next = iterator.next();
            find(next,view);
        }


    }

    /**
     * 查找DrawerLayout的方法
     * 1.迭代向上查找
     * 2.排除重复查找
     */
    public static void find(View rootview, View view) {
        // Keeps the starting container, because the FragmentManager lookup below is keyed by that
        // container, not by the drawer found above it.
        View iterator = rootview;
        while (rootview != null) {
            if ((rootview instanceof DrawerLayout) && !code.contains(String.valueOf(rootview.hashCode()))) {
                FragmentManager fragmentManager = FragmentUtil.getInstance().getFragmentManager(iterator);
                // DrawerLayout 设置成功后，记录下来，后续直接跳过
                setDrawerListener((DrawerLayout) rootview, String.valueOf(rootview.hashCode()),fragmentManager);
                code.add(String.valueOf(rootview.hashCode()));
            }

            // Climbing stops at view, at a parent that is not a View, or at the top of the
            // hierarchy, so nothing above view is searched.
            if (view == rootview) {
                break;
            }
            if (rootview.getParent() instanceof View) {
                rootview = (View) rootview.getParent();
            } else {
                break;
            }
        }
    }

    private static void setDrawerListener(DrawerLayout drawer, String code,FragmentManager fragmentManager) {
        try {
            // Reads the private mListener field. If it already holds a LocalDrawerListener,
            // nothing changes. Otherwise the current listener, possibly null, is passed into a new
            // LocalDrawerListener that becomes the drawer's listener.
            Field field = DrawerLayout.class.getDeclaredField("mListener");
            if (field != null) {
                field.setAccessible(true);
                DrawerLayout.DrawerListener listener = (DrawerLayout.DrawerListener) field.get(drawer);
                //只设置一次

                if (listener == null) {
                    LocalDrawerListener localDrawerListener = new LocalDrawerListener(listener, code,fragmentManager);
                    drawer.setDrawerListener(localDrawerListener);
                } else {
                    if (!(listener instanceof LocalDrawerListener)) {
                        LocalDrawerListener localDrawerListener = new LocalDrawerListener(listener, code,fragmentManager);
                        drawer.setDrawerListener(localDrawerListener);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
