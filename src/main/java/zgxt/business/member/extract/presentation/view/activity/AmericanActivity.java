/*
 * Shows a paged, pull-to-refresh list of excerpt articles with entries to search, ranking, the
 * user's own excerpts and a membership card. handleIntent registers for like-state and login
 * events, builds an ArticlePresenter from ExtractProvider and requests page 1. Results come back
 * through the AmericanCallback methods: list pages to onAmericanLoaded or onError, like replies to
 * onAmericanLikeLoaded or onLoadError. pageIndex is shared between the load listeners and those
 * callbacks and decides whether a reply replaces or extends items and which spinner stops. Like
 * replies from this list are matched by article id, while like events from the detail page go to
 * the last clicked row.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.model.DrillEntity;
import service.passport.PassportManager;
import service.share.ShareUtil;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.NoAlphaItemAnimation;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import uniform.custom.widget.swiperefresh.OnLoadMoreListener;
import uniform.custom.widget.swiperefresh.OnRefreshListener;
import uniform.custom.widget.swiperefresh.SwipeToLoadLayout;

import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.ArticleItemModel;
import zgxt.business.member.extract.presentation.presenter.ArticlePresenter;
import zgxt.business.member.extract.presentation.view.ExtractProvider;
import zgxt.business.member.extract.presentation.view.adapter.AmericanAdapter;
import zgxt.business.member.extract.presentation.view.callback2.AmericanCallback;
import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;

/**
 * Opened through ARouter by this path; no extras are read, since handleIntent only passes the
 * intent on to the superclass.
 */
@Route(path = "/member/american")
public class AmericanActivity extends BaseAppCompatActivity implements View.OnClickListener, EventListener, AmericanCallback {

    private ImageView backView;//返回图标
    private LinearLayout searchLayout, rankingLayout, myExtractLayout;
    private ConstraintLayout drillLayout;
    private RecyclerView recyclerView;
    private AmericanAdapter adapter;
    private ArticlePresenter articlePresenter;
    /**
     * 1-based page number sent as a string; any value above 1 marks the pending request as a
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Page size is also sent as a string. keyword is set to empty in handleIntent, and the
     * refresh, load-more and login reloads pass an empty literal instead of this field.
     */
    private String pageSize = "5", keyword;
    private SwipeToLoadLayout swipeLayout;
    private int totalCount = 0;
    /**
     * The adapter holds this same list object, so it is changed in place and then notified, never
     * replaced.
     */
    private List<ArticleItemModel> items = new ArrayList<>();
    /**
     * Row of the last item or child click. Event 42 is written to this row.
     */
    private int clickPosition = 0;
    /**
     * Id of the article whose like request was sent last. Like results are written to its row.
     */
    private String likeArticleId;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_american;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        keyword = "";
        // Both listeners are removed in onDestroy; any event added here needs a matching removal
        // there.
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_AMERICAN_LIKE_STATE, this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_LOGIN, this);
        // The activity itself is the callback, so all presenter results land in the overrides
        // below.
        articlePresenter = new ArticlePresenter(AmericanActivity.this,
                ExtractProvider.getUseCaseHandler(),
                ExtractProvider.getArticleUseCase(),
                ExtractProvider.getLikeUseCase());

        swipeLayout = findViewById(R.id.swipeToLoadLayoutContent);
        backView = findViewById(R.id.iv_american_back);//返回标识
        searchLayout = findViewById(R.id.layout_search);//搜索布局
        rankingLayout = findViewById(R.id.layout_ranking_list);//排行榜
        myExtractLayout = findViewById(R.id.layout_my_extract);//我的摘抄
        drillLayout = findViewById(R.id.layout_drill);//钻石会员
        recyclerView = findViewById(R.id.rl_american);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new NoAlphaItemAnimation());
        // Backed by items directly, so later edits to items show after a notify call.
        adapter = new AmericanAdapter(items);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);

        // First request is page 1 with an empty keyword; its reply arrives in onAmericanLoaded or
        // onError.
        articlePresenter.loadBook(String.valueOf(pageIndex), pageSize, keyword);
        TextView endTimeView = findViewById(R.id.tvEndTime);
        // Decides visibility of the membership card from the stored drill JSON.
        updateDrillView(drillLayout, endTimeView);
    }

    @Override
    protected void initData3() {
        super.initData3();
        backView.setOnClickListener(this);

        searchLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);
        myExtractLayout.setOnClickListener(this);
        drillLayout.setOnClickListener(this);

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onAmericanLoaded clear and replace items and stop the
                // refresh spinner instead of the load-more one.
                pageIndex = 1;
                articlePresenter.loadBook(String.valueOf(pageIndex), pageSize, "");
            }
        });

        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the response arrives. onError moves it back, an empty
                // page does not.
                pageIndex = pageIndex + 1;
                articlePresenter.loadBook(String.valueOf(pageIndex), pageSize, "");
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the guards below, so even a click dropped as a double click
                // moves the row that like-state events are written to.
                clickPosition = position;
                if (null == items) {
                    return;
                }

                // Ignores a second tap that follows too quickly, so the detail page is not opened
                // twice.
                if (CommonFunctionUtils.isFastDoubleClick()) {
                    return;
                }

                MtjTracker.onEvent(AmericanActivity.this, "B02104-美文摘抄详情入口", "美文摘抄详情入口");

                // The query is finished by string concatenation: for type 2 and id abc, the result
                // is what buildH5Url returns for extractInfo?type= followed by 2&id=abc&judge=0.
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("extractInfo?type=");
                int type = items.get(position).getType();
                String id = items.get(position).getId();
                url += type + "&id=" + id;
                url += "&judge=0";

                // Extras url, id and type match the detail page's injected names; position is not
                // passed, so there it keeps its default 0.
                ARouter.getInstance().build("/member/american_detail")
                        .withString("url", url)
                        .withString("id", items.get(position).getId())
                        .withInt("type", type).navigation();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                // Read before the view id check, so it applies to both the like and the share
                // branches.
                ArticleItemModel model = items.get(position);
                if (view.getId() == R.id.layout_like_share) {
                    if (CommonFunctionUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (PassportManager.getInstance().isLogin()) {
                        Map<String, String> map = new ArrayMap<>();

                        // The requested state is the opposite of the current one: like_status 1
                        // sends 2, like_status 2 sends 1. Any other value sends an empty state and
                        // leaves the tracking map empty.
                        int likeStatus = model.getLike_status();
                        String state = "";
                        switch (likeStatus) {
                            case 1:
                                state = "2";
                                map.put("state", state);
                                break;
                            case 2:
                                state = "1";
                                map.put("state", state);
                                break;
                            default:
                                break;
                        }

                        // The tracking event carries the map, which holds the requested state only
                        // for statuses 1 and 2.
                        MtjTracker.onEvent(AmericanActivity.this, "B02105-美文摘抄列表点赞", "美文摘抄列表点赞", 1, map);

                        // The result arrives in onAmericanLikeLoaded and is applied to the row
                        // with this article's id.
                        likeArticleId = model.getId();
                        articlePresenter.loadArticle(model.getId(), state);
                    } else {
                        // Without login nothing is sent; a later EVENT_LOGIN reloads page 1
                        // through onEvent.
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                    }

                } else if (view.getId() == R.id.iv_item_american_share) {
                    if (CommonFunctionUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (PassportManager.getInstance().isLogin()) {
                        // Type 1 shares as an article and type 2 as read-aloud; any other type
                        // opens no dialog.
                        int type = model.getType();
                        if (type == 1) {
                            ShareUtil.showShareDialogWithType(AmericanActivity.this,
                                    model.getShare_name(),
                                    model.getShare_desc(),
                                    model.getShare_url(),
                                    model.getPic_url(),
                                    "3",
                                    ShareUtil.ShareType.ARTICLE,
                                    model.getId());
                        } else if (type == 2) {
                            ShareUtil.showShareDialogWithType(AmericanActivity.this,
                                    model.getShare_name(),
                                    model.getShare_desc(),
                                    model.getShare_url(),
                                    model.getPic_url(),
                                    "3",
                                    ShareUtil.ShareType.ALOUD,
                                    model.getId());
                        }
                    } else {
                        PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in handleIntent.
        if (view == backView) {
            finish();
        } else if (view == searchLayout) {
            if (CommonFunctionUtils.isFastDoubleClick()) {
                return;
            }
            MtjTracker.onEvent(this, "B02101-美文摘抄列表搜索", "美文摘抄列表搜索");
            ARouter.getInstance().build("/member/american_search").navigation();
        } else if (view == rankingLayout) {
            if (CommonFunctionUtils.isFastDoubleClick()) {
                return;
            }
            MtjTracker.onEvent(this, "B02102-美文摘抄排行榜入口", "美文摘抄排行榜入口");

            // The ranking page needs login; otherwise the login listener is registered and nothing
            // opens.
            if (PassportManager.getInstance().isLogin()) {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("ranklist-new");
                ARouter.getInstance().build("/member/american_rankList").withString("url", url).navigation();
            } else {
                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
            }
        } else if (view == myExtractLayout) {
            if (CommonFunctionUtils.isFastDoubleClick()) {
                return;
            }
            // The user's excerpt record also needs login, but this entry sends no tracking event.
            if (PassportManager.getInstance().isLogin()) {
                String url = ServiceTransfer.$().getBaseApi().buildH5Url("extractRecord");
                ARouter.getInstance().build("/member/my_excerpt").withString("url", url).navigation();
            } else {
                PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
            }

        } else if (view == drillLayout) {

        }
    }

    @Override
    public void onAmericanLoaded(AmericanModel model) {
        // A pageIndex above 1 means this reply answers a load-more, so that spinner stops;
        // otherwise the refresh spinner stops.
        if (pageIndex > 1) {
            swipeLayout.setLoadingMore(false);
        } else {
            swipeLayout.setRefreshing(false);
        }

        // A null model or article returns only after the spinners have stopped, leaving items and
        // pageIndex unchanged.
        if (null == model || null == model.getArticle()) {
            return;
        }

        totalCount = model.getArticle().getCount();
        List<ArticleItemModel> models = model.getArticle().getList();
        // Load-more appends and page 1 replaces; for example, five rows on page 2 added to five
        // existing rows give ten.
        if (null != models && models.size() > 0) {
            if (pageIndex > 1) {
                items.addAll(models);
            } else {
                items.clear();
                items.addAll(models);
            }

            adapter.notifyDataSetChanged();
        } else {
            // An empty page shows one toast when paging past the end and another when page 1 has
            // no match; pageIndex stays where the listener left it.
            if (pageIndex > 1) {
                ToastUtils.t("我是有底线的...");
            } else {
                ToastUtils.t("您输入的内容无匹配内容奥~");
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // Rolls back the page the load-more listener advanced: a failed request for page 3 leaves
        // pageIndex at 2, so the next load-more asks for 3 again.
        if (pageIndex > 1) {
            swipeLayout.setLoadingMore(false);
            pageIndex = pageIndex - 1;
        } else {
            swipeLayout.setRefreshing(false);
        }

        // Toasts only a non-empty message; a null exception or blank message is silent.
        if (null != e && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.t(e.getMessage());
        }
    }

    @Override
    public void onAmericanLikeLoaded(AmericanLikeModel model) {
        // Only a successful reply changes a row; a failed one is ignored without a toast.
        if (model.isIs_success()) {
            // The result is applied to the row holding the liked article, if it is still listed.
            if (null == items || items.size() <= 0) {
                return;
            }

            // Matching by likeArticleId rather than clickPosition keeps the update on the right
            // row even if a refresh replaced items while the request was out; the first match
            // wins.
            int likePosition = -1;
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(items.get(i).getId(), likeArticleId)) {
                    likePosition = i;
                    break;
                }
            }
            if (likePosition < 0) {
                return;
            }

            items.get(likePosition).setLike_status(model.getLike_status());
            items.get(likePosition).setLike_count(model.getLike_count());
            // Rebinds only the changed row instead of the whole list.
            adapter.notifyItemChanged(likePosition);
        }
    }

    @Override
    public void onLoadError(Exception exception) {
        // Like request failures only toast and leave the list as it is.
        if (null != exception && !TextUtils.isEmpty(exception.getMessage())) {
            ToastUtils.t(exception.getMessage());
        }
    }

    @Override
    public void onEvent(EventMessage message) {

        switch (message.getType()) {
            case EventConstants.EVENT_LOGIN:
                // A login reloads page 1 with an empty keyword so the list shows the logged-in
                // user's state; the null check covers an event arriving before handleIntent has
                // built the presenter.
                pageIndex = 1;
                if (null != articlePresenter) {
                    articlePresenter.loadBook(String.valueOf(pageIndex), pageSize, "");
                }
                break;
            case EventConstants.EVENT_AMERICAN_LIKE_STATE:
                // Sent by AmericanDetailActivity; the data is cast as AmericanLikeModel and a null
                // payload is ignored.
                AmericanLikeModel model = (AmericanLikeModel) message.getData();
                if (null == model) {
                    return;
                }
                if (null == items || items.size() <= 0) {
                    return;
                }

                // Applied to clickPosition, the row last clicked in this list, not looked up by
                // the id the model carries; only status and count are copied.
                items.get(clickPosition).setLike_status(model.getLike_status());
                items.get(clickPosition).setLike_count(model.getLike_count());
                adapter.notifyItemChanged(clickPosition);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super.onDestroy, matching the two registered in
        // handleIntent.
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_AMERICAN_LIKE_STATE, this);
        super.onDestroy();
    }

    /**
     * 钻石会员
     */
    private void updateDrillView(View view, TextView textView) {
        // An empty drill JSON hides the card without parsing.
        String drillJson = BusinessTransfer.$().getUserCenter().getDrillJson();
        if (TextUtils.isEmpty(drillJson)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            try {
                // Status 1 shows the expiry text built from maturity_at, status 2 shows the
                // expired text, and any other status, a null parse result or a parse exception
                // hides the card.
                DrillEntity drillEntity = JSON.parseObject(drillJson, DrillEntity.class);
                if (drillEntity != null) {
                    if (drillEntity.status == 1) {//未过期
                        view.setVisibility(View.VISIBLE);
                        textView.setText(drillEntity.maturity_at + " 到期");
                    } else if (drillEntity.status == 2) {//已过期
                        view.setVisibility(View.VISIBLE);
                        textView.setText("您的黄钻会员已过期");
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                view.setVisibility(View.GONE);
            }
        }

    }

}
