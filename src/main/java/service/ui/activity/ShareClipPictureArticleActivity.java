/*
 * Builds a shareable picture for a share item and lets the user send it or save it. handleIntent
 * injects the id and type extras, binds the views and asks ShareListPresenter to load the model.
 * onShareListLoaded fills the picture: the QR code is generated on a worker thread and applied on
 * the UI thread. Each button takes a snapshot of clipLayout at tap time. The WeChat targets get
 * that bitmap directly, while QQ and download first write it to a PNG file and use the returned
 * path.
 */
package service.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.thread.ThreadManager;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ToastUtils;

import service.data.model.ShareListModel;
import service.imageload.ImageLoader2;
import service.share.R;
import service.share.ShareUtil;
import service.share.WxShareHelper;
import service.share.model.ImageMessage;
import service.ui.share.ShareListPresenter;
import service.ui.sharelist.ShareListCallback;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.QrCodeUtils;
import uniform.custom.utils.ScreenshotUtils;
import uniform.custom.utils.permission.StoragePermissionHandler;

@Route(path = "/share/clipActiclePicture")
public class ShareClipPictureArticleActivity extends
        BaseAppCompatActivity<StoragePermissionHandler> implements View.OnClickListener, ShareListCallback {
    /**
     * Filled by the generated injector from the "share_id" extra; it stays null when the intent
     * lacks that extra, and it reaches the presenter without a check.
     */
    @Autowired(name = "share_id")
    public String shareId;

    @Autowired(name = "share_type")
    public String shareType;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_clip_article_picture;
    }

    /**
     * Hooks up views that bindViews assigned, so this must run after handleIntent; if those fields
     * are still null here, setOnClickListener throws NullPointerException.
     */
    @Override
    protected void initData3() {
        super.initData3();
        findViewById(R.id.tvCancel).setOnClickListener(this);
        wxView.setOnClickListener(this);
        wxCircleView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        downloadView.setOnClickListener(this);

    }

    /**
     * Order matters: inject must set shareType and shareId before loadShareList reads them, and
     * bindViews must run before the presenter can call onShareListLoaded, which writes to those
     * views.
     */
    @Override
    protected void handleIntent(Intent intent) {
        ARouter.getInstance().inject(this);
        super.handleIntent(intent);
        bindViews();
        shareListPresenter = new ShareListPresenter();
        shareListPresenter.setListener(this);
        shareListPresenter.loadShareList(shareType, shareId);
    }

    private void bindViews(){
        pictureView = findViewById(R.id.ivPicture);
        headView = findViewById(R.id.ivHead);
        qrCodeView = findViewById(R.id.ivQrCode);
        pictureLayout = findViewById(R.id.rlPicture);
        shareLayout = findViewById(R.id.ll_share);
        nameView = findViewById(R.id.tvName);
        titleView = findViewById(R.id.tvTitle);
        titleView2 = findViewById(R.id.tvTitle2);
        wxView = (TextView) findViewById(R.id.layout_wx);
        wxCircleView = (TextView) findViewById(R.id.layout_wx_circle);
        qqView = (TextView) findViewById(R.id.layout_qq);
        downloadView = (TextView) findViewById(R.id.layout_download);
        contentLayout = findViewById(R.id.contentPicture);
        clipLayout = findViewById(R.id.conClipPicture);
        contentView = findViewById(R.id.tvShareContent);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            finish();
        } else if (v == wxView) {
            // The snapshot shows whatever clipLayout draws right now, so a tap before
            // onShareListLoaded has run captures the picture without its image, QR code or texts.
            clipBitmap  =  captureClipBitmap();
            WxShareHelper.getInstance(getApplicationContext()).share(clipBitmap);
        } else if (v == wxCircleView) {
            clipBitmap  =  captureClipBitmap();
            ShareUtil.shareBitmap(clipBitmap);
        } else if (v == qqView) {
            // The path is used even when empty, so a failed save still starts the QQ share with an
            // empty image path.
            savedPath = saveClipToFile();
            ImageMessage imageMessage = new ImageMessage();
            imageMessage.setImgUrl(savedPath);
            ShareUtil.shareImage(this,imageMessage);
        } else if (v == downloadView) {
            savedPath = saveClipToFile();
            // TextUtils.isEmpty counts both null and "" as a failed save; success shows the saved
            // path in the toast, failure a save-failed message.
            if (!TextUtils.isEmpty(savedPath)) {
                ToastUtils.showToast(getApplicationContext(),"文件保存在："+savedPath);

            } else {
                ToastUtils.showToast(getApplicationContext(),"保存失败");
            }
        }
    }
    private Bitmap clipBitmap;
    private service.ui.share.ShareListPresenter shareListPresenter;
    private RelativeLayout pictureLayout;
    private RelativeLayout contentLayout;
    private ConstraintLayout shareLayout,clipLayout;
    private android.widget.ImageView pictureView,headView,qrCodeView;
    private TextView  nameView,titleView,titleView2,wxView,wxCircleView,qqView,downloadView,contentView;


    private Bitmap captureClipBitmap() {
        return ScreenshotUtils.captureView(clipLayout);
    }
    private String savedPath = "";
    /**
     * Captures clipLayout again, independent of clipBitmap, and names the file with the current
     * time in milliseconds plus ".png", so two saves in the same millisecond share a name.
     */
    private String saveClipToFile() {
        Bitmap snapshot = ScreenshotUtils.captureView(clipLayout);
        String name = System.currentTimeMillis() + ".png";
        return ScreenshotUtils.saveBitmap(getApplicationContext(),snapshot, name);
    }

    /**
     * A null model is ignored and the views stay unfilled; otherwise the main image load starts at
     * once with corner value 12.
     */
    @Override
    public void onShareListLoaded(final ShareListModel model) {
        if(model!=null){
            ImageLoader2.getInstance().loadRoundedImage(this,model.image_url,0,pictureView,12);
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap qrCode = QrCodeUtils.createQrCode(model.qr_url, DensityUtils.dip2px(getResources().getDimension(R.dimen.dp_50)), DensityUtils.dip2px(getResources().getDimension(R.dimen.dp_50)), "UTF-8", "H","1", Color.BLACK, Color.WHITE ,null, 0.2F, null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            qrCodeView.setImageBitmap(qrCode);
                            // An empty or null picture URL from the user centre falls back to the
                            // bundled default avatar.
                            final String avatar = BusinessTransfer.$().getUserCenter().getStudentPic();
                            if(!TextUtils.isEmpty(avatar)){
                                ImageLoader2.getInstance().loadImageDefault(avatar,0,headView);
                            } else{
                                headView.setImageResource(R.drawable.my_default_avatar);
                            }
                            nameView.setText(BusinessTransfer.$().getUserCenter().getStudentName());
                            titleView.setText(model.title);
                            titleView2.setText(model.desc);
                            contentView.setText(model.event_desc);
                        }
                    });
                }
            }).then().start();
        }
    }

    /**
     * Does nothing on failure, so the views keep their layout defaults.
     */
    @Override
    public void onShareListFailed() {

    }

}
