/*
 * Lets a developer pick or type the Server and FE base addresses and store them in preferences
 * under server_host_address and fe_host_address. initViews reads the stored values, falling back
 * to the ServerConfig defaults, and shows them. It also labels the preset buttons and routes every
 * control to onClick. Preset buttons only fill an input. The two confirm buttons and the status
 * text are the only paths that write preferences, and each then calls addLogOutListener. The
 * EVENT_LOGOUT registration made in initViews is handled in onEvent and released in onDestroy.
 */
package zgxt.business.developmodel.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.thread.ThreadManager;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.config.ServerConfig;
import uniform.custom.utils.StringUtils;
import uniform.custom.widget.CustomHeaderView;

import service.passport.PassportManager;
import zgxt.business.developmodel.R;
import zgxt.business.developmodel.presentation.presenter.EnvironmentPresenter;

/**
 * Developer screen that switches the stored Server and FE base addresses. Every saved change calls
 * addLogOutListener(), and EVENT_LOGOUT kills the process.
 */
@Route(path = "/develop/change_environment")
public class ChangeEnvironmentActivity extends BaseAppCompatActivity implements View.OnClickListener, EventListener {

    private CustomHeaderView headerView;
    private TextView currentServerAddress;
    private TextView onlineServerButton;
    private TextView offlineServerButton;
    private Button ensureServerButton;
    private Button requestListButton;
    private Button checkLogButton;
    private EditText serverAddressInput;
    /**
     * The stored Server address, read once in initViews and not refreshed after a save; the
     * status-text toggle compares against this value, not against the input.
     */
    private String serverHostAddress;
    private TextView currentFeAddress;
    private TextView changeLogText;
    private TextView onlineFeButton;
    private TextView offlineFeButton;
    private Button ensureFeButton;
    private EditText feAddressInput;
    /**
     * The stored FE address, read once in initViews and used only for its label.
     */
    private String feHostAddress;
    private EnvironmentPresenter environmentPresenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_change_environment;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        initViews();
    }

    private void initViews() {
        // Registered before any control is wired, so the logout event that follows a save reaches
        // this screen; onDestroy removes the same registration.
        EventDispatcher.getInstance().addEventHandler(EventCommonConstants.EVENT_LOGOUT, this);
        headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText("环境配置");
        headerView.leftIcon.setOnClickListener(this);

        currentServerAddress = (TextView) findViewById(R.id.current_address);
        onlineServerButton = (TextView) findViewById(R.id.online_button);
        offlineServerButton = (TextView) findViewById(R.id.offline_button);
        ensureServerButton = (Button) findViewById(R.id.ensure_change_button);
        requestListButton = (Button) findViewById(R.id.request_list_button);
        checkLogButton = findViewById(R.id.check_log_button);
        serverAddressInput = (EditText) findViewById(R.id.change_environment_address);

        changeLogText = (TextView) findViewById(R.id.change_log);
        currentFeAddress = (TextView) findViewById(R.id.current_fe_address);
        onlineFeButton = (TextView) findViewById(R.id.online_fe_button);
        offlineFeButton = (TextView) findViewById(R.id.offline_fe_button);
        ensureFeButton = (Button) findViewById(R.id.ensure_change_fe_button);
        feAddressInput = (EditText) findViewById(R.id.change_fe_environment_address);

        // Falls back to the ServerConfig base URLs when nothing has been saved, so the label still
        // shows an address on first use.
        serverHostAddress = SPUtils.getInstance("zgxt_sp_common_config")
                .getString("server_host_address", ServerConfig.HostUrls.apiBaseUrl);
        feHostAddress = SPUtils.getInstance("zgxt_sp_common_config")
                .getString("fe_host_address", ServerConfig.HostUrls.feBaseUrl);
        currentServerAddress.setText("当前Server地址：" + serverHostAddress);
        currentFeAddress.setText("当前FE地址：" + feHostAddress);

        changeLogText.setText("是否是测式服 ：" + " false");
        changeLogText.setOnClickListener(this);

        onlineServerButton.setOnClickListener(this);
        offlineServerButton.setOnClickListener(this);
        ensureServerButton.setOnClickListener(this);
        requestListButton.setOnClickListener(this);

        // Each label repeats the preset that onClick copies into the input for the same button, so
        // the two must change together.
        onlineServerButton.setText("Server线上地址: " + "https://app.school.example/naapi/");
        offlineServerButton.setText("Server线下地址: " + "https://test.school.example/app/");

        onlineFeButton.setOnClickListener(this);
        offlineFeButton.setOnClickListener(this);
        ensureFeButton.setOnClickListener(this);
        checkLogButton.setOnClickListener(this);

        onlineFeButton.setText("FE线上地址: " + "https://app.school.example/h5/");
        offlineFeButton.setText("FE线下地址: " + "https://test.school.example/h5/v2/");
        environmentPresenter = new EnvironmentPresenter();
        environmentPresenter.attach(this);
    }

    @Override
    public void onClick(View v) {
        // Each check compares the clicked view by identity, and the checks are independent ifs;
        // every field refers to a different view, so one branch runs per click.
        if (v == headerView.leftIcon) {
            this.finish();
        }

        if (v == this.onlineServerButton) {
            this.serverAddressInput.setText("https://app.school.example/naapi/");
        }
        if (v == this.offlineServerButton) {
            this.serverAddressInput.setText("https://test.school.example/app/");
        }
        if (v == this.ensureServerButton) {
            // The trimmed Server input is checked with StringUtils.isEmpty; if it reports empty, a
            // toast is shown and nothing is stored and no logout is started.
            if (StringUtils.isEmpty(new String[]{this.serverAddressInput.getText().toString().trim()})) {
                ToastUtils.t("输入地址不能为空");
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                SPUtils.getInstance("zgxt_sp_common_config")
                        .putStringRes("server_host_address", this.serverAddressInput.getText().toString().trim());
                // A non-blank FE input is saved in the same step, so one confirm stores both
                // fields; a blank FE input leaves the stored FE address as it was.
                if (this.feAddressInput.getText().toString() != null &&
                        this.feAddressInput.getText().toString().trim() != null &&
                        !this.feAddressInput.getText().toString().trim().isEmpty() &&
                        !this.feAddressInput.getText().toString().trim().equals("")) {
                    SPUtils.getInstance("zgxt_sp_common_config")
                            .putStringRes("fe_host_address", this.feAddressInput.getText().toString().trim());
                }
                // Both keys are written before this call because the EVENT_LOGOUT handling in
                // onEvent ends the process shortly afterwards.
                PassportManager.getInstance().addLogOutListener();
            }
        }

        if (v == this.onlineFeButton) {
            this.feAddressInput.setText("https://app.school.example/h5/");
        }
        if (v == this.offlineFeButton) {
            this.feAddressInput.setText("https://test.school.example/h5/v2/");
        }
        if (v == this.ensureFeButton) {
            if (StringUtils.isEmpty(new String[]{this.feAddressInput.getText().toString().trim()})) {
                ToastUtils.t("输入地址不能为空");
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                SPUtils.getInstance("zgxt_sp_common_config")
                        .putStringRes("fe_host_address", this.feAddressInput.getText().toString().trim());
                // Mirrors the Server confirm: a non-blank Server input is saved alongside the FE
                // address, and a blank one keeps the stored value.
                if (this.serverAddressInput.getText().toString() != null &&
                        this.serverAddressInput.getText().toString().trim() != null &&
                        !this.serverAddressInput.getText().toString().trim().isEmpty() &&
                        !this.serverAddressInput.getText().toString().trim().equals("")) {
                    SPUtils.getInstance("zgxt_sp_common_config")
                            .putStringRes("server_host_address", this.serverAddressInput.getText().toString().trim());
                }
                PassportManager.getInstance().addLogOutListener();
            }
        }

        if (v == this.requestListButton) {
            ARouter.getInstance().build("/develop1/request_list").navigation(this);
        }

        if (v == this.checkLogButton) {
            ARouter.getInstance().build("/develop3/check_log").navigation(this);
        }

        // Switches between the two preset pairs without reading the inputs. If the address loaded
        // at startup equals the online Server preset, both keys get the offline presets. Any other
        // value, including a custom address, sets both keys to the online presets. For example, a
        // stored offline Server address switches both Server and FE to online.
        if (v == this.changeLogText) {
            if (this.serverHostAddress.equals("https://app.school.example/naapi/")) {
                SPUtils.getInstance("zgxt_sp_common_config")
                        .putStringRes("server_host_address", "https://test.school.example/app/");
                SPUtils.getInstance("zgxt_sp_common_config")
                        .putStringRes("fe_host_address", "https://test.school.example/h5/v2/");
            } else {
                SPUtils.getInstance("zgxt_sp_common_config")
                        .putStringRes("server_host_address", "https://app.school.example/naapi/");
                SPUtils.getInstance("zgxt_sp_common_config")
                        .putStringRes("fe_host_address", "https://app.school.example/h5/");
            }
            PassportManager.getInstance().addLogOutListener();
        }
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.getType() == EventCommonConstants.EVENT_LOGOUT) {
            // The kill is posted to the main thread with a 50 ms delay instead of running inside
            // the event callback.
            ThreadManager.getInstance().createTask(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }).onMainThread().executeDelay(50L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EVENT_LOGOUT registration so a later logout does not call back into a
        // destroyed screen.
        EventDispatcher.getInstance().removeEventListener(EventCommonConstants.EVENT_LOGOUT, this);
    }
}
