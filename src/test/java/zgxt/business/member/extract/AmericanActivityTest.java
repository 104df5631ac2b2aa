/*
 * Opens the article list and the article search screens through ExtractTest's open, then waits on
 * their adapters. The list must hold two articles, the first with like status 2. A tap on its like
 * area must switch the status to 1 and the count to "4". The search submits its text with the
 * keyboard's search action and must list article a2 only.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import uniform.custom.widget.baserecycleview.BaseQuickAdapter;
import zgxt.business.member.R;
import zgxt.business.member.extract.data.model.ArticleItemModel;
import zgxt.business.member.extract.presentation.view.activity.AmericanActivity;
import zgxt.business.member.extract.presentation.view.activity.AmericanSearchActivity;

/** The article list with its like button, and the article search. */
public class AmericanActivityTest extends ExtractTest {

    @Test
    public void articlesAreListedAndALikeTurnsTheirHeartOn() {
        AmericanActivity screen = open(AmericanActivity.class, new Intent(RuntimeEnvironment.getApplication(), AmericanActivity.class));
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.rl_american)).getAdapter();
        await(() -> adapter.getItemCount() == 2);
        ArticleItemModel first = (ArticleItemModel) adapter.getItem(0);
        assertEquals(2, first.getLike_status());

        // Calls the adapter's child-click listener as a tap would, with the like-and-share layout
        // as the view and position 0.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, screen.findViewById(R.id.layout_like_share), 0);
        // Reads the model instance taken before the tap, so this passes only if the like updates
        // the listed item in place.
        await(() -> first.getLike_status() == 1);
        assertEquals("4", first.getLike_count());
    }

    @Test
    public void aSearchListsTheMatchingArticles() {
        AmericanSearchActivity screen = open(AmericanSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), AmericanSearchActivity.class));
        EditText input = screen.findViewById(R.id.edit_as_content);
        input.setText("静夜");
        // The IME search action submits the text, as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.swipe_target)).getAdapter();
        await(() -> adapter.getItemCount() == 1);
        assertEquals("a2", ((ArticleItemModel) adapter.getItem(0)).getId());
    }
}
