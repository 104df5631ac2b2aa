/*
 * Activity that requests runtime permissions passed in through reqeustPermission. At creation it
 * checks every permission not yet granted; if Android would show a rationale for any of them, it
 * finishes without asking. Otherwise it requests the whole list, including permissions already
 * granted, using the request code from the intent. It finishes once the result arrives.
 */
package com.lanberio.def.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * 权限请求
 */
public class PermissionActivity extends Activity {


    /**
     * Read from the intent with a default of 0. reqeustPermission adds no code, so launches
     * through it use 0.
     */
    private int requestCode;
    private ArrayList<String> permissions;

    private ArrayList<String> needExplainPermissions; //需要解释的权限
    public static final String PERMISSION_LIST_KEY = "request_permission_list";
    public static final String PERMISSION_LIST_REQUEST_CODE = "request_permission_code";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invasionStatusBar(this);
        Intent intent = getIntent();
        needExplainPermissions = new ArrayList<>();


        permissions = intent.getStringArrayListExtra(PERMISSION_LIST_KEY);
        requestCode = intent.getIntExtra(PERMISSION_LIST_REQUEST_CODE, 0);
        if (permissions.size() > 0) {

            // Filled with every listed permission, so the request covers the full list and not
            // just the ungranted ones.
            String[] permissionArray = new String[permissions.size()];

            int i = 0;
            for (String permission : permissions) {
                permissionArray[i++] = permission;

                // Only permissions still ungranted are checked for the rationale.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldRequest(permission)) {
                        needExplainPermissions.add(permission);
                    }
                }
            }

            // Example: for [CAMERA, RECORD_AUDIO] where CAMERA was denied before, CAMERA needs a
            // rationale and the activity closes without asking. If neither needs one, both are
            // requested.
            if (needExplainPermissions.size() > 0) {
                finish();
            } else {
                // The system dialog reports back through onRequestPermissionsResult with this same
                // code.
                ActivityCompat.requestPermissions(this, permissionArray, requestCode);
            }
        } else {
            // An empty list closes the activity at once.
            finish();
        }
    }


    //是否需要向用户解释该权限
    private boolean shouldRequest(String permission) {
        // True when the user has denied this permission before without choosing not to be asked
        // again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is index-aligned with permissions, so entry i gives the outcome for
        // permissions[i].
        if (requestCode == this.requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> deniedList = new ArrayList<String>();
            ArrayList<String> deniedReasons = new ArrayList<String>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                    deniedReasons.add(grantResults[i] + "");

                }
            }
        }
        // Finishes whether or not the code matched and whatever the results were.
        finish();

    }


    //状态栏背景透明
    private static void invasionStatusBar(Activity contetxt) {
        View decorView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//  // Android 5.0
            Window window = contetxt.getWindow();
            decorView = window.getDecorView();
            // OR-ing keeps the existing flags while letting the layout extend behind the status
            // bar.
            int option = decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // Without this flag, setStatusBarColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * A null context or list returns without launching, so onCreate always receives a list through
     * this path.
     */
    public static void reqeustPermission(Context context, ArrayList<String> permissionList) {
        if (context == null || permissionList == null) {

            return;
        }
        Intent intent = new Intent();
        intent.putExtra(PermissionActivity.PERMISSION_LIST_KEY, permissionList);
        intent.setClass(context, PermissionActivity.class);
        context.startActivity(intent);
    }
}
