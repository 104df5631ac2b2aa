/*
 * Shows a list of video courses with pull-to-refresh and load-more, and switches between a content
 * layout and an empty/placeholder layout. initArguments wires the views, the adapter and the
 * presenter, starts the first refresh and subscribes to login and logout events; initView then
 * attaches the swipe listeners. The presenter answers through the BenefitsListView methods, and
 * both showList and showError end in updateEmptyState, which picks the visible layout from the
 * adapter's item count. Event subscriptions are dropped in onDestroy, while the presenter and the
 * activity's cast listener are released earlier, in onDestroyView.
 */
package zgxt.business.member.benefits.list.presentation.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.toolkit.utils.ToastUtils;

import service.media.movie.video.PlayerWatchListener;
import service.tsui.view.ThrowScreenViewManager;

import uniform.custom.activity.BaseFragment;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.swiperefresh.OnLoadMoreListener;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeToLoadLayout;

import zgxt.business.member.R;
import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;
import zgxt.business.member.benefits.list.presentation.presenter.BenefitsListPresenter;
import zgxt.business.member.benefits.list.presentation.view.BenefitsListProvider;
import zgxt.business.member.benefits.list.presentation.view.contract.BenefitsListView;
import zgxt.business.member.benefits.list.presentation.view.adapter.MemberBenefitsAdapter;
import zgxt.business.member.benefits.list.presentation.view.widget.ObservableRecyclerView;
import uniform.custom.constants.EventConstants;

public class MemberBenefitsFragment extends BaseFragment implements EventListener, CommonPaddingView.PaddingViewListener, BenefitsListView {
    private SwipeToLoadLayout contentLayout ;
    private SwipeToLoadLayout emptyLayout ;
    private ObservableRecyclerView recyclerView;
    private CommonPaddingView paddingView;
    private MemberBenefitsAdapter adapter;
    private BenefitsListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_benefits;
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        contentLayout=rootView. findViewById(R.id.swipeToLoadLayoutContent);
        emptyLayout = rootView.findViewById(R.id.swipeToLoadLayoutEmpty);
        // Both layouts hold a child with the same swipe_target id; scoping the lookup to
        // emptyLayout picks the empty layout's placeholder view.
        paddingView=emptyLayout.findViewById(R.id.swipe_target);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new MemberBenefitsAdapter(activity, recyclerView);
        // The from-type depends only on whether a saved-state bundle was passed: non-null selects
        // the teacher-page mode, null the benefits-page mode.
        if(savedInstanceState!=null){
            adapter.setFromType(MemberBenefitsAdapter.MEMBER_TEACHERPAGE);
        }else {
            adapter.setFromType(MemberBenefitsAdapter.BENEFITS_PAGE);
        }
        recyclerView.setAdapter(adapter);
        // The same bundle goes to the presenter, and the presenter also serves as the adapter's
        // watch-progress listener on the next line.
        presenter = new BenefitsListPresenter(savedInstanceState,this, BenefitsListProvider.getExecutor(), BenefitsListProvider.createInteractor());
        adapter.setWatchProgressListener(presenter);
        //初始化结束后更新视图
        presenter.refresh();
        // event codes that trigger a refresh
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN,this);
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOGOUT,this);
    }
    @Override
    public void lazyLoad() {
        // Shows the empty layout with a loading spinner; updateEmptyState hides or reuses it once
        // a list or an error arrives.
        emptyLayout.setVisibility(View.VISIBLE);
        paddingView.setViewState(CommonPaddingView.STATE_LOADING);
    }
    @Override
    public void hideLoading() {
        // Stops all three indicators, so no refresh or load-more spinner stays on, whichever
        // layout started the request.
        contentLayout.setRefreshing(false);
        contentLayout.setLoadingMore(false);
        emptyLayout.setRefreshing(false);
    }
    @Override
    public void setWatchListener(PlayerWatchListener playerWatchListener) {
        if(adapter!=null) {
            adapter.setPlayerWatchListener(playerWatchListener);
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        // Reaching the bottom of the list loads the next page, while pulling either layout down
        // calls retry rather than refresh.
        contentLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        contentLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.retry();
            }
        });
        emptyLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重试
                presenter.retry();
            }
        });
    }

    @Override
    public void showList(VideoCourseListEntity videoCourseListEntity, boolean isReset) {
        // A null entity or a null item list leaves the adapter untouched but still re-evaluates
        // the empty state; isReset true replaces the items, false appends them.
        if(videoCourseListEntity!=null&&videoCourseListEntity.getRes()!=null){
            if(isReset){
                adapter.setBeans(videoCourseListEntity.getRes());
            }else {
                adapter.appendBeans(videoCourseListEntity.getRes());
            }
        }
        updateEmptyState();
    }

    @Override
    public void showError(Exception exception) {
        // Existing items are kept, so the placeholder appears only when the adapter is already
        // empty.
        ToastUtils.t(exception.getMessage());
        updateEmptyState();
    }

    private void updateEmptyState(){
        // Example: a refresh that returns no items leaves the count at 0, so the list layout is
        // hidden, the empty layout is shown in STATE_EMPTY, and this fragment becomes the padding
        // view's listener so its buttons call refresh. The visibility checks skip redundant
        // setVisibility calls.
        if(adapter.getItemCount()==0){
            if(contentLayout.getVisibility()!=View.GONE){
                contentLayout.setVisibility(View.GONE);
            }
            if(emptyLayout.getVisibility()!=View.VISIBLE){
               emptyLayout.setVisibility(View.VISIBLE);
            }
            paddingView.setPaddingViewListener(this).setViewState(CommonPaddingView.STATE_EMPTY);
        }else {
            if(contentLayout.getVisibility()!=View.VISIBLE){
                contentLayout.setVisibility(View.VISIBLE);
            }
            if(emptyLayout.getVisibility()!=View.GONE){
                emptyLayout.setVisibility(View.GONE);
            }
            paddingView.setViewState(CommonPaddingView.STATE_CONTENT);
        }
    }

    @Override
    public void onDisableNetViewClicked(View v) {
        presenter.refresh();
    }

    @Override
    public void onNewStyleBtnClicked(View v) {
        presenter.refresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two registrations made in initArguments, so login and logout events stop
        // reaching this destroyed fragment.
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN,this);
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOGOUT,this);
    }
    @Override
    public void onEvent(EventMessage msg) {
        // Both registered event types reload the list from scratch; any other type is ignored.
        if(msg.getType()==EventConstants.EVENT_LOGIN||msg.getType()==EventCommonConstants.EVENT_LOGOUT){
            presenter.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and removes the cast listener registered for the host activity
        // when the view is torn down.
        presenter.release();
        ThrowScreenViewManager.getInstance().removeThrowScreenListener(activity);
    }
}
