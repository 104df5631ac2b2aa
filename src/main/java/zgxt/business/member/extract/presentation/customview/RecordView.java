/*
 * A custom layout that records speech, shows the elapsed time and a scrolling level wave, lets the
 * user pause and continue, play back the take under a spinning avatar, re-record, or upload the
 * result. Callers must run init() after construction: it creates the RecordManager, starts a
 * one-second ticker, and registers the call-state listener, the lifecycle observer and the click
 * handlers. The recorder reports back through RecordCallback: onWaveLevel feeds the wave list, and
 * onFileReady either plays the file or hands it to ReadAloudActivity, depending on playRequested.
 * The ticker thread shares recordSeconds and isRecording with the UI thread and reaches the UI
 * only through recordHandler.
 */
package zgxt.business.member.extract.presentation.customview;

import android.content.Context;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import component.mtj.MtjTracker;
import component.toolkit.utils.ToastUtils;

import service.imageload.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import zgxt.business.member.R;
import zgxt.business.member.audiorecord.AudioPlayer;
import zgxt.business.member.audiorecord.Listeners.CustomPhoneStateListener;
import zgxt.business.member.audiorecord.handler.RecordHandler;
import zgxt.business.member.audiorecord.callback.RecordCallback;
import zgxt.business.member.audiorecord.callback.ViewInitializer;
import zgxt.business.member.audiorecord.utils.AudioStatus;
import zgxt.business.member.audiorecord.utils.DateFormatUtils;
import zgxt.business.member.audiorecord.utils.RecordManager;
import zgxt.business.member.extract.presentation.view.activity.ReadAloudActivity;
import zgxt.business.member.extract.presentation.view.adapter.VoiceWaveAdapter;
import zgxt.business.member.lifecycle.RecordLifecycleCallBack;

public class RecordView extends ConstraintLayout implements View.OnClickListener,
        RecordCallback, ViewInitializer {

    /**
     * Set by onFileReady and cleared on continue and re-record, so finishRecording only uploads a
     * file delivered for the current take.
     */
    private String wavPath;
    private ImageView startIcon; // 开始按钮
    private View recordContent; // 录音区域
    private TextView continueButton;
    private TextView recordTimeText;
    private TextView uploadButton; // 完成录音按钮
    private TextView reRecordButton; // 重新录制按钮
    private ImageView playButton; // 播放按钮
    private ImageView recordIcon; // 录制按钮
    private ConstraintLayout playOrReleaseLayout;
    private RelativeLayout startRecordLayout;

    private RecordManager recorder; // 录音语音辅助类
    /**
     * The ticker thread sends tick messages and posts finishRecording through this handler;
     * onHandleMessage matches the same tick code.
     */
    private RecordHandler recordHandler = new RecordHandler(this);
    /**
     * Incremented on the ticker thread and read or zeroed on the UI thread, hence volatile.
     */
    private volatile int recordSeconds;
    private RecyclerView waveRecycler;
    private VoiceWaveAdapter waveAdapter;
    /**
     * A single thread runs the ticker, which is scheduled in initRecorder and shut down in
     * release.
     */
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);
    private TelephonyManager telephonyManager;
    private CustomPhoneStateListener phoneListener;
    private Group controlGroup;
    private RelativeLayout playRecordLayout;
    /**
     * For example, after 300 counted ticks the ticker stops the count and finishes the recording
     * automatically.
     */
    private final int maxRecordSeconds = 300; // 最长录音时间，以秒为单位
    private RotationAnimator rotationAnimator;
    /**
     * Gates the ticker: seconds are only counted while this is true, so paused time is not added.
     */
    private volatile boolean isRecording;
    private AudioPlayer player;
    /**
     * Every click clears this first and only the play button sets it, which lets onFileReady tell
     * a playback request from an upload.
     */
    private boolean playRequested = false;

    public RecordView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds only the view side: it inflates the layout into this view, looks up the children,
     * loads the avatar onto the play button and prepares the wave list and player; the recorder is
     * created later by init().
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.custom_recordview, this);
        startIcon = findViewById(R.id.iv_start_record);
        recordContent = findViewById(R.id.ll_record_content);
        continueButton = findViewById(R.id.tv_continue);
        recordTimeText = findViewById(R.id.tv_record_time);
        playButton = findViewById(R.id.playRecord);
        recordIcon = findViewById(R.id.ivRecord);
        uploadButton = findViewById(R.id.upload);
        reRecordButton = findViewById(R.id.reRecord);
        startRecordLayout = findViewById(R.id.rl_start_record);
        playOrReleaseLayout = findViewById(R.id.con_play_or_release);
        controlGroup = findViewById(R.id.controlGroup);
        playRecordLayout = findViewById(R.id.rlPlayRecord);
        waveRecycler = findViewById(R.id.recyclerview);

        // 加载头像
        String studentPic = BusinessTransfer.$().getUserCenter().getStudentPic();
        if (TextUtils.isEmpty(studentPic)) {
            playButton.setImageResource(R.drawable.member_default_avatar);
        } else {
            ImageLoader2.getInstance().loadImageDefault(studentPic, 1, playButton);
        }

        initWaveList();
        player = new AudioPlayer();
        // Pausing rather than cancelling keeps the current angle, so the next start() resumes the
        // spin from there.
        player.setOnCompleteListener(new AudioPlayer.OnCompleteListener() {
            @Override
            public void onComplete() {
                if (rotationAnimator != null) {
                    rotationAnimator.pause();
                }
            }
        });

        // 播放区域旋转动画
        rotationAnimator = new RotationAnimator();
        rotationAnimator.setTarget(playRecordLayout);
    }

    private void initWaveList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // With a horizontal layout and stack-from-end, new bars are appended at the right edge.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        waveRecycler.setLayoutManager(linearLayoutManager);
        waveAdapter = new VoiceWaveAdapter();
        waveRecycler.setAdapter(waveAdapter);
    }

    /**
     * 初始化录音器、来电监听、生命周期监听和点击事件
     * 注意！使用该控件该方法必须调用
     */
    public void init() {
        initRecorder(); // 初始化录制器
        listenPhoneState(); // 监听来电电话
        registerLifecycle();
        bindClicks();
    }

    private void registerLifecycle() {
        ((FragmentActivity) getContext()).getLifecycle().addObserver(new RecordLifecycleCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDestory() {
                release();
            }

            @Override
            public void onPause() {
                if (recorder.getStatus() == AudioStatus.STATUS_START) {
                    toggleRecord();
                }
            }
        });
    }

    private void bindClicks() {
        startIcon.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        reRecordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playRecordLayout.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
    }

    /**
     * 设置录制器
     */
    private void initRecorder() {
        // The record button stays disabled until the first recording actually starts in
        // toggleRecord.
        setBtnClickable(false);
        recorder = new RecordManager(this);
        // Runs at once and then every 1000 ms; a tick both counts a second and checks the limit.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    recordSeconds++;
                    recordHandler.sendEmptyMessage(585);
                }
                if (recordSeconds >= maxRecordSeconds && isRecording) {
                    // Cleared before posting, so later ticks fail the isRecording check and
                    // finishRecording is queued only once.
                    isRecording = false;
                    recordHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finishRecording();
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void setBtnClickable(boolean isEnable) {
        if (isEnable) {
            recordIcon.setEnabled(true);
        } else {
            recordIcon.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Reset on every click so a stale play request can never turn a later file delivery into
        // playback.
        playRequested = false;
        if (v.getId() == R.id.iv_start_record) { // 开启录音
            MtjTracker.onEvent(getContext(), "", "");
            startRecordLayout.setVisibility(View.GONE);
            recordContent.setVisibility(View.VISIBLE);
            toggleRecord();
        } else if (v.getId() == R.id.tv_continue) { // 继续录制
            // Any playback is stopped and wavPath is cleared before recording resumes, so the next
            // finish or play fetches a fresh file.
            if (player != null && player.isPrepared()) {
                if (player.isPlaying()) player.pause();
                player.stop();
            }
            rotationAnimator.pause();
            wavPath = "";
            toggleRecord();
        } else if (v.getId() == R.id.playRecord) { // 播放录音
            if (player != null) {
                playRequested = true;
                if (player.isPrepared()) {
                    if (player.isPlaying()) {
                        // 暂停了
                        player.pause();
                        rotationAnimator.pause();
                    } else {
                        // 暂停后再继续播放
                        player.resume();
                        rotationAnimator.start();
                    }
                } else {
                    // No file is loaded yet: the recorder is asked for it, and playback starts in
                    // onFileReady because playRequested is true; the spin begins right away.
                    recorder.requestFile();
                    rotationAnimator.start();
                }
            }
        } else if (v.getId() == R.id.ivRecord) { // 暂停录音
            toggleRecord();
        } else if (v.getId() == R.id.upload) { // 完成录制
            // If no file has been delivered to wavPath yet, finishRecording only resets the
            // session instead of uploading.
            if (player.isPrepared() && player.isPlaying()) player.pause();
            if (rotationAnimator != null) rotationAnimator.pause();
            MtjTracker.onEvent(getContext(), "", "");
            finishRecording();
        } else if (v.getId() == R.id.reRecord) { // 重新录制
            MtjTracker.onEvent(getContext(), "", "");
            // Cancels the take, zeroes the timer, returns to the start screen and empties the wave
            // bars.
            if (recorder != null) {
                if (player.isPrepared()) {
                    if (player.isPlaying()) player.pause();
                    player.stop();
                }
                rotationAnimator.pause();
                recorder.cancel();
                resetRecord(); // 重置定时器，停止录制
                startRecordLayout.setVisibility(View.VISIBLE);
                recordContent.setVisibility(View.GONE);
                waveAdapter.getData().clear();
                waveAdapter.notifyDataSetChanged();
                wavPath = "";
            }
        }
    }

    /**
     * An empty path means no file is available, so the timer and recorder are reset; otherwise the
     * file is passed to ReadAloudActivity, which the context must be.
     */
    private void finishRecording() {
        if (TextUtils.isEmpty(wavPath)) {
            resetRecord();
        } else {
            ((ReadAloudActivity) getContext()).uploadRecording(wavPath);
        }
    }

    /**
     * 开始、暂停或继续录音
     */
    public void toggleRecord() {
        // Three-state toggle: a recorder that is not ready gets a new audio named from the current
        // time and is started, a running one is paused, and any other status is resumed; an
        // IllegalStateException from the recorder is caught and shown as a toast.
        try {
            if (recorder.getStatus() == AudioStatus.STATUS_NO_READY) {
                String currentTime = new SimpleDateFormat("", Locale.CHINA)
                        .format(new Date());
                recorder.createAudio(currentTime);
                recorder.start();
                isRecording = true;
                // Only the first start enables the record button; resumes leave it as it was.
                setBtnClickable(true);
                setRecordIconVisible(true);
                setWaveVisible(true);
            } else if (recorder.getStatus() == AudioStatus.STATUS_START) {
                // A paused take shows the playback area and the continue button in place of the
                // wave.
                pauseRecording();
                setWaveVisible(false);
                setRecordIconVisible(false);
            } else {
                recorder.start();
                isRecording = true;
                setWaveVisible(true);
                setRecordIconVisible(true);
            }
        } catch (java.lang.IllegalStateException ex) {
            ex.printStackTrace();
            ToastUtils.t("");
        }
    }

    @Override
    public void onFileReady(String path) {
        wavPath = path;
        if (!TextUtils.isEmpty(path)) {
            if (playRequested) {
                player.setSource(path);
                player.start();
            } else {
                ((ReadAloudActivity) getContext()).uploadRecording(path);
            }
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Matches the tick code sent by the ticker and shows recordSeconds in formatted form.
        if (msg.what == 585) {
            recordTimeText.setText(DateFormatUtils.formatSeconds(recordSeconds));
        }
    }

    /**
     * Holds the time the last bar was added; it is read and written only inside posted runnables,
     * so only on the UI thread.
     */
    long lastWaveTime = 0;
    @Override
    public void onWaveLevel(final int sound) {
        // Levels are throttled to one bar per 250 ms: with the last bar at time 0, levels at 100
        // and 200 ms are dropped and one at 300 ms is added.
        post(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastWaveTime <= 250) {
                    return;
                }
                if (waveAdapter != null)
                    waveAdapter.addData(sound);
                // Keeps the newest bar in view after each addition.
                waveRecycler.scrollToPosition(waveAdapter.getData().size() - 1);
                lastWaveTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    public void onPhoneCall() {
        // Only an active recording is paused; unlike toggleRecord, the visibility of the wave and
        // controls is left unchanged.
        if (recorder.getStatus() == AudioStatus.STATUS_START) {
            pauseRecording();
        }
    }

    private void pauseRecording() {
        recorder.pause();
        isRecording = false;
    }

    /**
     * 监听电话，防止电话的干扰
     */
    private void listenPhoneState() {
        phoneListener = new CustomPhoneStateListener(this);
        telephonyManager = (TelephonyManager) getContext().getSystemService("");
        // The call-state listener is registered only if the service lookup returns a manager.
        if (telephonyManager != null)
            telephonyManager.listen(phoneListener,
                    PhoneStateListener.LISTEN_CALL_STATE); // 设置电话监听状态
    }

    /**
     * 取消监听电话事件
     */
    private void unlistenPhoneState() {
        if (phoneListener != null)
            phoneListener.unregister();
    }

    /**
     * 重置录音
     */
    private void resetRecord() {
        // Stops the recorder and the count and disables the record button, but leaves the visible
        // layout as it is.
        isRecording = false;
        recorder.stop();
        recordSeconds = 0;
        setBtnClickable(false);
    }

    /**
     * 释放动画、播放器、录音器及电话监听
     */
    public void release() {
        // Called from the lifecycle observer on destroy: it cancels the spin, stops the player,
        // releases the recorder, stops the ticker, empties the wave data and removes the call
        // listener.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        if (player.isPrepared()) {
            if (player.isPlaying()) player.pause();
            player.stop();
        }
        recorder.release();
        scheduler.shutdown();
        if (waveAdapter != null) waveAdapter.getData().clear();
        unlistenPhoneState();
    }

    /**
     * The record icon and the control group are shown one at a time: recording shows the icon, and
     * paused shows the controls.
     */
    private void setRecordIconVisible(boolean visible){
        if(visible){
            recordIcon.setVisibility(VISIBLE);
            controlGroup.setVisibility(GONE);
        } else {
            recordIcon.setVisibility(GONE);
            controlGroup.setVisibility(VISIBLE);
        }
    }

    /**
     * While recording the wave is shown; when paused, the playback area and the continue button
     * replace it.
     */
    private void setWaveVisible(boolean visible) {
        if (visible) {
            waveRecycler.setVisibility(VISIBLE);
            playRecordLayout.setVisibility(GONE);
            continueButton.setVisibility(GONE);
        } else {
            waveRecycler.setVisibility(GONE);
            playRecordLayout.setVisibility(VISIBLE);
            continueButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取当前的录音状态
     */
    public AudioStatus getStatus() {
        // Before init() there is no recorder, so the status is reported as not ready.
        if (recorder != null) {
            return recorder.getStatus();
        }
        return AudioStatus.STATUS_NO_READY;
    }

    /**
     * False until init() has created the recorder.
     */
    public boolean isReady() {
        if (recorder == null) {
            return false;
        }
        return recorder.isReady();
    }

}
