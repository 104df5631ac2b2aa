/*
 * Hosts a read-aloud screen: a WebView shows the reading text loaded by id, and the header's right
 * title swaps it for a rotating image panel. Setup runs in initView (injection, view lookup,
 * WebView load, animation), and initData wires the header clicks. Recordings go through
 * uploadRecording to an ImageUploadPresenter built from three use cases, whose success callback
 * refreshes excerpts, opens the result page and closes this screen. The isWebVisible flag decides
 * both which way the toggle goes and whether the rotation restarts on resume. Pressing back stops
 * a running recording and asks for confirmation when a recording is ready.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.net.request.Mapper;
import component.toolkit.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import service.interfaces.ServiceTransfer;

import uniform.custom.base.BaseCommonActivity;
import uniform.custom.base.BasePresenter;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.utils.permission.RecordPermissionHandler;
import uniform.custom.widget.CustomHeaderView;

import zgxt.business.member.R;
import zgxt.business.member.audiorecord.utils.AudioStatus;
import zgxt.business.member.extract.presentation.customview.RecordView;
import zgxt.business.member.extract.presentation.presenter.ImageUploadPresenter;
import zgxt.business.member.extract.presentation.view.ExtractProvider;
import zgxt.business.member.extract.presentation.view.contract.ExtractContract;
import zgxt.business.member.extract.presentation.view.dialog.ConfirmDialog;
import zgxt.business.member.extract.presentation.view.dialog.ResultCallback;
import zgxt.business.member.extract.usecase.response.ReadAloudResponse;
import uniform.custom.constants.EventConstants;

@Route(path = "/article/reading")
public class ReadAloudActivity extends BaseCommonActivity implements View.OnClickListener, PermissionListener, ExtractContract.ExtractView {

    private CustomHeaderView headerView;
    private ImageView centerImageView;
    private Group animGroup;
    private WebView webView;
    private RecordView recordView;
    private ViewStub rippleViewStub;
    /**
     * Filled by ARouter.inject in initView; setupWebView loads the reading page only when this is
     * non-empty.
     */
    @Autowired(name = "id")
    String readingId;
    @Autowired(name = "practice_writing_id")
    String practiceWritingId;

    private RotateAnimation rotateAnimation;
    /**
     * True while the WebView is shown; only the right-title click flips it, and onResume restarts
     * the rotation only when it is false.
     */
    private boolean isWebVisible = true;

    @Override
    public BasePresenter createPresenter() {
        // uploadRecording casts the presenter back to ExtractContract.ListPresenter, so this must
        // keep returning that type.
        return createListPresenter();
    }

    @Override
    protected Object getLayoutResource() {
        return R.layout.activity_read_aloud;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The cast requires the anim_rotate resource to be a rotate animation; the linear interpolator
     * keeps the spin at constant speed.
     */
    private void initRotateAnimation() {
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当 WebView 不可见时再开始旋转动画
        if (!isWebVisible) {
            setAnimationRunning(true);
        }
    }

    @Override
    protected void initData() {
        // headerView has to be assigned by initView before this runs, or these calls throw a
        // NullPointerException.
        headerView.rightTitle.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);
    }

    public ExtractContract.ListPresenter createListPresenter() {
        return new ImageUploadPresenter(
                ExtractProvider.getFileUploadUseCase(),
                ExtractProvider.getReadAloudAddUseCase(),
                ExtractProvider.getReadAloudUpdateUseCase()
        );
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivRecord) {

        } else if (view.getId() == R.id.tv_right_title) {
            // A ViewStub removes itself from its parent when inflated, so getParent is null
            // afterwards and later toggles skip the inflate, which would throw if called a second
            // time.
            if (isWebVisible) {
                if(rippleViewStub.getParent() != null) {
                    rippleViewStub.inflate();
                }
                MtjTracker.onEvent(this, "", "");
                headerView.rightTitle.setText("");
                setAnimationRunning(true);
                animGroup.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                isWebVisible = false;
            } else {
                MtjTracker.onEvent(this, "", "");
                headerView.rightTitle.setText("");
                setAnimationRunning(false);
                animGroup.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                isWebVisible = true;
            }
        } else if (view.getId() == R.id.iv_left) {
            onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The animation stops whenever the activity is no longer visible; onResume restarts it if
        // needed.
        setAnimationRunning(false);
    }

    /**
     * Starting reuses the single RotateAnimation built in initRotateAnimation, so that must run
     * before any call with true.
     */
    private void setAnimationRunning(boolean isRunning) {
        if (isRunning) {
            centerImageView.startAnimation(rotateAnimation);
        } else {
            centerImageView.clearAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setAnimationRunning(false);
        // webView is nulled after cleanup, so any code that touches it after onDestroy throws a
        // NullPointerException.
        webView.removeAllViews();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onGranted() {
        // Recording is set up only after RecordPermissionHandler reports the permission granted; a
        // denial closes the screen instead.
        if (recordView != null)
            recordView.init();
    }

    @Override
    public void onDenied() {
        finish();
    }

    @Override
    public PermissionHandler createPermissionHelper() {
        return new RecordPermissionHandler(this);
    }

    @Override
    protected void initView() {
        // Injection must precede setupWebView, which reads readingId to build the page URL.
        ARouter.getInstance().inject(this);
        headerView = findViewById(R.id.pw_custom_header_view);
        centerImageView = findViewById(R.id.iv_center);
        animGroup = findViewById(R.id.animGroup);
        webView = findViewById(R.id.mWebview);
        recordView = findViewById(R.id.recordView);
        rippleViewStub = findViewById(R.id.viewStubRippleView);

        headerView.centerTitle.setText("");
        headerView.rightTitle.setTextColor(getResources().getColor(R.color.color_6159A0));
        headerView.rightTitle.setText("");
        setupWebView();

        initRotateAnimation();
    }

    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // With no cache the page is fetched from the network on every load; JavaScript is enabled
        // for the H5 content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // With no id or no network the WebView stays blank; for readingId "42" the URL is
        // buildH5Url("reading-info?id=") followed by "42".
        if(!TextUtils.isEmpty(readingId) && NetworkUtils.isNetworkAvailable()){
            String url = ServiceTransfer.$().getBaseApi().buildH5Url("reading-info?id=");
            webView.loadUrl(url + readingId);
        }
    }

    @Override
    public void onBackPressed() {
        // A running recording is toggled first, so the ready check below sees the recording after
        // it has stopped.
        if (recordView != null && recordView.getStatus() == AudioStatus.STATUS_START) {
            recordView.toggleRecord();
        }
        if (recordView != null && recordView.isReady()) {
            ConfirmDialog dialog = new ConfirmDialog.Builder(this).build();
            dialog.setListener(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    MtjTracker.onEvent(ReadAloudActivity.this, "", "");
                    finish();
                }

                @Override
                public void onDone() {
                    MtjTracker.onEvent(ReadAloudActivity.this, "", "");
                }
            });
            // Showing a dialog on an activity that is already finishing could fail, so the prompt
            // and its event are skipped then.
            if (!isFinishing()) {
                MtjTracker.onEvent(this, "", "");
                dialog.show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void uploadAloudSuccess(ReadAloudResponse readAloudResponse) {
        // A missing response or model leaves the screen as it is, with no refresh event and no
        // navigation.
        if(readAloudResponse == null || readAloudResponse.model == null){
            return ;
        }
        EventDispatcher.getInstance().sendEvent(new EventMessage(EventConstants.EVENT_REFRESH_MY_EXCERPT, 1));
        // The server id wins; when it is empty, say the model id is "" and practiceWritingId is
        // "7", the result page opens with id 7.
        String id = TextUtils.isEmpty(readAloudResponse.model.id) ? practiceWritingId : readAloudResponse.model.id;
        String url = ServiceTransfer.$().getBaseApi().buildH5Url("submitResult-new?id=");
        ARouter.getInstance().build("/article/practice_result")
                .withString("url", url + id)
                .navigation();
        // Finishing after navigation means going back from the result page does not return to this
        // screen.
        finish();
    }

    @Override
    public String getReadingId() {
        return readingId;
    }

    @Override
    public String getPracticeWritingId() {
        return practiceWritingId;
    }

    /**
     * Safe to call from a background thread because the work is posted to the UI thread; the
     * upload is dropped if the presenter is null.
     */
    public void uploadRecording(String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Mapper> data = new ArrayList<>();
                // One multipart entry under field name "file" with an audio MIME type, pointing at
                // the recorded file path.
                data.add(new Mapper("file", "audio/*", filePath));
                if(presenter != null){
                    ((ExtractContract.ListPresenter)presenter).uploadAudio(data);
                }
            }
        });
    }
}
