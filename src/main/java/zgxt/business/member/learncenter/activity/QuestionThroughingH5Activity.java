/*
 * Hosts a question practice H5 page on the shared web activity, with its settings filled from
 * ARouter-injected extras. On start it publishes itself in the static current field and finishes
 * the open result screen, except when the page is an analysis view of a question or terms page.
 * Bridge calls under the question_throughing handler go to QuestionThroughingBridge. The page's
 * answer timer is started on resume and on full load, and stopped on pause, by dispatching events.
 * Back either shows an exit prompt or closes the screen, depending on pageType.
 */
package zgxt.business.member.learncenter.activity;

import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.EventListener;
import component.toolkit.utils.ToastUtils;

import java.net.URL;

import service.extension.web.BaseWebActivity;

import zgxt.business.member.learncenter.activity.webcallback.QuestionBridgeCallback;
import zgxt.business.member.learncenter.bridge.QuestionThroughingBridge;
import zgxt.business.member.learncenter.dialog.ExitPromptDialog;
import zgxt.business.member.learncenter.dialog.GetDouShenDialog;

@Route(path = "/reciting/poetry")
public class QuestionThroughingH5Activity extends BaseWebActivity implements EventListener, QuestionBridgeCallback {


    /**
     * Holds the latest instance. The result activity reads this field to finish this screen, and
     * this class reads the result activity's field in the same way.
     */
    public static QuestionThroughingH5Activity current;
    @Autowired(name = "title")
    protected String title;
    @Autowired(name = "url")
    protected String url;
    @Autowired(name = "refresh")
    protected boolean refresh;
    @Autowired(name = "login")
    protected boolean login;
    @Autowired(name = "share")
    protected boolean share;
    @Autowired(name = "head_color")
    protected String headColor;
    /**
     * When this is 1, back opens an exit prompt instead of closing the screen.
     */
    @Autowired(name = "pageType")
    protected int pageType;


    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected boolean hasShareButton() {
        return share;
    }


    @Override
    protected boolean hasHeader() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return refresh;
    }

    @Override
    protected String getPageUrl() {
        return url;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    protected void initContent(Intent savedInstanceState) {
        // The static reference is set first. inject then fills the fields that the getters return,
        // so it runs before super.initContent.
        current = this;
        ARouter.getInstance().inject(this);
        super.initContent(savedInstanceState);
        try {
            // A null or malformed url throws here; the exception is caught and printed, and the
            // result screen stays open. For example, a path of /h5/applyQuestion with analyse=1
            // returns early and keeps the result screen, while the same path without analyse
            // finishes it.
            URL url = new URL(getPageUrl());
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(getPageUrl());
            boolean isPractice = sanitizer.hasParameter("analyse");
            // 解析页面保留结果页，其余情况关闭结果页
            if(("/h5/applyQuestion".equals(url.getPath())||"/h5/applyTerms".equals(url.getPath()))&&isPractice){
                return;
            }
            if (QuestionThroughingH5ResultActivity.current != null) {
                QuestionThroughingH5ResultActivity.current.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The header back icon is routed through onBackPressed so that it follows the same
        // pageType rule as the system back key.
        headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Any handler name other than question_throughing, or any exception from the reflective call,
     * falls through to the base class handling.
     */
    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            if ("question_throughing".equals(handler)) {
                return (String) QuestionThroughingBridge.HANDLE_METHOD.invoke(null, action, isSync,
                        callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public void showToast(String jumpType, String toastContent) {
        // The toast text is not shown. Instead a GetDouShenDialog opens with the fixed first
        // argument "2" and the page's jump type.
        new GetDouShenDialog("2", jumpType, this).show();
    }

    @Override
    public void onGradeChosen(String callbackCode) {
        ToastUtils.showToast(this,"选择年级");
    }

    /**
     * Each resume sends addAnswerTime, matching the stopAnswerTime sent on each pause. The event
     * is posted to the web view and skipped while webView is null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    eventDispatch("addAnswerTime", "", null);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    eventDispatch("stopAnswerTime", "", null);
                }
            });
        }
    }

    /**
     * addAnswerTime is also sent when progress reaches 100, so a page that finishes loading after
     * onResume still receives it.
     */
    @Override
    public void onProgressChanged(int newProgress, String loadUrl) {
        super.onProgressChanged(newProgress, loadUrl);
        if (newProgress == 100) {
            eventDispatch("addAnswerTime", "", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (pageType == 1) {
            ExitPromptDialog dialog = new ExitPromptDialog(this);
            dialog.show();
        } else {
            finish();
        }
    }


    /**
     * A reused instance reads url and pageType directly from the new intent, without ARouter
     * injection, and then reloads. A missing pageType extra resets it to 0, so back simply closes
     * the screen; the other injected fields keep their earlier values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //重新获取传递过来的H5地址
        url = intent.getStringExtra("url");
        pageType = intent.getIntExtra("pageType", 0);
        //再次打开,需重新加载新网页
        agentWebView.loadUrl(getPageUrl());

    }

    @Override
    public void onNavigationBarHidden(String state) {

    }
}
