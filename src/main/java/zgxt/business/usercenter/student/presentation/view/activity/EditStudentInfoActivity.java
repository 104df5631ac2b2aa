/*
 * A web page activity whose bridge action edit_student_info is passed, together with this
 * activity, to EditStudentInfoBridge through a reflective method. setJsCallback stores the
 * callback names and triggers the permission handler, and onGranted, as its listener, opens the
 * Matisse picker. The chain then runs picker result (request 1), CropActivity (request 2), Luban
 * compression, and the BatchUploadPresenter upload. The first uploaded URL goes back to the stored
 * JS callback. The grade dialog reports the chosen grade id to the page as a setGradeId event.
 */
package zgxt.business.usercenter.student.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.net.request.Mapper;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;

import uniform.custom.bean.GradeEntity;
import uniform.custom.callback.SelectCallback;
import uniform.custom.matisse.MatisseImageEngine;
import uniform.custom.utils.UriUtils;
import uniform.custom.utils.permission.CameraPermissionHandler;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.widget.LoadingDialog;
import uniform.custom.widget.dialog.OnlyChooseGradeDialog;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.invite.presentation.view.activity.CropActivity;
import zgxt.business.usercenter.provider.MyFileProvider;
import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.data.model.UploadEntity;
import zgxt.business.usercenter.student.presentation.presenter.BatchUploadPresenter;
import zgxt.business.usercenter.student.presentation.view.UploadProvider;
import zgxt.business.usercenter.student.presentation.view.bridge.EditStudentInfoBridge;
import zgxt.business.usercenter.student.presentation.view.contract.StudentInfoView;
import zgxt.business.usercenter.student.presentation.view.contract.UploadView;

/**
 * 个人资料页面
 */
@Route(path = "/userCenter/editStudent")
public class EditStudentInfoActivity extends BaseWebActivity implements SelectCallback<GradeEntity>, PermissionListener, UploadView, StudentInfoView {

    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    /**
     * 是否显示分享按钮
     */
    @Override
    protected boolean hasShareButton() {
        return needShare;
    }

    @Override
    protected boolean hasHeader() {
        return this.hideHeader;
    }

    /**
     * 是否允许web刷新
     */
    @Override
    protected boolean isRefreshAllowed() {
        return needRefresh;
    }

    @Override
    protected String getUrl2() {
        return pageUrl;
    }

    /**
     * These fields are filled from the intent extras named in their annotations when
     * ARouter.inject runs in initContent.
     */
    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String pageUrl;
    @Autowired(name = "refresh")
    protected boolean needRefresh;
    @Autowired(name = "login")
    protected boolean needLogin;
    @Autowired(name = "share")
    protected boolean needShare;

    private String TAG = "EditStudentInfoActivity";

    /**
     * false applies when the hideheader extra is absent, because injection reads the field's
     * current value as its default.
     */
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    /**
     * Injection and presenter creation come before super.initContent, so the extras-backed getters
     * and the presenter are ready before the base setup continues.
     */
    @Override
    protected void initContent(Intent intent) {
        getPermissionHandler().setListener(this);
        uploadDialog = createLoadingDialog(this);
        ARouter.getInstance().inject(this);
        presenter = new BatchUploadPresenter(this, UploadProvider.getUseCaseHandler(), UploadProvider.getUploadUseCase());
        super.initContent(intent);
    }

    @Override
    public String onExtraBridge(String action, String data, boolean cacheEnable, String jsCallbackName, String jsCallbackMethod, JSONObject obj) {
        // edit_student_info goes to a static reflective HANDLE_METHOD with this activity as the
        // last argument. Any exception, including a ClassCastException on a non-String result, is
        // printed, and the action falls through to the base handler.
        try {
            if ("edit_student_info".equals(action)) {
                return (String) EditStudentInfoBridge.HANDLE_METHOD.invoke(null, data, cacheEnable, jsCallbackName, jsCallbackMethod, obj, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(action, data, cacheEnable, jsCallbackName, jsCallbackMethod, obj);
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    /**
     * Name and method of the JS function that receives the upload result; both stay empty until
     * setJsCallback is called.
     */
    private String jsCallbackName = "", jsCallbackMethod = "";
    private BatchUploadPresenter presenter;
    private OnlyChooseGradeDialog dialog;
    /**
     * Upload parts as Mappers of form field name, MIME type and file path.
     */
    private List<Mapper<String, String, String>> imageParts = new ArrayList<>();

    private LoadingDialog uploadDialog;

    /**
     * The callback target is stored before the permission step starts, so the later upload result
     * has somewhere to go.
     */
    @Override
    public void setJsCallback(String jsCallbackName, String jsCallbackMethod) {
        this.jsCallbackName = jsCallbackName;
        this.jsCallbackMethod = jsCallbackMethod;

        getPermissionHandler().onGranted();
    }

    @Override
    public void onAgreed() {
        EventDispatcher.getInstance().dispatch(new EventMessage(6, null));
    }

    /**
     * The dialog is built once, with the login state and the student and VIP grade values read at
     * that time; later calls reuse it without refreshing those values.
     */
    @Override
    public void showGradeChooser() {
        if (dialog == null) {
            OnlyChooseGradeDialog.Builder builder = OnlyChooseGradeDialog.newBuilder();
            builder.setLogin(ServiceTransfer.$().getPassport().isLogin()).setStudentGrade(BusinessTransfer.$().getUserCenter().getStudentGrade())
                    .setStudentGradeId(BusinessTransfer.$().getUserCenter().getStudentGradeId()).setVipStudentGrade(BusinessTransfer.$().getUserCenter().getVipStudentGrade())
                    .setVipStudentGradeId(BusinessTransfer.$().getUserCenter().getVipStudentGradeId());
            dialog = builder.build();
            dialog.setCallBack(EditStudentInfoActivity.this);
        }
        dialog.show(EditStudentInfoActivity.this.getSupportFragmentManager(), "ChooseGradeDialog");
    }

    @Override
    public void sevenVipFinish() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 1 is the picker opened in onGranted, and
        // request 2 is the crop started below.
        if (resultCode == RESULT_OK) {
            String imageUrl;
            switch (requestCode) {
                case 1://相册选取照片
                    List<String> selectList = Matisse.obtainPathResult(data);
                    // An empty selection does nothing, and only the first path is used, which
                    // matches maxSelectable(1).
                    if (selectList != null && selectList.size() > 0) {
                        imageUrl = selectList.get(0);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            final Uri uri = toContentUri(this, imageUrl);
                            Intent cropIntent = new Intent(this, CropActivity.class);
                            cropIntent.setData(uri);
                            // The crop target is a 200dp square in pixels, for example 400 by 400
                            // at a density of 2.
                            cropIntent.putExtra("width", DensityUtils.dip2px(200.0F));
                            cropIntent.putExtra("height", DensityUtils.dip2px(200.0F));
                            startActivityForResult(cropIntent, 2);
                        } else {
                            ToastUtils.t("图片出现问题,请重试");
                        }
                    }
                    break;
                case 2://裁剪完成
                    // The loading dialog shown here is dismissed by onUploadSuccess or
                    // onUploadError.
                    uploadDialog.show();
                    if (data != null) {
                        String realPath = UriUtils.getRealPath(this, data.getData());
                        File photoFile = new File(realPath);
                        // Cleared before each compression, so only the newest cropped image is
                        // uploaded.
                        imageParts.clear();
                        compressImage(photoFile);
                    }
                    break;
            }
        }
    }

    /**
     * From API 24 up, returns a content URI under the module's provider authority, or null if
     * getUriForFile throws, for example for a path outside the provider's configured roots. Below
     * API 24 it returns a plain file URI.
     */
    public Uri toContentUri(Context context, String imageFile) {
        File file = new File(imageFile);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0及以上使用FileProvider获取uri，低于7.0使用Uri.fromFile(file)
            try {
                uri = MyFileProvider.getUriForFile(context, "zgxt.business.usercenter.fileProvider", file);
            } catch (Exception e) {
                Log.e("异常=====", e.toString());
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Compression runs asynchronously. Both onSuccess and onError add exactly one part and start
     * the upload, so the compressed file is sent when compression works and the original file is
     * sent when it fails.
     */
    private void compressImage(File photoFile) {
        Luban.compress(this, photoFile).putGear(3).launch(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                String realPath = file.getAbsolutePath();
                imageParts.add(new Mapper("file", "image/*", realPath));
                uploadImages();
            }

            @Override
            public void onError(Throwable e) {
                // 压缩失败时上传原图
                imageParts.add(new Mapper("file", "image/*", photoFile.getAbsolutePath()));
                uploadImages();
            }
        });
    }

    private void uploadImages() {
        // Skips an empty part list. The empty censor flag means no is_censor parameter is sent.
        if (imageParts.size() > 0) {
            presenter.startUpload(imageParts, "");
        }
    }

    @Override
    public void onUploadSuccess(BatchUploadEntity uploadEntity) {
        // Only the first entry's URL is passed to the page, and the dialog is dismissed whether or
        // not there were any entries.
        List<UploadEntity> entities = uploadEntity.getImg_list();
        if (entities.size() > 0) {
            onJsCallback(jsCallbackName, jsCallbackMethod, entities.get(0).getUrl());
        }
        uploadDialog.dismiss();
    }

    @Override
    public void onUploadError(String message) {
        uploadDialog.dismiss();
        // Shows the fixed fallback text when the error carried no message.
        ToastUtils.t((TextUtils.isEmpty(message)) ? "上传失败" : message);
    }

    @Override
    public PermissionHandler createShareHelper() {
        // Supplies a CameraPermissionHandler for this activity's permission step.
        return new CameraPermissionHandler(this);
    }

    @Override
    public void onGranted() {
        // Allows a single JPEG or PNG pick, with in-picker camera capture stored under the same
        // provider authority that toContentUri uses; the result returns as request 1.
        Matisse.from(EditStudentInfoActivity.this).choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "zgxt.business.usercenter.fileProvider", "PhotoPicker"))
                .showSingleMediaType(false)
                .maxSelectable(1)
                .originalEnable(true)
                .maxOriginalSize(10)
                .restrictOrientation(1)
                .thumbnailScale(0.85F)//缩略图的比例
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new MatisseImageEngine())//图片选择引擎
                .forResult(1);
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onSelected(GradeEntity gradeEntity) {
        // Sends the chosen grade id to the page as a setGradeId event, with no extra data.
        eventDispatch("setGradeId", gradeEntity.getGrade_id(), null);
    }

    @Override
    protected String getHeadColor() {
        return null;
    }
}
