/*
 * Robolectric tests for the excerpt module's H5 screens, using the open, next, await and events
 * helpers of ExtractTest. One test walks a table of route, page path and screen class. For each
 * row it opens the route with a url built from the path and checks that the screen's WebView
 * loaded it. The other test opens the native article list, waits for its two items and clicks the
 * first to open the article page. It then fires a like through that page's bridge and checks that
 * the list item and a recorded like event both carry the article's new state.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;
import uniform.custom.constants.EventConstants;
import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.ArticleItemModel;
import zgxt.business.member.extract.presentation.view.activity.AmericanActivity;
import zgxt.business.member.extract.presentation.view.activity.AmericanDetailActivity;
import zgxt.business.member.extract.presentation.view.activity.AmericanRankListActivity;
import zgxt.business.member.extract.presentation.view.activity.MaterialDetailActivity;
import zgxt.business.member.extract.presentation.view.activity.MyExcerptActivity;
import zgxt.business.member.extract.presentation.view.activity.PracticeWritingResultActivity;
import zgxt.business.member.extract.presentation.view.activity.WorkDetailsActivity;
import zgxt.business.member.extract.presentation.view.activity.WorkWallActivity;

/** The excerpt pages shown as H5: each opens from its route on the page it is given; the article page's like reaches the list with the article's id. */
public class ExtractWebScreensTest extends ExtractTest {

    @Test
    public void eachPageOpensFromItsRouteOnItsPage() {
        // Each row holds an ARouter route, an H5 path with its query, and the screen class that
        // the route must start.
        Object[][] pages = {
                {"/member/american_rankList", "ranklist-new", AmericanRankListActivity.class},
                {"/member/my_excerpt", "extractRecord", MyExcerptActivity.class},
                {"/member/work_wall", "wall?id=w1", WorkWallActivity.class},
                {"/member/work_detail", "extractInfo?type=3&id=w1", WorkDetailsActivity.class},
                {"/member/material_detail", "materialDetails?id=m1", MaterialDetailActivity.class},
                {"/article/practice_result", "submitResult-new?id=w1", PracticeWritingResultActivity.class}};
        for (Object[] page : pages) {
            // The same built url is sent as the extra and then expected as the WebView's last
            // load.
            String url = ServiceTransfer.$().getBaseApi().buildH5Url((String) page[1]);
            ARouter.getInstance().build((String) page[0]).withString("url", url).navigation();
            // The row's third cell is typed Object, hence the unchecked cast; every class in the
            // table is used as a BaseWebActivity.
            @SuppressWarnings("unchecked") BaseWebActivity screen = next((Class<BaseWebActivity>) page[2]);
            assertEquals(url, shadowOf(screen.getWebView()).getLastLoadedUrl());
        }
    }

    @Test
    public void aLikeOnTheArticlePageTurnsTheListsHeartOn() throws InterruptedException {
        AmericanActivity list = open(AmericanActivity.class, new Intent(RuntimeEnvironment.getApplication(), AmericanActivity.class));
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.rl_american)).getAdapter();
        // Waits until the server's two articles are in the adapter before clicking.
        await(() -> adapter.getItemCount() == 2);
        // a click within 500 ms of the last one (an earlier test's, on the same fake clock) counts as a double click
        Thread.sleep(600);
        // Fires the item click listener directly for position 0, with no view.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        AmericanDetailActivity article = next(AmericanDetailActivity.class);
        // Only the fixed prefix goes through buildH5Url. Type 1, id a1 and judge 0 are appended as
        // plain text, so the loaded url ends in extractInfo?type=1&id=a1&judge=0.
        assertEquals(ServiceTransfer.$().getBaseApi().buildH5Url("extractInfo?type=") + "1&id=a1&judge=0",
                shadowOf(article.getWebView()).getLastLoadedUrl());

        // Recording of like events starts before the bridge call, so the event that call sends is
        // caught.
        List<Object> likes = events(EventConstants.EVENT_AMERICAN_LIKE_STATE);
        article.onExtraBridge("american_detail", "like", false, "", "",
                new JSONObject().fluentPut("likeStatus", 1).fluentPut("type", 1).fluentPut("likeNum", "4").fluentPut("articleId", "a1"));
        ArticleItemModel first = (ArticleItemModel) adapter.getItem(0);
        // The like reaches the list asynchronously. Once its status is 1, likeNum "4" must show as
        // the count string "4".
        await(() -> first.getLike_status() == 1);
        assertEquals("4", first.getLike_count());
        assertEquals("a1", ((AmericanLikeModel) likes.get(0)).getId());
    }
}
