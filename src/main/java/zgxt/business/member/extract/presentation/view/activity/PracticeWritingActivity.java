/*
 * Editor screen for a titled text with optional pictures and a visibility choice. It either adds
 * an entry against the source item id or, when isModify is set, updates the entry
 * practiceWritingId after loading its detail. Picking runs onGranted, the Matisse picker,
 * onActivityResult and compressImages, which appends compressed local files to the grid. Submit
 * validates the form, uploads pending local files through doExercisePresenter, joins the returned
 * URLs with "|" in onSuccess, and saves through summaryPresenter; onAdded then publishes a refresh
 * event and opens the result page. imagePaths backs the grid and ends with a "+" cell while under
 * 8 entries, and originalImageUrls and newImagePaths mark which entries are server URLs and which
 * are local files.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.net.request.Mapper;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.matisse.MatisseImageEngine;
import uniform.custom.utils.permission.CameraPermissionHandler;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.LoadingDialog;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.presentation.presenter.SummaryPresenter;
import zgxt.business.member.extract.presentation.view.ExtractProvider;
import zgxt.business.member.extract.presentation.view.adapter.PictureAdapter;
import zgxt.business.member.extract.presentation.view.callback.MyCallBack;
import zgxt.business.member.extract.presentation.view.callback2.PracticeWritingCallback;
import zgxt.business.member.extract.presentation.view.dialog.ConfirmDialog;
import zgxt.business.member.extract.presentation.view.dialog.PublishRangeDialog;
import zgxt.business.member.extract.presentation.view.dialog.ResultCallback;
import zgxt.business.member.extract.presentation.view.dialog.ViewOriginalDialog;
import zgxt.business.member.extract.presentation.view.listener.OnRecyclerItemClickListener;
import zgxt.business.member.synchron.doexercise.data.model.DoExerciseDetailsEntity;
import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.presentation.presenter.DoExercisePresenter;
import zgxt.business.member.synchron.doexercise.presentation.view.DoExerciseFactory;
import zgxt.business.member.synchron.doexercise.presentation.view.contract.DoExerciseResultCallback;
import uniform.custom.constants.EventConstants;

@Route(path = "/article/practice")
public class PracticeWritingActivity extends BaseAppCompatActivity implements View.OnClickListener, PermissionListener, PracticeWritingCallback, DoExerciseResultCallback {

    /**
     * A value of 3 selects the other header title, and the value is also put into the
     * view-original page URL.
     */
    @Autowired(name = "type")
    public int type;
    /**
     * Source item id, sent with a new entry and put into the view-original URL.
     */
    @Autowired(name = "id")
    public String id;
    /**
     * Entry being edited: used to load the detail, to update, at the end of the result page URL
     * when editing, and always as the result page's "id" extra.
     */
    @Autowired(name = "practice_writing_id")
    public String practiceWritingId;

    /**
     * 原文的标题
     */
    @Autowired(name = "title")
    public String title;

    /**
     * Selects edit behaviour in handleIntent, compressImages, submit, onSuccess and onAdded.
     */
    @Autowired(name = "isModify")
    public boolean isModify;

    /**
     * UI部分
     */
    private CustomHeaderView headerView;
    private TextView originalTitleView;
    private TextView viewOriginalView;
    private RecyclerView pictureRecycler;
    private TextView visibleTextView;
    private LinearLayout visibleLayout;
    private ImageView lockImageView;
    private ImageView titleLengthView;
    private EditText titleEdit, contentEdit;
    private ImageView chooseImage;

    /**
     * 保存拍照或添加的照片路径
     */
    private List<String> pickedPaths = new ArrayList<>();
    /**
     * Server URLs from the loaded detail that are still in the grid. Deleting a cell removes its
     * URL here, and an edit submit sends these ahead of any newly uploaded URLs.
     */
    private List<String> originalImageUrls = new ArrayList<>();
    /**
     * 图片列表
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Local compressed files picked and still pending upload. A non-empty list makes submit upload these
     * before saving.
     */
    private List<String> newImagePaths = new ArrayList<>();

    /**
     * 上传图片需要的内容
     */
    private String titleText = "", contentText = "", imageUrlsText = "";
    /**
     * Sent unchanged to the save call, and set either from the range dialog (index 0 or 1) or from
     * the loaded detail.
     */
    private String publicType = "1";  //公开的：1、仅自己可见：2

    /**
     * Presenter层
     */
    private SummaryPresenter summaryPresenter;

    /**
     * 用于拖动排序
     */
    private ItemTouchHelper itemTouchHelper;

    private PictureAdapter pictureAdapter;
    private PublishRangeDialog publishRangeDialog;
    private ViewOriginalDialog viewOriginalDialog;
    private DoExercisePresenter doExercisePresenter;
    private LoadingDialog loadingDialog;
    /**
     * Multipart descriptions, rebuilt from newImagePaths on every upload.
     */
    private List<Mapper<String, String, String>> uploadParts = new ArrayList<>();

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_practice_writing;
    }

    @Override
    protected void handleIntent(Intent i) {
        super.handleIntent(i);
        // Extras are injected before type, title, id and isModify are read below; until this call
        // they hold Java defaults.
        ARouter.getInstance().inject(this);
        // This activity becomes the listener of the permission handler from getPresenter(), whose
        // onGranted() the picture buttons call; the picker itself opens in this class's onGranted.
        getPresenter().setListener(this);

        // Handles add, update and detail requests and reports back through this activity's
        // onAdded, onAddError, onDetailLoaded and onDetailError.
        summaryPresenter = new SummaryPresenter(this, ExtractProvider.getUseCaseHandler(), ExtractProvider.getPracticeWritingAddUseCase(), ExtractProvider.getPracticeWritingDetailUseCase());
        //上传图片时使用
        doExercisePresenter = new DoExercisePresenter(this, DoExerciseFactory.getDispatcher(), DoExerciseFactory.createUseCase());

        headerView = (CustomHeaderView) findViewById(R.id.pw_custom_header_view);

        if (type == 3) {
            headerView.centerTitle.setText(ResourceUtil.getString(R.string.str_member_initate_writting));
        } else {
            headerView.centerTitle.setText(ResourceUtil.getString(R.string.str_member_practice_writing));
        }
        headerView.rightTitle.setText(ResourceUtil.getString(R.string.str_member_submit));
        headerView.rightTitle.setTextColor(ResourceUtil.getColor(R.color.color_6159A0));
        headerView.rightTitle.setVisibility(View.VISIBLE);

        originalTitleView = (TextView) findViewById(R.id.tv_original_title);
        if (!TextUtils.isEmpty(title)) {
            originalTitleView.setText(title);
        }

        viewOriginalView = (TextView) findViewById(R.id.tv_view_original);
        pictureRecycler = (RecyclerView) findViewById(R.id.rl_picture);
        visibleTextView = (TextView) findViewById(R.id.tv_is_visible);
        visibleLayout = (LinearLayout) findViewById(R.id.layout_is_visible);
        lockImageView = (ImageView) findViewById(R.id.iv_pw_lock);
        titleLengthView = (ImageView) findViewById(R.id.iv_title_length);
        titleEdit = (EditText) findViewById(R.id.edit_title);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        chooseImage = (ImageView) findViewById(R.id.iv_choose_picture);

        publishRangeDialog = new PublishRangeDialog(this);
        publishRangeDialog.setOnItemClickListener(new PublishRangeDialog.OnItemClickListener() {
            // Index 0 means public ("1", lock hidden) and index 1 means self only ("2", lock
            // shown); any other index changes only the label.
            @Override
            public void onConfirm(int index, String text) {
                visibleTextView.setText(text);

                switch (index) {
                    case 0: {
                        publicType = "1";
                        lockImageView.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        publicType = "2";
                        lockImageView.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:break;
                }
            }
        });

        // The URL is fixed here from type and id; for example, type 1 and id "7" give
        // buildH5Url("extractInfo?type=") followed by 1&id=7&judge=1. Later changes to those
        // fields do not reach the dialog.
        viewOriginalDialog = new ViewOriginalDialog(this,
                ServiceTransfer.$().getBaseApi().buildH5Url("extractInfo?type=") + type + "&id=" + id + "&judge=1");

        imagePaths.clear();
        // The grid has three columns, and the adapter is built over imagePaths, which later steps
        // edit and then pass back through notifyDataSetChanged or setNewData.
        pictureAdapter = new PictureAdapter(imagePaths);
        pictureRecycler.setNestedScrollingEnabled(false);
        pictureRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        pictureRecycler.setAdapter(pictureAdapter);

        //如果是编辑状态，获取item详情内容
        if (isModify) {
            // Edit mode only: the form stays empty until onDetailLoaded or onDetailError answers.
            summaryPresenter.loadDetail(practiceWritingId);
        }
    }

    /**
     * 界面动态显示当前标题的输入字数
     */
    private void updateTitleLength(int length) {
        // Above two characters the bar is (screen width - 30dp) / 20 per character, with the
        // division done first. For example, a 1080px screen where 15dp is 45px gives 990 / 20 =
        // 49, and 10 characters give 490px. Two or fewer characters use a fixed 50dp.
        if (length > 2) {
            int viewWidth = ScreenUtils.getScreenWidth() - 2 * DensityUtils.dp2px(15.0F);
            int viewLength = viewWidth / 20 * length;

            FrameLayout.LayoutParams paramsBg = (FrameLayout.LayoutParams) titleLengthView.getLayoutParams();
            paramsBg.width = viewLength;
            titleLengthView.setLayoutParams(paramsBg);
        } else {
            int viewLength = DensityUtils.dp2px(50.0F);
            FrameLayout.LayoutParams paramsBg = (FrameLayout.LayoutParams) titleLengthView.getLayoutParams();
            paramsBg.width = viewLength;
            titleLengthView.setLayoutParams(paramsBg);
        }
    }

    @Override
    protected void initData3() {
        super.initData3();
        headerView.rightTitle.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);
        viewOriginalView.setOnClickListener(this);
        visibleLayout.setOnClickListener(this);
        chooseImage.setOnClickListener(this);

        /**
         * 监听标题长度的变化
         */
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the bar follows the current title length.
                updateTitleLength(s.length());
            }
        });

        pictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_item_delete_picture) {    //删除图片
                    /**
                     * 1、删除图片
                     * 2、删除后，如果当前剩余图片小于8张，在显示删除后图片的同时，后面显示"+"
                     */
                    String removed = imagePaths.remove(position);
                    // The removed entry is dropped from both tracking lists, whichever one holds
                    // it, so it is neither kept as an original URL nor uploaded.
                    originalImageUrls.remove(removed);
                    newImagePaths.remove(removed);
                    // A grid that was full at 8 pictures has no "+" cell, so one is appended after
                    // a deletion. For example, [a, "+"] minus a leaves ["+"], which the next check
                    // clears so that an empty grid shows no cell at all.
                    if (imagePaths.size() > 0 && imagePaths.size() < 8) {
                        if (!"+".equals(imagePaths.get(imagePaths.size() - 1))) {
                            imagePaths.add("+");
                        }
                        if (imagePaths.size() == 1 && "+".equals(imagePaths.get(0))) {
                            imagePaths.clear();
                        }
                    }
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        });

        pictureRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(pictureRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                //如果当前是"+"号，则打开图片选择
                if (imagePaths != null && imagePaths.size() > 0) {
                    // Only the "+" cell opens the picker; tapping a picture does nothing here.
                    if ("+".equals(imagePaths.get(vh.getAdapterPosition()))) {
                        MtjTracker.trackEvent(PracticeWritingActivity.this,
                                "B021040801-练笔上传图片", "练笔上传图片");
                        getPresenter().onGranted();
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The last cell, normally "+", is never dragged. itemTouchHelper stays null until
                // compressImages or onDetailLoaded attaches one, so long presses before that do
                // nothing.
                int position = vh.getLayoutPosition();
                //当前不是"+"号
                if (position != (imagePaths.size() - 1)) {
                    //开始拖动
                    if (itemTouchHelper != null) {
                        itemTouchHelper.startDrag(vh);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == headerView.leftIcon) {
            onBackPressed();
        } else if (view == headerView.rightTitle) {
            // Submit requires a title, plus either content text or at least one grid entry.
            titleText = titleEdit.getText().toString();
            if (TextUtils.isEmpty(titleText)) {
                ToastUtils.t("请输入标题~");
                return;
            }
            contentText = contentEdit.getText().toString();
            if (TextUtils.isEmpty(contentText) && imagePaths.size() <= 0) {
                ToastUtils.t("请编辑正文内容或添加图片~");
                return;
            }

            // The one dialog is shared with picking and is closed by dismissLoading when the
            // upload or save answers.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setMessage("上传中...");
                loadingDialog.show();
            } else {
                loadingDialog.setMessage("上传中...");
                loadingDialog.show();
            }

            //有新增图片时先上传图片，成功后再调用提交接口
            if (newImagePaths != null && newImagePaths.size() > 0) {
                // New local images are uploaded first. onSuccess(DoExerciseEntity) then builds
                // imageUrlsText and submits. With no new images, an edit submits the kept original
                // URLs, and an add keeps imageUrlsText at its last value.
                uploadImages();
            } else {
                if (isModify) {
                    // For example, originals [u1, u2] are sent as "u1|u2", and an empty list gives
                    // an empty string.
                    imageUrlsText = TextUtils.join("|", originalImageUrls);
                    summaryPresenter.updatePracticeWriting(practiceWritingId, titleText, contentText, imageUrlsText, publicType);
                } else {
                    summaryPresenter.addPracticeWriting(id, titleText, contentText, imageUrlsText, publicType);
                }
            }
        } else if (view == visibleLayout) {
            if (publishRangeDialog != null) {
                publishRangeDialog.show();
            }
        } else if (view == viewOriginalView) {
            MtjTracker.trackEvent(this,
                    "B021040803-查看原文", "查看原文");
            if (viewOriginalDialog != null) {
                viewOriginalDialog.show();
                viewOriginalDialog.resizeWindow();
            }
        } else if (view == chooseImage) {
            MtjTracker.trackEvent(this,
                    "B021040801-练笔上传图片", "练笔上传图片");
            getPresenter().onGranted();
        }
    }

    @Override
    public PermissionHandler createShareHelper() {
        return new CameraPermissionHandler(this);
    }

    @Override
    public void onGranted() {
        // The limit counts every grid entry, a trailing "+" cell included. Request code 1 ties the
        // picker result to onActivityResult.
        if (imagePaths != null && imagePaths.size() >= 8) {
            ToastUtils.t("最多只可上传8张图片~");
        } else {
            Matisse.from(this)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "zgxt.business.member.fileProvider", "PhotoPicker"))
                    .showSingleMediaType(false)
                    .maxSelectable(8)
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .theme(R.style.Matisse_Dracula)
                    .imageEngine(new MatisseImageEngine())
                    .forResult(1);
        }
    }

    /**
     * A refused permission leaves the screen as it is, without a message.
     */
    @Override
    public void onDenied() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //需要先清空内容
            List<File> picked = new ArrayList<>();
            pickedPaths.clear();
            pickedPaths = Matisse.obtainPathResult(data);

            if (pickedPaths != null && pickedPaths.size() > 0) {
                //加载动画
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setMessage("加载中...");
                    loadingDialog.show();
                } else {
                    loadingDialog.setMessage("加载中...");
                    loadingDialog.show();
                }

                for (int i = 0; i < pickedPaths.size(); i++) {
                    picked.add(new File(pickedPaths.get(i)));
                }

                // The loading dialog stays up until a compress callback calls dismissLoading.
                compressImages(picked);
            }
        }
    }

    /**
     * In edit mode the new files are appended after the existing pictures, after first dropping
     * the last entry. That entry is the "+" cell whenever the grid is non-empty, because onGranted
     * blocks the picker at 8 entries. In add mode each pick replaces the whole grid.
     */
    private void compressImages(List<File> files) {
        if (isModify) {
            if (imagePaths != null && imagePaths.size() > 0) {
                imagePaths.remove(imagePaths.size() - 1);
            }
        } else {
            imagePaths.clear();
        }

        // When adding, cleared with the grid so that only this batch is uploaded on the next
        // submit. When editing, earlier picks still in the grid stay pending.
        if (!isModify) {
            newImagePaths.clear();
        }
        // Luban compresses the picked files at THIRD_GEAR, and only the compressed files' paths
        // enter the grid and the upload list.
        Luban.compress(this, files).putGear(Luban.THIRD_GEAR).launch(new OnMultiCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the loading dialog closes; the grid keeps the state set above and no
                // message appears.
                dismissLoading();
            }

            @Override
            public void onSuccess(List<File> files) {
                for (int i = 0; i < files.size(); i++) {
                    String path = files.get(i).getAbsolutePath();

                    imagePaths.add(path);
                    newImagePaths.add(path);
                }
                // The "+" cell returns only while the grid has fewer than 8 entries.
                if (imagePaths.size() < 8) {
                    imagePaths.add("+");
                }

                pictureAdapter.setNewData(imagePaths);

                MyCallBack callback = new MyCallBack(pictureAdapter, imagePaths);
                // A new drag helper over the current list makes long-press reordering possible.
                itemTouchHelper = new ItemTouchHelper(callback);
                itemTouchHelper.attachToRecyclerView(pictureRecycler);

                dismissLoading();
            }
        });
    }

    /**
     * 图片相关接口
     */
    private void uploadImages() {
        if (newImagePaths != null && newImagePaths.size() > 0) {
            uploadParts.clear();
            for (int i = 0; i < newImagePaths.size(); i++) {
                Mapper<String, String, String> mapper = new Mapper<>(
                        "file" + i,
                        "image/*",
                        newImagePaths.get(i));

                uploadParts.add(mapper);
            }

            doExercisePresenter.uploadImages(uploadParts);

        }
    }

    @Override
    public void onSuccess(DoExerciseEntity data) {
        // Upload success builds the "|" list and then saves. In edit mode the originals come
        // first, followed by the returned URLs in order; for example, originals [a, b] and
        // uploaded [c] give "a|b|c|".
        List<DoExerciseDetailsEntity> uploadList = data.getImg_list();
        StringBuilder builder = new StringBuilder();

        //如果是编辑状态，拼其他原来已上传的图片
        if (isModify) {
            if (originalImageUrls != null && originalImageUrls.size() > 0) {
                for (int i = 0; i < originalImageUrls.size(); i++) {
                    builder.append(originalImageUrls.get(i)).append("|");
                }
            }
        }

        //添加新增或全新的图片
        if (uploadList != null && uploadList.size() > 0) {
            for (int i = 0; i < uploadList.size(); i++) {
                builder.append(uploadList.get(i).getUrl()).append("|");
            }
        }

        imageUrlsText = builder.toString();

        //"|"结尾，去掉最后一个
        if (imageUrlsText.length() > 0 && imageUrlsText.endsWith("|")) {
            // Trims the single trailing separator, so "a|b|c|" becomes "a|b|c", while an empty
            // result stays empty.
            imageUrlsText = imageUrlsText.substring(0, imageUrlsText.length() - 1);
        }

        Log.e("图片的URL======", imageUrlsText);

        if (isModify) {
            summaryPresenter.updatePracticeWriting(practiceWritingId, titleText, contentText, imageUrlsText, publicType);
        } else {
            summaryPresenter.addPracticeWriting(id, titleText, contentText, imageUrlsText, publicType);
        }
    }

    /**
     * Upload failure stops before saving. newImagePaths is kept, so the next submit uploads the
     * same files again.
     */
    @Override
    public void onError(Exception e) {
        dismissLoading();
        ToastUtils.t("上传图片失败");
    }

    /**
     * Reached on save success in both modes. The Integer 1 published here is the value
     * MyExcerptActivity answers by asking its page to refresh.
     */
    @Override
    public void onAdded(PracticeWritingAddModel data) {
        dismissLoading();
        //此时需要更新我的摘录
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_REFRESH_MY_EXCERPT, Integer.valueOf(1)));

        String url = ServiceTransfer.$().getBaseApi().buildH5Url("submitResult-new?id=");
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // The result URL ends with the edited entry's id, or with the new id returned by the
        // server.
        if (isModify) {
            builder.append(practiceWritingId);
        } else {
            builder.append(data.getId());
        }

        // The "id" extra is practiceWritingId in both modes, which in add mode is whatever the
        // intent carried. The editor closes after navigating.
        ARouter.getInstance().build("/article/practice_result")
                .withString("url", builder.toString())
                .withString("id", practiceWritingId)
                .navigation();
        finish();
    }

    @Override
    public void onAddError(Exception e) {
        dismissLoading();
        // Only a non-empty message is shown, and the form stays as it is for another try.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.t(e.getMessage());
        }
    }

    @Override
    public void onDetailLoaded(PracticeWritingDetailModel data) {
        if (!TextUtils.isEmpty(data.getBea_article_name())) {
            originalTitleView.setText(data.getBea_article_name());
        }
        if (!TextUtils.isEmpty(data.getName())) {
            titleEdit.setText(data.getName());
        }
        if (!TextUtils.isEmpty(data.getContent())) {
            contentEdit.setText(data.getContent());
        }

        //更新是否公开的初始状态
        publicType = data.getIs_public();
        // The server value is kept as sent; values other than "1" and "2" leave the label, lock
        // icon and dialog selection unchanged.
        if ("1".equals(publicType)) {
            lockImageView.setVisibility(View.GONE);
            visibleTextView.setText(ResourceUtil.getString(R.string.str_member_open_visible));
            if (publishRangeDialog != null) {
                publishRangeDialog.selectItem(0);
            }
        } else if ("2".equals(publicType)) {
            lockImageView.setVisibility(View.VISIBLE);
            visibleTextView.setText(ResourceUtil.getString(R.string.str_member_own_visible));
            if (publishRangeDialog != null) {
                publishRangeDialog.selectItem(1);
            }
        }

        //原有的图片都保存起来
        originalImageUrls.clear();
        // Both lists start from the same server URLs, so deletions and edit submits can tell kept
        // originals from new local files.
        imagePaths.clear();
        List<String> uploadList = data.getImg_url();
        if (uploadList != null && uploadList.size() > 0) {
            imagePaths.addAll(uploadList);
            originalImageUrls.addAll(uploadList);
        }
        if (imagePaths.size() < 8) {
            imagePaths.add("+");
        }

        pictureAdapter.setNewData(imagePaths);
        // The drag helper is attached here in the same way as in compressImages.
        MyCallBack callback = new MyCallBack(pictureAdapter, imagePaths);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(pictureRecycler);
    }

    @Override
    public void onDetailError(Exception e) {
        // Only a non-empty message is shown, and the form stays blank.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.t(e.getMessage());
        }
    }

    private void dismissLoading() {
        // Does nothing when no dialog has been created yet or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when title, content and grid are all empty. A grid holding just the
        // "+" cell, as after loading a detail without pictures, still asks first. titleText and
        // contentText are overwritten with the current text.
        titleText = titleEdit.getText().toString();
        contentText = contentEdit.getText().toString();

        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText) && imagePaths.size() <= 0) {
            finish();
        } else {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setDetail("退出后，已编辑的内容将不做保留。");

            final ConfirmDialog dialog = builder.build();
            dialog.setListener(new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    // Any result from the dialog closes the editor and discards unsaved edits.
                    PracticeWritingActivity.this.finish();
                }

                @Override
                public void onDone() {

                }
            });
            // The dialog is skipped when the activity is already finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }
}
