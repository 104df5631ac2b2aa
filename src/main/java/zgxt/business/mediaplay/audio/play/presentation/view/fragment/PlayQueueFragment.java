/*
 * Shows the play queue in a bottom dialog 65% of the screen tall and pages it in both directions.
 * A PlayQueuePresenter built from the arguments and PlaybackManager's queue does the loading and
 * reports through the PlayQueueView callbacks, which copy results into CurrentPlayListAdapter and
 * stop the refresh indicators. The adapter comes from onCreateView if the presenter already holds
 * a queue, and otherwise from the first showQueue. Pull-down fetches the page before the first
 * listed chapter, and reaching the bottom fetches the page after the last. The playback service is
 * bound on resume; when the view is destroyed it is unbound and the presenter released.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import component.event.EventListener;
import component.event.EventMessage;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;

import service.media.protocol.PlayerController;
import service.media.service.PlaybackService;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.fragment.AttachDialogFragment;
import uniform.custom.utils.DensityUtils;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.swiperefresh.OnLoadMoreListener;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeToLoadLayout;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.presentation.presenter.PlayQueuePresenter;
import zgxt.business.mediaplay.audio.play.presentation.view.activity.PlayActivity;
import zgxt.business.mediaplay.audio.play.presentation.view.adapter.CurrentPlayListAdapter;
import zgxt.business.mediaplay.audio.play.presentation.view.contract.PlayQueueView;

/**
 * desc   : 播放队列弹窗
 */
public class PlayQueueFragment extends AttachDialogFragment implements View.OnClickListener, EventListener , OnLoadMoreListener, OnRefreshListener, PlayQueueView {
    private static final String TAG = PlayQueueFragment.class.getName();

    public CurrentPlayListAdapter adapter;
    private TextView closeView;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private CommonPaddingView paddingView;
    private TextView orderView;


    private PlayQueuePresenter presenter;

    private PlayerController playbackService;

    private boolean isBound;

    /**
     * Once bound, the service is also started, as a foreground service on Android O and later, so
     * it keeps running apart from this binding. A start failure is only logged, and the controller
     * is stored either way.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    App.getInstance().app.startForegroundService(new Intent(App.getInstance().app, PlaybackService.class));
                } else {
                    App.getInstance().app.startService(new Intent(App.getInstance().app, PlaybackService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            playbackService = ((PlaybackService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.e(TAG, "11");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog);
        // Without arguments no presenter exists, yet initAdapter, onResume and the click handler
        // read it, so the fragment must be created with arguments.
        Bundle b = getArguments();
        if (b != null) {
            String columnId = b.getString("extras_col_id");
            String chapterId = getArguments().getString("extras_current_chapter_id");
            int sortBy = getArguments().getInt("extras_sort_by");
            // The presenter starts from the manager's current queue, which may be null until
            // loading finishes.
            presenter = new PlayQueuePresenter(sortBy, chapterId, columnId, PlaybackManager.getInstance().playQueue, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
         // On a screen 2000 px tall, the dialog is 1300 px high.
         int screenheight = mActivity.getResources().getDisplayMetrics().heightPixels;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (0.65 * screenheight));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(layoutParams);
        View root = inflater.inflate(R.layout.fragment_play_queue, container);
        paddingView = root.findViewById(R.id.cpv_playingview);

        orderView = root.findViewById(R.id.tv_play_queue_order);

        recyclerView = root.findViewById(R.id.swipe_target);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = root.findViewById(R.id.swipeToLoadLayout_play_queue);

        closeView = root.findViewById(R.id.tv_play_queue_close);

        initAdapter();

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);


        // Both views share this fragment as their click handler, and onClick tells them apart by
        // id.
        closeView.setOnClickListener(this);
        orderView.setOnClickListener(this);

        // The adapter stays null when the presenter has no queue, until showQueue creates it with
        // the loaded queue.
        if (adapter != null) {
            attachAdapter();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops at the bottom edge (direction 1 is downward), the layout is
                // switched into its load-more state; isAdded skips this once the fragment is
                // detached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAdded()) {
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) { // 1表示向底
                            refreshLayout.setLoadingMore(true);
                        }
                    }
                }
            }
        });

        return root;
    }

    private void initAdapter() {
        // Only the adapter depends on the queue; the order label is shown in every case.
        if (presenter != null && presenter.playQueue != null) {
            adapter = new CurrentPlayListAdapter(getActivity(), presenter.playQueue, presenter.chapterId);
        }
        orderView.setVisibility(View.VISIBLE);
        // sortBy 0 gets the forward-order label and any other value gets the reverse label;
        // showQueue later writes its own forward label for 0.
        orderView.setText(presenter.sortBy == 0 ? "顺序播放" : "倒序播放");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but bindPlaybackService skips the bind once a controller is held.
        bindPlaybackService();

        PlayQueueListEntity queue = PlaybackManager.getInstance().playQueue;

        // Without a current chapter id or a loaded queue there is nothing to scroll to.
        if (TextUtils.isEmpty(presenter.chapterId) || queue == null || queue.chapterEntityList == null) {
            return;
        }
        // Scrolls to the first queue entry whose id matches the current chapter; the indices come
        // from the manager's queue, not from the adapter.
        for (int i = 0; i < queue.chapterEntityList.size(); i++) {
            if (presenter.chapterId.equals(queue.chapterEntityList.get(i).mCId)) {
                moveToPosition(layoutManager, recyclerView, i);
                break;
            }
        }
    }

    /**
     * bind音乐服务信息
     */
    protected void bindPlaybackService() {
        if (playbackService == null && getActivity() != null) {
            isBound = getActivity().bindService(new Intent(getActivity(), PlaybackService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            LogUtils.e(TAG, "bindservice:" + isBound);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds only if a controller arrived and the bind call succeeded, then clears the flag
        // so a second pass does nothing.
        if (playbackService != null && getActivity() != null && isBound) {
            getActivity().unbindService(serviceConnection);
            isBound = false;
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_play_queue_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_play_queue_order) {
            // Toggles the order between 0 and 1 and asks the presenter to reload the queue in that
            // order.
            presenter.reloadSorted(getActivity(), presenter.sortBy == 0 ? 1 : 0);
        }
    }

    public void refreshData() {
        if (presenter == null) {
            return;
        }

        // Copies the presenter's current queue into the adapter when both exist, then binds the
        // presenter to the hosting activity even when there is nothing to show.
        PlayQueueListEntity queue = presenter.playQueue;
        if (queue != null && adapter != null) {
            adapter.update(queue, queue.chapterEntityList, presenter.chapterId);

        }

        presenter.bindActivity(getActivity());
    }


    private void scrollToIndex(int index) {
        // Places the row 10 dp below the top of the list.
        layoutManager.scrollToPositionWithOffset(index, DensityUtils.dp2px(10.0F));
    }

    /**
     * Clears both indicators, because every result and error path ends here, whichever direction
     * started the load.
     */
    private void finishRefresh() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadingMore(false);
    }

    /**
     * 移动到指定位置
     */
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mView, int potion) {
        LogUtils.d("moveToPosition ..: potion:" + potion);
        // Three cases. A target at or above the first visible row, or below the last visible row,
        // is brought into view with scrollToPosition. A visible target is moved to the top by
        // scrolling by its child's top offset; for example, with first 3, last 8 and target 5,
        // child 2 is used.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (potion <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mView.scrollToPosition(potion);
        } else if (potion <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mView.getChildAt(potion - firstItem).getTop();
            mView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mView.scrollToPosition(potion);
        }
    }

    /******
     * play queue 加载事件
     ******/

    @Override
    public void onLoadMore() {
        // Without an adapter there is nothing to page from, so the spinner is just stopped.
        if (adapter == null) {
            finishRefresh();
            return;
        }
        ChapterEntity lastChapterEntity = adapter.getLastChapter();
        // Asks for the page after the last listed chapter.
        presenter.loadNextPage(lastChapterEntity);
    }

    @Override
    public void onRefresh() {
        if (adapter == null) {
            finishRefresh();
            return;
        }
        ChapterEntity firstChapter = adapter.getFirstChapter();
        // Asks for the page before the first listed chapter.
        presenter.loadPrePage(PlayQueueListEntity.LOAD_TYPE.LOAD_REFRESH_PRE, getActivity(), firstChapter);
    }

    @Override
    public void onRefreshed(boolean show, PlayQueueListEntity playQueueListEntity) {
        // Results can arrive after the dialog is gone, and a detached fragment ignores them.
        if (!isAdded()) {
            return;
        }


        // The show flag decides whether the list changes; the indicators stop in either case.
        if (presenter != null && show) {
            adapter.update(playQueueListEntity, playQueueListEntity.chapterEntityList, presenter.chapterId);
        }
        finishRefresh();
    }

    @Override
    public void onRefreshError() {
        if (!isAdded()) {
            return;
        }

        finishRefresh();
    }

    @Override
    public void showQueue(PlayQueueListEntity playQueueListEntity) {
        if (!isAdded()) {
            return;
        }

        if (presenter == null) {
            return;
        }
        orderView.setText(presenter.sortBy == 0 ? "正序播放" : "倒序播放");
        // The first queue received creates the adapter and hooks it to the list; later queues only
        // replace its contents.
        if (adapter == null) {
            adapter = new CurrentPlayListAdapter(getActivity(), playQueueListEntity, presenter.chapterId);
            attachAdapter();
        }
        adapter.update(playQueueListEntity, playQueueListEntity.chapterEntityList, presenter.chapterId);
        finishRefresh();
    }

    private void attachAdapter() {
        recyclerView.setAdapter(adapter);
        // A row tap opens that chapter through the presenter, so the host activity must be a
        // PlayActivity for the cast to hold.
        adapter.setOnItemClickListener(new CurrentPlayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ChapterEntity chapterEntity = adapter.getChapter(position);
                presenter.openChapter((PlayActivity) getActivity(), chapterEntity);
            }
        });
    }

    @Override
    public void onLoadError() {
        if (!isAdded()) {
            return;
        }

        finishRefresh();
    }

    @Override
    public void onFinishOnError() {
        if (!isAdded()) {
            return;
        }

        // Dismisses only while the host is alive and the dialog is showing, allowing state loss so
        // it still works after state has been saved.
        if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onLoadMoreResult(boolean show, PlayQueueListEntity playQueueListEntity) {
        if (!isAdded()) {
            return;
        }

        if (show) {
            // Keeps the reader near where they were: if the first visible row is 15 before the
            // update, the list is placed at row 35 after it.
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            adapter.update(playQueueListEntity, playQueueListEntity.chapterEntityList, presenter.chapterId);
            scrollToIndex(firstPosition + 20);
        }

        finishRefresh();
    }

    @Override
    public void onLoadMoreError() {
        if (!isAdded()) {
            return;
        }
        finishRefresh();
    }


    @Override
    public void onEvent(EventMessage eventMessage) {

    }


    /**
     * Callback form for a loaded queue, or for the exception that stopped loading.
     */
    public interface PlayQueueLoadListener {

        void onLoaded(PlayQueueListEntity playQueueListEntity);

        void onError(Exception e);

    }

}
