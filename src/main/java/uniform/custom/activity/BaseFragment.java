/*
 * Base fragment that inflates a layout, runs argument and view hooks, and calls onFirstVisible
 * once the view exists and the fragment is marked visible to the user. lazyLoad is called from
 * both onCreateView and setUserVisibleHint, so the first load happens in whichever of them comes
 * second. The viewInited and dataLoaded flags gate it and are reset in onDestroyView, so a
 * recreated view loads again. Lifecycle events go to a shared observer fetched with the
 * "fragmentLifeCycle" key. Becoming invisible or hidden asks a video player class, found by
 * reflection, to stop.
 */
package uniform.custom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import component.interfaces.ComponentManager;
import component.toolkit.utils.NetworkUtils;

import java.lang.reflect.Method;

public abstract class BaseFragment extends Fragment {

    // #region#field
    protected BaseAppCompatActivity activity;
    protected View rootView;
    /** 用户可见 */
    protected boolean userVisible = false;
    protected boolean resumed;
    /** 页面可见,视图初始化完毕之后再执行懒加载 */
    private boolean viewInited = false;
    /** 数据已经加载 */
    private boolean dataLoaded = false;
    /** 视图控件隐藏 */
    protected boolean hidden = false;
    // #endregion

    // #region#Abstract method
    protected abstract int getLayoutId();

    protected void readArguments(Bundle arguments) {
    }

    protected void initArguments(Bundle arguments) {

    }

    protected void onFirstVisible() {
    }
    // #endregion

    // #region#override method
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseAppCompatActivity.
        activity = (BaseAppCompatActivity) context;
        ComponentManager.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onAttach(context, this.getClass().getSimpleName());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDetach() {
        super.onDetach();
        resumed = false;
        ComponentManager.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onDetach(getContext(), this.getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

        // Both argument hooks get the same Bundle, which may be null; they run before initView so
        // views can use the parsed values.
        readArguments(getArguments());
        initArguments(getArguments());
        initView();
        // The flag must be set before lazyLoad, which returns early while it is false.
        viewInited = true;
        lazyLoad();

        return rootView;
    }

    protected void initView() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs before visibility is tracked, so onFirstVisible can fire here when the view already
        // exists.
        lazyLoad();
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
        if (!isVisibleToUser) {
            try {
                // The class is looked up by name at run time; if it or its static stopPlay method
                // is absent, the exception is only printed and the hint change goes on.
                final Class cls = Class.forName("service.media.movie.view.VideoPlayerUtil");
                Method method = cls.getDeclaredMethod("stopPlay");
                method.setAccessible(true);
                method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            try {
                final Class cls = Class.forName("service.media.movie.view.VideoPlayerUtil");
                Method method = cls.getDeclaredMethod("stopPlay");
                method.setAccessible(true);
                method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // #endregion

    // #region#lazy load
    /**
     * 懒加载
     */
    private void lazyLoad() {
        // Example: a hint of true that arrives before onCreateView does nothing here;
        // onCreateView's own call then triggers the load.
        if (!viewInited)
            return;
        if (getUserVisibleHint() && !dataLoaded) {
            onFirstVisible();
            dataLoaded = true;
        }
        // With no network the flag is cleared after loading, so onFirstVisible runs again on the
        // next visible hint or view creation.
        if (!NetworkUtils.isNetworkAvailable()) {
            dataLoaded = false;
        }
    }

    /**
     * 用户可见
     */
    protected void onUserVisible() {
        userVisible = true;
    }

    /**
     * 用户不可见
     */
    protected void onUserInvisible() {
        userVisible = false;
    }
    // #endregion

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onDestroyView() {
        resumed = false;
        super.onDestroyView();
        // Reset after super so that a view created again runs its lazy load once more.
        viewInited = false;
        dataLoaded = false;
    }
}
