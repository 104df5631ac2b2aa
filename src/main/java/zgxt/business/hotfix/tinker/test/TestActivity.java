/*
 * Drives a manual test screen for Tinker hot patching. One button starts a patch download through
 * TinkerService while a polling Handler shows its progress in a dialog. Other buttons apply the
 * downloaded file, clean the patch, kill the process or show load details. onCreate wires the
 * download button and then calls setupListeners, which asks for storage permission and sets
 * patchPath again, so that later value is the one used. The ServiceConnection stores the service
 * binder, and the handler reads it once a second until progress reaches 100. onResume and onPause
 * report foreground state to BackgroundStateSwitch, and onResume also refreshes the permission
 * warning.
 */
package zgxt.business.hotfix.tinker.test;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import component.thread.ThreadManager;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;

import uniform.custom.utils.AppInfoUtils;

import zgxt.business.hotfix.R;
import zgxt.business.hotfix.tinker.TinkerHelper;
import zgxt.business.hotfix.tinker.TinkerService;
import zgxt.business.hotfix.tinker.state.BackgroundStateSwitch;

@Route(path = "/hotfix/test")
public class TestActivity extends AppCompatActivity {
    private EditText md5Edit;
    private EditText urlEdit;
    private EditText versionEdit;
    private TextView successText;
    private Button downloadButton;
    /**
     * Trimmed text from the three inputs, read again on each download click; the load button also
     * reads md5Value again before applying the patch.
     */
    private String md5Value = "";
    private String urlValue = "";
    private String versionValue = "";

    private TextView messageView = null;

    /**
     * Set in onServiceConnected and read by progressHandler; while it is null, each poll reports
     * progress 0 and schedules another poll.
     */
    private TinkerService.ProgressBinder binder;
    /**
     * A new dialog is created on each download click; the handler skips dialog updates while this
     * is null.
     */
    private ProgressDialog progressDialog = null;

    /**
     * getPatchFilePath appends the file name directly, so this directory string must end with a
     * separator.
     */
    private String patchPath;
    String channelId;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires TinkerService to return a ProgressBinder from onBind; any other
            // binder type throws ClassCastException here.
            binder = (TinkerService.ProgressBinder) iBinder;

            // Starts a poll as soon as the binder arrives, alongside the delayed poll that the
            // click already queued.
            Message msg = progressHandler.obtainMessage();
            msg.what = 0;
            progressHandler.sendMessage(msg);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        md5Edit = findViewById(R.id.md5);
        urlEdit = findViewById(R.id.url);
        versionEdit = findViewById(R.id.version);
        downloadButton = findViewById(R.id.btn);
        successText = findViewById(R.id.chenggong);
        successText.setText("chenggong");
        successText.setVisibility(View.VISIBLE);

        channelId = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID();
        // Pre-fills the version field with the installed package's versionName, so an untouched
        // field holds the current app version.
        versionEdit.setText(AppInfoUtils.getPackageInfo(App.getInstance().app).versionName);

        patchPath = TinkerService.patchDir;

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                md5Value = md5Edit.getText().toString().trim();
                urlValue = urlEdit.getText().toString().trim();
                versionValue = versionEdit.getText().toString().trim();
                Intent intent = new Intent(TestActivity.this, TinkerService.class);
                progressDialog = new ProgressDialog(TestActivity.this);
                progressDialog.setMessage("补丁正在下载中...");
                progressDialog.setCancelable(true);
                progressDialog.show();

                // An empty URL stops here, so there is no bind, no poll and no download start.
                if(TextUtils.isEmpty(urlValue)){
                    return;
                }
                else {
                    // BIND_AUTO_CREATE creates the service if it is not running; binding is what
                    // delivers the progress binder through connection.
                    bindService(intent, connection, BIND_AUTO_CREATE);
                    Message msg = progressHandler.obtainMessage(0);
                    progressHandler.sendMessageDelayed(msg, 1000);
                    // Passes only the md5 and URL to the service; versionValue is read above but
                    // not sent.
                    TinkerService.startPatchService(md5Value, urlValue);
                }

            }
        });
        setupListeners();
    }


    private void setupListeners() {

        Log.e("Tinker.TestActivity", "ARK HOT Running status = " + ShareTinkerInternals.isArkHotRuning());
        Log.e("Tinker.TestActivity", "i am on onCreate classloader:" + TestActivity.class.getClassLoader().toString());
        Log.e("Tinker.TestActivity", "i am on onCreate string: Please grant external storage accessing permissions to this app. Otherwise patch loading may be failed.");


        messageView = (TextView) findViewById(R.id.tv_message);

        requestStoragePermission();

        // Replaces the directory taken from TinkerService.patchDir in onCreate, because this runs
        // afterwards; the load button therefore reads tpatch/tpatch.apk under the external cache
        // directory.
        patchPath = getExternalCacheDir().getAbsolutePath() + "/tpatch/";

        Button patch = (Button) findViewById(R.id.loadPatch);
        patch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = getPatchFilePath();
                Log.e("Tinker.TestActivity", path);
                md5Value = md5Edit.getText().toString().trim();
                // Hands the fixed file path and the freshly trimmed md5 to TinkerHelper.
                TinkerHelper.onPatchReceived(path, md5Value);
            }
        });

        Button libraryButton = (Button) findViewById(R.id.loadLibrary);
        libraryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        Button clean = (Button) findViewById(R.id.cleanPatch);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the installed patch through Tinker, using the application context rather
                // than this activity.
                Tinker.with(getApplicationContext()).cleanPatch();
            }
        });

        Button kill = (Button) findViewById(R.id.killSelf);
        kill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the kill through a delayed ThreadManager task so the click handler returns
                // first; System.exit follows in case the process is still alive.
                ThreadManager.getInstance().newTask(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }).build().executeDelayed(50);
            }
        });

        Button showInfo = (Button) findViewById(R.id.showInfo);
        showInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPatchInfo(TestActivity.this);
            }
        });
    }

    /**
     * Requests read access to external storage on API 23 and above.
     */
    private void requestStoragePermission() {
        // Runtime permission requests only exist from API 23, so older versions return with no
        // request.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        boolean hasStoragePermission = hasStoragePermission();
        if (!hasStoragePermission) {
            // Request code 0 has no result handler here; onResume runs again after the permission
            // dialog closes, and it re-checks and updates the warning.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 0);
        }
    }

    /**
     * 权限
     */
    private boolean hasStoragePermission() {
        boolean hasStoragePermission;

        // READ_EXTERNAL_STORAGE exists from API 16, so on older versions the check falls back to
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hasStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return hasStoragePermission;
    }

    /**
     * Builds a text report from Tinker's load result and shows it in a dialog built on the given
     * context; it always returns true.
     */
    public boolean showPatchInfo(Context context) {
        Tinker manager = Tinker.with(getApplicationContext());

        StringBuilder sb = new StringBuilder();
        sb.append("补丁md5：" + manager.getTinkerLoadResultIfPresent().currentVersion + "\n");
        // When a patch is loaded, the report adds TINKER_ID and patchMessage from the patch
        // package config plus ROM space; otherwise it shows the TINKER_ID from the manifest.
        if (manager.isTinkerLoaded()) {
            sb.append("补丁: " + "2" + "号\n");
            sb.append("补丁版本和PatchApkMD5比较：" + manager.getTinkerLoadResultIfPresent().currentVersion.equals(md5Edit.getText().toString()) + "\n");
            sb.append(String.format("[patch is loaded] \n"));
            sb.append("[ok \u8865\u4e01\u5b89\u88c5\u6210\u529f]\n");
            sb.append(String.format("[TINKER_ID] %s \n", manager.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID")));
            sb.append(String.format("[packageConfig patchMessage] %s \n", manager.getTinkerLoadResultIfPresent().getPackageConfigByName("patchMessage")));
            sb.append(String.format("[TINKER_ID Rom Space] %d k \n", manager.getTinkerRomSpace()));

        } else {
            sb.append(String.format("[patch is not loaded] \n"));
            sb.append(String.format("[TINKER_ID] %s \n", ShareTinkerInternals.getManifestTinkerID(getApplicationContext())));
        }

        TextView v = new TextView(context);

        v.setText(sb);
        v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setTextColor(Color.BLACK);
        v.setTypeface(Typeface.MONOSPACE);
        final int padding = 16;
        // setPadding takes pixels, so this is 16 px, unlike the text size, which is set in dip.
        v.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(v);
        builder.create().show();

        return true;
    }

    @Override
    protected void onResume() {
        Log.e("Tinker.TestActivity", "i am on onResume");
        super.onResume();
        // Marks the app as foreground here, and onPause sets it back to background.
        BackgroundStateSwitch.setBackground(false);
        // Hides the warning once permission is granted; otherwise it shows the warning text in
        // red.
        if (hasStoragePermission()) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText("Please grant external storage accessing permissions to this app. Otherwise patch loading may be failed.");
            messageView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BackgroundStateSwitch.setBackground(true);
    }

    private String getPatchFilePath() {
        // With patchPath ".../tpatch/", this yields ".../tpatch/tpatch.apk".
        return patchPath.concat("tpatch").concat(".apk");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException when the service was never bound, for
        // example if no download was started, so that exception is caught here.
        try{
            unbindService(connection);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // Polls the download progress every second until it reaches 100.
    Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            // Only what == 0 is a progress poll; any other message goes straight to the
            // superclass.
            if (msg.what == 0) {
                int progress = 0;
                if(binder != null){
                    progress = (int)binder.getProgress();
                }
                if(progressDialog != null){
                    progressDialog.setProgress(progress);
                }
                // For example, progress 40 schedules the next poll 1000 ms later, while progress
                // 100 stops polling and dismisses the dialog.
                if(progress >= 100){
                    // Removes every queued poll, including a second chain started by
                    // onServiceConnected next to the one queued by the click.
                    progressHandler.removeMessages(0);
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                else {
                    Message msgNew = progressHandler.obtainMessage(0);
                    progressHandler.sendMessageDelayed(msgNew, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

}
