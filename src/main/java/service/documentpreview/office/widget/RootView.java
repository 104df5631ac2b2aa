/*
 * Abstract preview container. The constructor inflates and adds the shared office layout, sets the
 * mode to NORMAL, then calls the subclass's setContentView to build the content views. Because
 * this runs inside the super constructor, subclass field initializers and constructor assignments
 * have not run yet when setContentView executes. showContent reveals the content container, while
 * showFailView hides it and the page label and shows failView, which the subclass must assign.
 */
package service.documentpreview.office.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import service.documentpreview.R;

public abstract class RootView extends FrameLayout {
    protected LinearLayout failView;
    protected Point viewSize = new Point();
    private MODE mode;
    private View layoutView;

    public RootView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        layoutView = inflate(context, R.layout.plugin_office_web_view, null);
        addView(layoutView);
        mode = MODE.NORMAL;
        setContentView(context);
    }

    public abstract void setContentView(Context context);

    public abstract void setProgressStatus(int visibility) throws Exception;

    public abstract void loadContent(Object url) throws Exception;

    public void showContent() {
        LinearLayout linearLayout = findViewById(R.id.contentContainer);
        linearLayout.setVisibility(View.VISIBLE);
        enterFullScreen();
    }

    public void enterFullScreen() {
        // The mode only moves from NORMAL to FULL_SCREEN here; any other mode is left unchanged.
        if (mode == MODE.NORMAL) {
            mode = MODE.FULL_SCREEN;
        }
    }

    public void showFailView() {
        findViewById(R.id.contentContainer).setVisibility(View.GONE);
        findViewById(R.id.pages).setVisibility(View.GONE);
        failView.setVisibility(VISIBLE);
        enterFullScreen();
    }

    public abstract void setTab(List<String> sheetList, ITabClickListener listener);

    /**
     * Does nothing by default; subclasses with tabs override it.
     */
    public void setTabSelected(int position, boolean selected) {
    }

    public abstract void addPptImage(Object value, String biz) throws Exception;

    private enum MODE {
        FULL_SCREEN,
        NORMAL,
        LIGHT
    }

    /**
     * 设置内容页高度及缩放尺寸
     *
     * @param pageSize
     * @param originSize
     */
    public abstract void setHeightAndSize(int pageSize, int originSize) throws Exception;


    public abstract void selectPage(int sheetName, int titleName) throws Exception;

    public abstract void showPage(int page) throws Exception;

    public abstract void loadHtml(String url) throws Exception;
}
