/*
 * Hosts a web page that can ask for photos, then picks, compresses and uploads them and replies to
 * the page with the uploaded URLs. A "do_exercise" bridge call goes to DoExerciseBusinessBridge.
 * setUploadParams stores the limit and the reply address and goes through the permission handler,
 * and onGranted opens the picker. Picked files are compressed with Luban, a handler message starts
 * the presenter upload, and onSuccess sends the URLs as a JSON array. The reply ids, the image
 * limit and compressedFiles are shared fields, so a new request overwrites the previous one's
 * values.
 */
package zgxt.business.member.synchron.doexercise.presentation.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.net.request.Mapper;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import service.extension.web.BaseWebActivity;

import uniform.custom.matisse.MatisseImageEngine;
import uniform.custom.utils.permission.CameraPermissionHandler;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.widget.LoadingDialog;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseDetailsEntity;
import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.presentation.presenter.DoExercisePresenter;
import zgxt.business.member.synchron.doexercise.presentation.view.DoExerciseFactory;
import zgxt.business.member.synchron.doexercise.presentation.view.bridge.DoExerciseBusinessBridge;
import zgxt.business.member.synchron.doexercise.presentation.view.contract.DoExerciseResultCallback;
import zgxt.business.member.synchron.doexercise.presentation.view.contract.DoExerciseView;
import uniform.custom.constants.EventConstants;

@Route(path = "/doexercise/webview")
public class DoExerciseActivity extends BaseWebActivity implements PermissionListener, DoExerciseView, DoExerciseResultCallback {

    @Autowired(name = "title")
    protected String titleText;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;
    @Autowired(name = "refresh")
    protected boolean refresh;
    @Autowired(name = "url")
    protected String url;
    @Autowired(name = "login")
    protected boolean login;
    @Autowired(name = "share")
    protected boolean share;
    @Autowired(name = "head_color")
    protected String headColor;
    /**
     * Set by setUploadParams and read when replying to the page, both on a cancelled pick and
     * after an upload; a second request made before the reply replaces them.
     */
    private String callbackId;
    private String callbackFunction;
    private List<Mapper<String, String, String>> uploadParams;
    /**
     * Collects Luban output and is emptied only in setUploadParams, so it must exist before any
     * request arrives.
     */
    private List<File> compressedFiles;
    private List<File> selectedFiles;
    private List<String> imageUrls;
    private DoExercisePresenter presenter;
    private LoadingDialog progressDialog;

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * activity, and uploadCompressedImages runs there whichever thread Luban reports on.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Compression finished (with or without errors): upload what was compressed
            if (msg.what == 1) {
                uploadCompressedImages();
            }
        }
    };
    /**
     * Picker selection limit; it stays 1 until setUploadParams supplies the page's value.
     */
    private int maxImageCount = 1;

    @Override
    protected String getTitleText() {
        return titleText;
    }

    @Override
    protected boolean hasShareButton() {
        return share;
    }

    @Override
    protected boolean isHeaderHidden() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return refresh;
    }

    @Override
    protected String getLoadUrl() {
        return url;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    protected void initContent(Intent bundle) {
        // Injection runs before super.initContent, so any of the getters above that the base class
        // calls there already return the routed values.
        getPermissionHandler().setListener(this);
        ARouter.getInstance().inject(this);
        presenter = new DoExercisePresenter(this, DoExerciseFactory.getDispatcher(), DoExerciseFactory.createUseCase());
        super.initContent(bundle);
        // Created last, so it is null until initContent finishes; setUploadParams and the
        // compression listener both rely on it.
        compressedFiles = new ArrayList<>();
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            if ("do_exercise".equals(handler)) {
                // The bridge's static handler is invoked reflectively with a null receiver and
                // this activity as the last argument, and its result is cast to String. Any
                // exception, including a failed cast, is printed, and the call falls through to
                // super.onExtraBridge with the same arguments.
                return (String) DoExerciseBusinessBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public void setUploadParams(int maxCount, String callbackId, String callbackFunction) {
        // Clearing first drops files left from a previous request so they are not uploaded again.
        compressedFiles.clear();
        this.maxImageCount = maxCount;
        this.callbackId = callbackId;
        this.callbackFunction = callbackFunction;
        // This activity was made the handler's listener in initContent; the activity's onGranted
        // is what opens the picker.
        getPermissionHandler().onGranted();
    }

    @Override
    public void onAgreed() {
        // Publishes EVENT_EXERCISE_STATE with no payload.
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_EXERCISE_STATE, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog stays up until onSuccess or onError dismisses it, or nothing could be compressed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request code 1 is the one passed to forResult in onGranted; selectedFiles is
            // replaced, not appended to, on each result.
            selectedFiles = new ArrayList<>();
            // The dialog is created once and then reused; both branches reset its message before
            // showing it.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setMessage("正在上传图片中...");
                progressDialog.show();
            } else {
                progressDialog.setMessage("正在上传图片中...");
                progressDialog.show();
            }
            List<String> paths = Matisse.obtainPathResult(data);
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                selectedFiles.add(file);
            }
            compressImages(selectedFiles);
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            // A cancelled pick still gets a reply: an empty list, serialised as "[]". Other result
            // codes send no reply.
            imageUrls = new ArrayList<>();
            String imgs = JSON.toJSONString(imageUrls);
            onJsCallback(callbackId, callbackFunction, imgs);
        }
    }

    private void compressImages(List<File> selectedFiles) {
        Luban.compress(this, selectedFiles)
                .putGear(Luban.THIRD_GEAR)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> list) {
                        // Appends to the shared list rather than replacing it.
                        compressedFiles.addAll(list);
                        Message message = Message.obtain();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error adds nothing, so the upload step sees what compressedFiles
                        // already held, which after setUploadParams is nothing, and so it shows
                        // the failure toast.
                        Message message = Message.obtain();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }
                });
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    public void uploadCompressedImages() {
        uploadParams = new ArrayList<>();
        if (compressedFiles != null && compressedFiles.size() > 0) {
            for (int i = 0; i < compressedFiles.size(); i++) {
                String path = compressedFiles.get(i).getAbsolutePath();
                Mapper<String, String, String> mapper = new Mapper<>("file" + i, "image/*", path);
                uploadParams.add(mapper);
            }
            presenter.uploadImages(uploadParams);
        } else {
            // Nothing compressed: no upload starts, the dialog is closed and the toast is shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtils.showToast(this, "上传图片失败");
        }
    }

    @Override
    public void onSuccess(DoExerciseEntity response) {
        // The dialog is dismissed first, then each detail entry's URL is collected in response
        // order.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        List<DoExerciseDetailsEntity> img_list = response.getImg_list();
        imageUrls = new ArrayList<>();
        for (int i = 0; i < img_list.size(); i++) {
            String url = img_list.get(i).getUrl();
            imageUrls.add(url);
        }
        // Two entries, for example, give a two-element JSON array of URL strings, sent to the
        // callback saved by setUploadParams.
        String imgs = JSON.toJSONString(imageUrls);
        onJsCallback(callbackId, callbackFunction, imgs);
    }

    @Override
    public void onError(Exception e) {
        // A failed upload only dismisses the dialog and shows a toast; unlike a cancelled pick,
        // the page gets no reply.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToast(this, "上传图片失败");
    }

    @Override
    public PermissionHandler createShareHelper() {
        return new CameraPermissionHandler(this);
    }

    @Override
    public void onGranted() {
        // Opens the Matisse picker for images with camera capture, limited to maxImageCount
        // selections. Captures are stored through the "zgxt.business.member.fileProvider"
        // authority, and the result comes back to onActivityResult with code 1.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "zgxt.business.member.fileProvider", "PhotoPicker"))
                .maxSelectable(maxImageCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseImageEngine())
                .countable(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1);
    }

    @Override
    public void onDenied() {

    }
}
