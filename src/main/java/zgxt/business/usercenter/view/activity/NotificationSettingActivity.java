/*
 * Shows the notification settings screen: a master push switch and a list of switches, one per
 * notification type. A NotificationSwitchPresenter loads and changes the switches and reports back
 * through the NotificationSwitchView methods implemented here. handleIntent finds the views and
 * builds the adapter before asking the presenter to load, so the adapter exists before any
 * showSwitchList callback. Tapping a row asks the presenter to flip that type's status, and the
 * result comes back through setSwitchState, which refreshes only that row. onResume re-syncs the
 * master switch, and the padding view's retry actions reload the list.
 */
package zgxt.business.usercenter.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.mtj.MtjTracker;
import component.toolkit.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.ToastHelper;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.LoadingDialog;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.message.contract.NotificationSwitchView;
import zgxt.business.usercenter.message.data.model.NotificationSwitchEntity;
import zgxt.business.usercenter.message.presenter.NotificationSwitchPresenter;
import zgxt.business.usercenter.message.widget.PushMasterSwitchView;
import zgxt.business.usercenter.view.adapter.NotificationSettingAdapter;

@Route(path = "/userCenter/notificationSetting")
public class NotificationSettingActivity extends BaseAppCompatActivity
        implements CommonPaddingView.PaddingViewListener, NotificationSwitchView
{

    private CustomHeaderView headerView;
    private PushMasterSwitchView pushMasterSwitchView;
    private RecyclerView switchListRecycler;
    /**
     * Created in handleIntent with this activity as its view; every load, toggle and sync goes
     * through it.
     */
    private NotificationSwitchPresenter presenter;
    private NotificationSettingAdapter adapter;
    private CommonPaddingView paddingView;
    private LoadingDialog loadingDialog;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        headerView = (CustomHeaderView) findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText(R.string.notification_setting);
        pushMasterSwitchView = (PushMasterSwitchView) findViewById(R.id.push_master_switch_view);
        switchListRecycler = (RecyclerView) findViewById(R.id.switch_list_recy);
        paddingView = (CommonPaddingView) findViewById(R.id.common_padding_view);
        loadingDialog = createLoadingDialog(this);
        presenter = new NotificationSwitchPresenter(this);
        // Must run before loadSwitches, because showSwitchList writes straight into the adapter
        // built here.
        setupRecyclerView();
        presenter.loadSwitches();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        paddingView.setPaddingViewListener(this);
        pushMasterSwitchView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PushMasterSwitchView pushMasterSwitchView = (PushMasterSwitchView) v;
                // Only a closed master switch reacts: the tap asks the presenter to open the
                // notification settings, and the tracked state in this branch is the constant "1".
                if (!pushMasterSwitchView.isOpen()){
                    presenter.openNotificationSettings();
                    Map<String,String> params = new HashMap<>();
                    params.put("state","1");//1开启   2关闭
                    params.put("news_state","接收推送通知");
                    MtjTracker.trackEventWithParams(NotificationSettingActivity.this,"E110401-消息中心", "点击消息开关",1, params);
                }
            }
        });
        headerView.leftIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public void setMasterSwitch(boolean isOpened)
    {
        pushMasterSwitchView.setOpenState(isOpened);
    }

    @Override
    public void showSwitchList(List<NotificationSwitchEntity> list)
    {
        adapter.setNewData(list);
    }

    @Override
    public void showFailedView()
    {
        paddingView.setViewState(CommonPaddingView.STATE_NET_ERROR);
    }

    @Override
    public void showLoading(boolean show)
    {
        // Toggles the padding view between its loading and content states; failure is shown
        // separately by showFailedView.
        if (show){
            paddingView.setViewState(CommonPaddingView.STATE_LOADING);
        }else{
            paddingView.setViewState(CommonPaddingView.STATE_CONTENT);
        }
    }

    @Override
    public void setSwitchState(int type, int status)
    {
        // Finds the row by building a probe entity with only the type set and calling indexOf,
        // which compares with equals, so the match depends on how NotificationSwitchEntity defines
        // equality. An empty list returns early, and a type with no row (index -1) changes
        // nothing.
        List<NotificationSwitchEntity> data = adapter.getData();
        if(CollectionUtils.isEmpity(data)){
            return;
        }
        NotificationSwitchEntity entity = new NotificationSwitchEntity();
        entity.setType(type);
        int index = data.indexOf(entity);
        if (index > -1){
            // The status goes in as the change payload, so the adapter's bind code receives it for
            // that single row.
            adapter.notifyItemChanged(index, status);
        }
    }

    @Override
    public void showToast(int resId)
    {
        ToastHelper.showToastResId(resId);
    }


    private void setupRecyclerView()
    {
        adapter = new NotificationSettingAdapter(new ArrayList<>());
        switchListRecycler.setLayoutManager(new LinearLayoutManager(this));
        switchListRecycler.setAdapter(adapter);
        adapter.setOnSwitchBtClickListener(new NotificationSettingAdapter.OnSwitchBtClickListener()
        {
            @Override
            public void onSwitchClick(int position, NotificationSwitchEntity entity)
            {
                // Requests the opposite of the current status: 0 becomes 1, and any other value
                // becomes 0. The tracked state follows the same test, so status 0 gives "1" and
                // status 1 gives "2".
                presenter.modifySwitch(entity.getType(), entity.getStatus() == 0 ? 1:0);
                Map<String,String> map = new HashMap<>();
                map.put("state",(entity.getStatus() == 0 ? 1:2)+"");//1开启   2关闭
                map.put("news_state",entity.getName());
                MtjTracker.trackEventWithParams(NotificationSettingActivity.this,"E110401-消息中心", "点击消息开关",1, map);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-reads the master switch each time the screen comes back to the front, including after
        // returning from the settings that openNotificationSettings opens.
        presenter.syncMasterSwitch();
    }

    @Override
    public void onDisableNetViewClicked(View view)
    {
        // Both retry actions of the padding view reload the whole switch list.
        presenter.loadSwitches();
    }

    @Override
    public void onNewStyleBtnClicked(View view)
    {
        presenter.loadSwitches();
    }
}
