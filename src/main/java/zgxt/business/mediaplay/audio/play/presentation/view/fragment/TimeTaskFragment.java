/*
 * Bottom-anchored dialog for the sleep timer, offering the modes "15", "30", "60" and "this" plus
 * a cancel option. When the view is built it asks SleepTimer for its current mode string and
 * highlights the matching option. A tap records a tracking event, passes the chosen mode string to
 * SleepTimer.setMode or calls cancel, then dismisses. SleepTimer's mode is the only state shared
 * with the rest of the player; the fragment itself keeps just its view references.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import component.mtj.MtjTracker;
import component.toolkit.utils.App;

import java.util.HashMap;

import service.media.timer.SleepTimer;

import uniform.custom.fragment.AttachDialogFragment;

import zgxt.business.mediaplay.R;

/**
 * 定时下拉界面
 *
 */
public class TimeTaskFragment extends AttachDialogFragment implements View.OnClickListener {
    private static final String TAG = TimeTaskFragment.class.getName();
    private TextView returnView;
    private TextView cancelTaskView;    //取消定时任务
    private TextView untilFinishView;    //本节结束后关闭
    private TextView min15View;            //15分钟后关闭
    private TextView min30View;            //30分钟后关闭
    private TextView min60View;            //60分钟后关闭

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog);//这个是去除系统自带背景Background
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-width, content-height window; with the bottom gravity set in onCreateView the menu
        // appears as a bottom sheet.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog receives its content, which happens
        // after onCreateView returns, so this precedes the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);

        View view = inflater.inflate(R.layout.pop_menu_timelist, container);
        returnView = view.findViewById(R.id.tv_timelist_return);
        cancelTaskView = view.findViewById(R.id.tv_timelist_cancel_task);    //取消定时任务
        untilFinishView = view.findViewById(R.id.tv_timelist_until_finish);    //本节结束后关闭
        min15View = view.findViewById(R.id.tv_timelist_15);            //15分钟后关闭
        min30View = view.findViewById(R.id.tv_timelist_30);            //30分钟后关闭
        min60View = view.findViewById(R.id.tv_timelist_60);            //60分钟后关闭

        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        cancelTaskView.setOnClickListener(this);    //取消定时任务
        untilFinishView.setOnClickListener(this);    //本节结束后关闭
        min15View.setOnClickListener(this);        //15分钟后关闭
        min30View.setOnClickListener(this);        //30分钟后关闭
        min60View.setOnClickListener(this);        //60分钟后关闭

        //根据当前定时模式选中对应选项
        String mode = SleepTimer.getInstance().getMode();
        // -1 leaves every option unhighlighted, which is the result for any mode string not listed
        // below; mode must be non-null, since hashCode is called on it.
        int selected = -1;
        // Switching on hashCode and then confirming with equals maps each known mode string to an
        // option index; the equals check stops a different string with an equal hash from
        // matching.
        switch (mode.hashCode()) {
            case 1572:
                if (mode.equals("15")) {
                    selected = 0;
                }
                break;
            case 1629:
                if (mode.equals("30")) {
                    selected = 1;
                }
                break;
            case 1722:
                if (mode.equals("60")) {
                    selected = 2;
                }
                break;
            case 3559070:
                if (mode.equals("this")) {
                    selected = 3;
                }
                break;
            case 26184631:
                if (mode.equals("未打开")) {
                    selected = 4;
                }
                break;
            default:
                break;
        }
        // Case 4 comes from the mode string "未打开", so when SleepTimer reports that mode the cancel
        // option is the one highlighted.
        switch (selected) {
            case 0:
                min15View.setSelected(true);
                break;
            case 1:
                min30View.setSelected(true);
                break;
            case 2:
                min60View.setSelected(true);
                break;
            case 3:
                untilFinishView.setSelected(true);
                break;
            case 4:
                cancelTaskView.setSelected(true);
                break;
            default:
                break;
        }
        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<>();//用来存放封装的埋点数据
        // Each branch logs the same event shape and then changes SleepTimer; a mode string set
        // here must also be one recognized in onCreateView, or its option will not be highlighted
        // when the dialog reopens.
        if (untilFinishView == v) {
            //本节结束后关闭
            map.put("closestate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            SleepTimer.getInstance().setMode("this");
        } else if (cancelTaskView == v) {
            //取消定时任务
            map.put("closestate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            // Cancelling goes through cancel() rather than setMode, so the option highlighted next
            // time depends on the mode SleepTimer reports after cancelling.
            SleepTimer.getInstance().cancel();
        } else if (min15View == v) {
            //15分钟后关闭
            map.put("closestate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            SleepTimer.getInstance().setMode("15");
        } else if (min30View == v) {
            //30分钟后关闭
            map.put("closestate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            SleepTimer.getInstance().setMode("30");
        } else if (min60View == v) {
            //60分钟后关闭
            map.put("closestate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            SleepTimer.getInstance().setMode("60");
        }
        // Dismisses after any click routed here, including a view that matches no branch.
        dismissAllowingStateLoss();
    }

}
