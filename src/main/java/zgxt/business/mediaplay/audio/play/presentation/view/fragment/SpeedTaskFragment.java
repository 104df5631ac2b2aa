/*
 * Bottom-anchored dialog that lets the listener pick one of five playback speeds. When the view is
 * built, the saved speed is read from the player preferences and the matching option is
 * highlighted. A tap on an option records a tracking event, asks PlaybackManager to apply the
 * matching entry of SPEED_VALUES, relabels the tapped option, broadcasts
 * EVENT_PLAYER_SPEED_CHANGED and closes the dialog. selectedIndex is the shared state:
 * syncSelectedIndex, applySpeed and cycleSpeed all write it, and it indexes both SPEED_VALUES and
 * speedOptions, so those two must stay in the same order.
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

import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import uniform.custom.fragment.AttachDialogFragment;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;

/**
 * 倍速下拉界面
 *
 */
public class SpeedTaskFragment extends AttachDialogFragment implements View.OnClickListener {
    private static final String TAG = SpeedTaskFragment.class.getName();
    //支持的倍速
    public static final float[] SPEED_VALUES = new float[]{0.75f, 1f, 1.25f, 1.5f, 2f};
    private TextView returnView;
    private TextView speed075View;//0.75倍速
    private TextView speedNormalView;//1.0倍速
    private TextView speed125View;//1.25倍速
    private TextView speed150View;//1.5倍速
    private TextView speed200View;//2.0倍速
    /**
     * Filled in the same order as SPEED_VALUES, so position i here is the option for
     * SPEED_VALUES[i].
     */
    private List<TextView> speedOptions;
    /**
     * Starts at 0, so if on first creation the saved rate matches no entry of SPEED_VALUES, the
     * 0.75 option is the one highlighted.
     */
    private int selectedIndex = 0;//所选择的倍速所在的索引

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog);//这个是去除系统自带背景Background
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog to full width with height wrapping the menu; together with the
        // bottom gravity set in onCreateView this shows it as a bottom sheet.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns, so it is done here before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);

        View view = inflater.inflate(R.layout.pop_menu_speed, container);
        returnView = view.findViewById(R.id.tv_speedlist_return);
        speedOptions = new LinkedList<>();

        speed075View = view.findViewById(R.id.tv_speedlist_75);
        speedNormalView = view.findViewById(R.id.tv_speedlist_normal);
        speed125View = view.findViewById(R.id.tv_speedlist_25);
        speed150View = view.findViewById(R.id.tv_speedlist_50);
        speed200View = view.findViewById(R.id.tv_speedlist_100);

        speedOptions.add(speed075View);
        speedOptions.add(speedNormalView);
        speedOptions.add(speed125View);
        speedOptions.add(speed150View);
        speedOptions.add(speed200View);

        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        //0.75倍速
        speed075View.setOnClickListener(this);
        //正常速度
        speedNormalView.setOnClickListener(this);
        //1.25倍速
        speed125View.setOnClickListener(this);
        //1.5倍速
        speed150View.setOnClickListener(this);
        //2倍速
        speed200View.setOnClickListener(this);

        // Defaults to 1f when nothing is saved, which selects the normal-speed option;
        // syncSelectedIndex compares exactly, so only a stored value equal to an entry of
        // SPEED_VALUES moves the selection.
        float savedRate = SPUtils.getInstance("zgxt_sp_player").getFloat("key_sp_playspeed", 1f);
        syncSelectedIndex(savedRate);//同步选定的索引指向已保存的倍速值
        if (selectedIndex >= 0 && selectedIndex < speedOptions.size()) {
            speedOptions.get(selectedIndex).setSelected(true);
        }
        return view;
    }

    //循环切换倍速并做同步更新
    public void cycleSpeed() {
        // Wraps from the last entry back to the first: selectedIndex 4 (2f) goes to 0 (0.75f), and
        // 1 (1f) goes to 2 (1.25f). selectedIndex moves only if the player accepts the new speed,
        // so a failed call leaves the selection where it was.
        int nextIndex = selectedIndex + 1 >= SPEED_VALUES.length ? 0 : selectedIndex + 1;
        if (nextIndex < SPEED_VALUES.length) {
            if (PlaybackManager.getInstance().setPlaySpeed(SPEED_VALUES[nextIndex])) {
                selectedIndex = nextIndex;
            } else {
                //设置倍速失败
                ToastUtils.t(R.string.str_play_update_rate_fail);
            }
        }
    }

    //应用倍速并设置所选索引
    private void applySpeed(int which) {
        // which is a position in SPEED_VALUES; on failure a toast is shown and selectedIndex keeps
        // pointing at the previous speed.
        if (which < SPEED_VALUES.length) {
            if (PlaybackManager.getInstance().setPlaySpeed(SPEED_VALUES[which])) {
                selectedIndex = which;
            } else {
                //设置倍速失败
                ToastUtils.t(R.string.str_play_update_rate_fail);
            }
        }
    }

    /**
     * Reads the stored speed rather than selectedIndex and re-syncs selectedIndex to it, then
     * returns an empty string for 1.0 or the float's text otherwise, e.g. 1.25f gives "1.25" and
     * 2f gives "2.0".
     */
    public String currentSpeedLabel() {
        float currentSpeed = SPUtils.getInstance("zgxt_sp_player").getFloat("key_sp_playspeed", 1f);
        syncSelectedIndex(currentSpeed);
        if (currentSpeed == 1.0f){
            syncSelectedIndex(currentSpeed);
            return "" ;}
        else {return  currentSpeed+"" ;}
    }

    /**
     * Scans every entry and assigns on an exact float match; with no match selectedIndex is left
     * unchanged. Each value in SPEED_VALUES is exactly representable as a float, so a rate stored
     * from that array compares equal.
     */
    private void syncSelectedIndex(float speed) {
        for (int i = 0; i < SPEED_VALUES.length; i++) {
            if (speed == SPEED_VALUES[i]) {
                selectedIndex = i;
            }
        }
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

        //0.75倍速
        if(speed075View == v){
            map.put("speedstate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            // The index passed matches this view's position in speedOptions; after applying, the
            // tapped option's text is replaced by currentSpeedLabel().
            applySpeed(0);
            speed075View.setText(currentSpeedLabel());
        }//正常速度
        else if (speedNormalView == v) {
            map.put("speedstate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            applySpeed(1);
            speedNormalView.setText(currentSpeedLabel());
        }//1.25倍速
        else if(speed125View == v){
            map.put("speedstate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            applySpeed(2);
            speed125View.setText(currentSpeedLabel());
        }//1.5倍速
        else if(speed150View == v){
            map.put("speedstate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            applySpeed(3);
            speed150View.setText(currentSpeedLabel());
        }//2倍速
        else if(speed200View == v){
            map.put("speedstate", "");
            //上传埋点
            MtjTracker.trackEvent(App.getInstance().app, "", "",1,map);
            applySpeed(4);
            speed200View.setText(currentSpeedLabel());
        }else if(returnView == v){
            //返回按钮无需处理
        }
        // Sent for every click that reaches this handler, whether or not setPlaySpeed succeeded,
        // and the dialog then closes.
        EventDispatcher.getInstance().sendEvent(new EventMessage(EventConstants.EVENT_PLAYER_SPEED_CHANGED,null));
        dismissAllowingStateLoss();
    }



}
