/*
 * Finds the view under a touch point in an Activity or Dialog window and turns it into an
 * AutoClickInfo naming its page, view class, resource id and, for list or pager items, their
 * position. findTheClickView takes the window's decor view and runs findTheClickViewByStep, a
 * depth-first walk that pushes candidate LocalViewInfo records onto a stack. findSelectView then
 * picks one candidate from that stack. The page name comes from the activity, overridden by the
 * innermost fragment on the path to the view, or from the dialog's class name. getIdOfView turns
 * the result into an identifier; type 0 is a plain view, 1 an AdapterView item and 2 a ViewPager
 * page.
 */
package com.baidu.activityutil.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.baidu.activityutil.entity.AutoClickInfo;
import com.baidu.activityutil.entity.LocalMotionEvent;
import com.baidu.activityutil.entity.LocalViewInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

/**
 * Static helpers only; no method keeps state between calls.
 */
public class ViewUtil {

    public static AutoClickInfo getIdOfView(LocalViewInfo info){
        return getIdOfView(info,null);
    }

    /**
     * A non-empty pageName argument takes precedence over the one stored in info. For types 1 and
     * 2, class and id are read from the containing AdapterView or ViewPager, and the item's
     * position is added. This lets a row be identified by its list plus its index rather than by
     * its own reused row view.
     */
    public static AutoClickInfo getIdOfView(LocalViewInfo info,String pageName){
        if(info==null) {
            return null;
        }
        AutoClickInfo autoClickEntity=new AutoClickInfo();
        if(!TextUtils.isEmpty(pageName)) {
            autoClickEntity.pageName=pageName;
        }else {
            autoClickEntity.pageName=info.pageName;
        }

        if(info.type==1) {
            // Type 1 is only assigned to views whose parent is an AdapterView, so the parent here
            // is the list itself.
            View view=(View)info.view.getParent();
            autoClickEntity.viewClass=ViewUtil.getClassNameOfView(view);
            autoClickEntity.viewId=ViewUtil.getViewIdStr(view);
            autoClickEntity.index=ViewUtil.getIndexOfViewInList(info.view);
        }else if(info.type==2) {
            View view=(View)info.view.getParent();
            autoClickEntity.viewClass=ViewUtil.getClassNameOfView(view);
            autoClickEntity.viewId=ViewUtil.getViewIdStr(view);
            autoClickEntity.index=ViewUtil.getIndexOfViewInViewpager(info.view);
        }else {
            autoClickEntity.viewClass=ViewUtil.getClassNameOfView(info.view);
            autoClickEntity.viewId=ViewUtil.getViewIdStr(info.view);
        }
        return autoClickEntity;
    }

    /**
     * Gives "NO_ID" for a null view, for View.NO_ID (-1), or when the id has no entry in the
     * resources, which makes getResourceName throw. Otherwise the result has the form
     * package:type/entry.
     */
    private static String getViewIdStr(View view){
        if(view==null) {
            return "NO_ID";
        }

        if(view.getId()==-1){
            return "NO_ID";
        }else {
            try {
                return view.getResources().getResourceName(view.getId());
            }catch (Exception e) {
                return "NO_ID";
            }
        }
    }

    private static String getClassNameOfView(View view){
        return view.getClass().getCanonicalName();
    }

    /**
     * Calls AdapterView.getPositionForView on the view's parent through reflection to get the
     * adapter position. For example, with the first visible row at adapter position 10, the third
     * visible row gives 12. INVALID_POSITION (-1) and the caught reflection exceptions all leave
     * 0, so position 0 and an unknown position look the same.
     */
    private static int getIndexOfViewInList(View view){
        int index = 0;
        try {
            Method method = AdapterView.class.getDeclaredMethod("getPositionForView", View.class);
            if(method != null) {
                method.setAccessible(true);
                if(view != null) {
                    Object object = method.invoke(view.getParent(), view);
                    if(object != null) {
                        // invoke boxes the int result, so it is read back through its string form.
                        index = Integer.parseInt(object.toString());
                        if (index == AdapterView.INVALID_POSITION) {
                            index=0;
                        }
                    }
                }

            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Asks the ViewPager's private infoForAnyChild for the page's item record and reads its
     * private position field. Any Throwable is caught and gives 0, as does a negative position.
     * This covers a parent that is not a ViewPager (ClassCastException) and private members that
     * are absent.
     */
    private static int getIndexOfViewInViewpager(View view){
        int index = 0;
        try {
            ViewPager viewPager = (ViewPager) view.getParent();
            Method method = ViewPager.class.getDeclaredMethod("infoForAnyChild", View.class);
            if(method != null) {
                method.setAccessible(true);
                Object object = method.invoke(viewPager, view);
                if(object != null) {
                    Field dataField = object.getClass().getDeclaredField("position");
                    if(dataField != null) {
                        dataField.setAccessible(true);
                        int value = dataField.getInt(object);
                        if(value >= 0) {
                            index = value;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return index;
    }

    /**
     * 获取Activity的根视图
     */
    public static View getRootView(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            Activity obj = activity;

            if (obj == null) {
                return null;
            }
            Window win = obj.getWindow();
            if (win == null) {
                return null;
            }

            View rootView = win.getDecorView();
            if (rootView == null) {
                return null;
            }
            // The decor view has no View parent, so getRootView returns the decor view itself for
            // an attached window.
            return rootView.getRootView();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 获取Dialog的根视图
     */
    public static View getRootView(Dialog dialog) {
        if (dialog == null) {
            return null;
        }
        try {
            Dialog obj = dialog;

            if (obj == null) {
                return null;
            }
            Window win = obj.getWindow();
            if (win == null) {
                return null;
            }

            View rootView = win.getDecorView();
            if (rootView == null) {
                return null;
            }
            return rootView.getRootView();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * The view must be VISIBLE, enabled and shown, which also requires every ancestor to be
     * visible. The point must then lie inside its visible rectangle in window coordinates.
     * Rect.contains treats left and top as inclusive and right and bottom as exclusive. For
     * example, a rect (0,100,200,300) contains (199,299) but not (200,150).
     */
    private static boolean isInTheView(int x, int y, View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        if (!view.isEnabled()) {
            return false;
        }

        if (!view.isShown()) {
            return false;
        }

        final Rect mTmpRect = new Rect();

        view.getGlobalVisibleRect(mTmpRect);

        return mTmpRect.contains(x, y);

    }

    /**
     * 找到被点击的view,并记录其所在页面名
     */
    public static LocalViewInfo findTheClickView(Activity activity, LocalMotionEvent motionEvent) {
        if (activity == null) {
            return null;
        }
        View rootView = getRootView(activity);
        if (rootView == null) {
            return null;
        }
        Stack<LocalViewInfo> stack = new Stack<LocalViewInfo>();
        // from and to are cast to int and used as the x and y of the point; the recorded down
        // event is passed along for onInterceptTouchEvent calls.
        findTheClickViewFromTop(rootView, motionEvent.downEvent, (int) motionEvent.from, (int) motionEvent.to, stack);
        if (stack.isEmpty()) {
            System.gc();
            return null;
        }
        // The page name is filled in only after selection, because it is found by walking up from
        // the chosen view.
        LocalViewInfo localViewInfo = findSelectView(stack, motionEvent.downEvent, (int)motionEvent.from, (int)motionEvent.to);
        if(localViewInfo != null) {
            localViewInfo.pageName = getPageNameOfView(activity,localViewInfo);
        }
        stack.clear();
        System.gc();
        return localViewInfo;
    }

    /**
     * 找到被点击的view,并记录其所在Dialog名
     */
    public static LocalViewInfo findTheClickView(Dialog dialog, LocalMotionEvent motionEvent) {
        if (dialog == null) {
            return null;
        }
        View rootView = getRootView(dialog);
        if (rootView == null) {
            return null;
        }
        Stack<LocalViewInfo> stack = new Stack<LocalViewInfo>();
        findTheClickViewFromTop(rootView, motionEvent.downEvent, (int) motionEvent.from, (int) motionEvent.to, stack);
        if (stack.isEmpty()) {
            System.gc();
            return null;
        }
        LocalViewInfo localViewInfo = findSelectView(stack, motionEvent.downEvent, (int)motionEvent.from, (int)motionEvent.to);
        if(localViewInfo != null) {
            // For a dialog the page is always the dialog's class name; no fragment lookup is done.
            localViewInfo.pageName = ObjectNameUtil.getClassName(dialog);
        }
        stack.clear();
        System.gc();
        return localViewInfo;
    }


    /**
     * Candidates are pushed parent before descendant, so popping starts with the most recently
     * visited candidate. The first one popped that is clickable, sits in an AdapterView or
     * ViewPager, or is a ViewGroup intercepting the event is chosen. The candidates skipped on the
     * way are kept in temp. If none qualifies, pView ends as the last candidate popped, which was
     * the first one added.
     */
    private static LocalViewInfo findSelectView(Stack<LocalViewInfo> stack, MotionEvent ev, int x, int y) {
        LocalViewInfo pView  = null;

        Stack<LocalViewInfo> temp = new Stack<LocalViewInfo>();

        while (!stack.isEmpty()) {
            LocalViewInfo cView = stack.pop();
            pView = cView;

            if(cView.view.isClickable() || cView.view.getParent() instanceof AdapterView || cView.view.getParent() instanceof ViewPager
                    || (cView.view instanceof ViewGroup && ((ViewGroup)cView.view).onInterceptTouchEvent(ev))) {
                break;
            }else {
                temp.push(cView);
            }
        }

        // Every skipped candidate must have its rect inside the chosen one's, or the result is
        // null. For example, a skipped rect (0,0,100,50) inside a chosen (0,0,300,300) keeps the
        // choice, while (250,0,400,50) drops it. pView is non-null here because temp only fills
        // while candidates are popped.
        if(!temp.isEmpty()) {
            boolean pop = false;
            while (!temp.isEmpty()) {
                LocalViewInfo cView = temp.pop();

                if(!isZheGai(cView.rect, pView.rect) ) {
                    pop = true;
                    break;
                }
            }

            if(pop) {
                pView  = null ;
            }
        }


        if(pView == null) {
            return pView;
        }

        // When the chosen view is a list itself, the first child row containing the point is
        // returned instead as a type 1 record without a rect. If no row contains the point, the
        // list is returned.
        if(pView.view instanceof AdapterView) {
            LocalViewInfo yincangView = null;
            for (int i = 0; i < ((AdapterView)pView.view).getChildCount(); i++) {
                View cView = ((AdapterView) pView.view).getChildAt(i);
                if (isInTheView(x, y, cView)) {
                    yincangView = new LocalViewInfo();
                    yincangView.type =1;
                    yincangView.view = cView;
                    break;
                }
            }

            if(yincangView != null) {
                return yincangView;
            }else {
                return pView;
            }
        }else {
            return pView;
        }
    }

    /**
     * Returns true when rect1 lies fully inside rect2, edges included. Rect.contains returns false
     * whenever rect2 is empty.
     */
    private static boolean isZheGai(Rect rect1, Rect rect2) {
        if(rect2.contains(rect1) ) {//rect2是否包含rect1
            return true;
        }else {
            return false;
        }
    }

    /**
     * Collects the path from the selected view up to the decor view, then pops it from the root
     * end downward. Reaching the root sets the activity name as the base, and every view below
     * that maps to a fragment overwrites it, so the deepest fragment wins. For example, decor,
     * content, fragment A's view, fragment B's view, button gives B's name. If the walk never
     * reaches the root, the result stays null unless a fragment is found.
     */
    private static String getPageNameOfView(Activity activity,LocalViewInfo localViewInfo) {
        if (activity == null) {
            return null;
        }
        View rootView = getRootView(activity);
        if (rootView == null) {
            return null;
        }

        String pageName = null;

        Stack<View> stack = new Stack<View>();

        View ezView = localViewInfo.view;
        while (ezView != null) {
            stack.push(ezView);
            if (ezView == rootView) {
                break;
            } else {
                // The walk stops at a parent that is not a View, such as the window's root object,
                // or at a detached view.
                if(ezView != null && ezView.getParent() != null && ezView.getParent() instanceof View) {
                    ezView = (View) ezView.getParent();
                }else {
                    ezView = null;
                }
            }
        }

        if(!stack.isEmpty() && stack.size() >0) {
            View current = stack.pop();
            if(current == rootView) {
                pageName= ObjectNameUtil.getRunningActivityName(activity);
            }
            while (!stack.isEmpty()) {
                View child = stack.pop();
                if(child != null) {
                    String frageName = FragmentUtil.getInstance().getFragmentName(child);
                    if(!TextUtils.isEmpty(frageName)) {
                        pageName = frageName;
                    }
                }
            }
        }
        return pageName;
    }


    /**
     * Only the root is hit-tested here; every other view is tested before it is pushed in
     * findTheClickViewByStep.
     */
    private static void findTheClickViewFromTop(View view, MotionEvent ev, int x, int y, Stack<LocalViewInfo> stack) {

        if (isInTheView(x, y, view)) {
            Stack<View> queu = new Stack<View>();
            queu.add(view);

            findTheClickViewByStep(queu, ev, x, y, stack);
        }
    }


    /**
     * queu is used as a LIFO stack, so the walk is depth-first. Children are pushed from the
     * highest index down, so the lowest-index child under the point is visited next. A parent is
     * added to the result stack before its children are popped. How a view is handled depends on
     * whether its parent is an AdapterView, a ViewPager, or something else.
     */
    private static void findTheClickViewByStep(Stack<View> queu, MotionEvent ev, int x, int y, Stack<LocalViewInfo> stack) {
        while (!queu.isEmpty()) {
            View view = queu.pop();
            if(view instanceof ViewStub) {
                continue;
            }

            // For a list row, children under the point are always pushed. The row itself is
            // recorded as type 1 only when it is clickable, because bian stays false in this
            // branch.
            if (view.getParent() instanceof AdapterView) {

                boolean bian = false;

                if(view instanceof ViewGroup) {
                    for (int i = ((ViewGroup) view).getChildCount()-1; i >=0; i--) {
                        View cView = ((ViewGroup)view).getChildAt(i);
                        if (isInTheView(x, y, cView)) {
                            queu.push(cView);
                        }
                    }
                }

                if (bian) {
                    if (view instanceof AbsListView) {
                        if (isListViewTypeNeedToAdd(view)) {
                            stack.add(getLocalViewInfo(view, 1));
                        }

                    } else {
                        stack.add(getLocalViewInfo(view, 1));
                    }

                }else {
                  if(view.isClickable()) {
                    stack.add(getLocalViewInfo(view, 1));
                  }

                }

            }else if(view.getParent() instanceof ViewPager) {
                // A page that intercepts the event is recorded as type 0 and its children are not
                // visited. Otherwise its hit children are pushed, and the page is recorded as type
                // 2 only if it is clickable.
                if(view instanceof ViewGroup) {
                    if(((ViewGroup)view).onInterceptTouchEvent(ev)) {
                        stack.add(getLocalViewInfo(view));
                    }else {
                        boolean bian = false;

                        for (int i = ((ViewGroup) view).getChildCount()-1; i >=0; i--) {
                            View cView = ((ViewGroup)view).getChildAt(i);
                            if (isInTheView(x, y, cView)) {
                                queu.push(cView);
                            }
                        }

                        if(bian) {
                            if (view instanceof AbsListView) {
                                if (isListViewTypeNeedToAdd(view)) {
                                    stack.add(getLocalViewInfo(view, 2));
                                }

                            } else {
                                stack.add(getLocalViewInfo(view, 2));
                            }
                        }else {
                            if (view.isClickable()) {
                                stack.add(getLocalViewInfo(view, 2));
                            }
                        }
                    }

                }else {
                    if (view.isClickable()) {
                        stack.add(getLocalViewInfo(view, 2));
                    }

                }

            }else {

                if (view instanceof ViewGroup ) {
                    // DrawerLayout, AdapterView and ViewPager are always descended into; other
                    // groups are descended into only if they do not intercept the down event. A
                    // group with a hit child is recorded only if it is a list with a click
                    // listener or is clickable. A group without a hit child is recorded only if it
                    // is clickable.
                    if (view instanceof DrawerLayout || view instanceof AdapterView || view instanceof ViewPager ||  !((ViewGroup) view).onInterceptTouchEvent(ev)) {
                        boolean bian = false;

                        for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                            View cView = ((ViewGroup) view).getChildAt(i);
                            if (isInTheView(x, y, cView)) {
                                queu.push(cView);
                                bian = true;
                            }
                        }

                        if (bian) {

                            if (view instanceof AbsListView) {
                                if (isListViewTypeNeedToAdd(view)) {
                                    stack.add(getLocalViewInfo(view));
                                }

                            } else {
                                if(view.isClickable()) {
                                    stack.add(getLocalViewInfo(view));
                                }
                            }
                        }else {
                            if (view.isClickable()) {
                                stack.add(getLocalViewInfo(view));
                            }

                        }


                    } else {
                        // An intercepting group is recorded whether or not it is clickable, and
                        // its children are never visited.
                        stack.add(getLocalViewInfo(view));
                    }

                }else {
                    if (view.isClickable()) {
                        stack.add(getLocalViewInfo(view));
                    }
                }
            }
        }
    }

    /**
     * Reads private listener fields through reflection; a missing field or an access error is
     * printed and counts as no listener. An ExpandableListView passes with a child or group click
     * listener, and its item click listener is not checked. Any other AdapterView passes with an
     * item click listener, and non-list views return false.
     */
    private static boolean isListViewTypeNeedToAdd(View view) {
        if(view instanceof ExpandableListView) {
            try {
                Field field = ExpandableListView.class.getDeclaredField("mOnChildClickListener");
                if(field != null) {
                    field.setAccessible(true);
                    ExpandableListView.OnChildClickListener onItemClickListener = (ExpandableListView.OnChildClickListener)field.get(view);
                    if(onItemClickListener != null) {
                        return true;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            try {
                Field field = ExpandableListView.class.getDeclaredField("mOnGroupClickListener");
                if(field != null) {
                    field.setAccessible(true);
                    ExpandableListView.OnGroupClickListener onGroupClickListener = (ExpandableListView.OnGroupClickListener)field.get(view);
                    if(onGroupClickListener != null) {
                        return true;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }else if(view instanceof AdapterView) {
            try {
                Field field = AdapterView.class.getDeclaredField("mOnItemClickListener");
                if(field != null) {
                    field.setAccessible(true);
                    AdapterView.OnItemClickListener onItemClickListener = (AdapterView.OnItemClickListener)field.get(view);
                    if(onItemClickListener != null) {
                        return true;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static LocalViewInfo getLocalViewInfo(View view) {
        return getLocalViewInfo(view,0);

    }

    /**
     * Takes the visible rect at traversal time; findSelectView later compares these saved rects
     * for its containment test. Type 0 is plain, 1 a list row and 2 a pager page.
     */
    private static LocalViewInfo getLocalViewInfo(View view, int type) {
        LocalViewInfo ll = new LocalViewInfo();
        ll.type = type;
        ll.view = view;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        ll.rect = rect;
        return ll;

    }
}
