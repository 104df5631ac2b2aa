package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;

import zgxt.business.member.R;
import zgxt.business.member.extract.presentation.view.activity.PracticeWritingActivity;
import zgxt.business.member.extract.presentation.view.activity.PracticeWritingResultActivity;

/** Practice writing: a title and a text are needed; the work is saved for the article and its result page opens. */
public class PracticeWritingActivityTest extends ExtractTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aWorkNeedsATitleAndIsSavedForTheArticle() {
        PracticeWritingActivity screen = open(PracticeWritingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeWritingActivity.class).putExtra("id", "a1"));
        Map<String, JSONObject> works = (Map<String, JSONObject>) server.state.get("extract.works");
        int before = works.size();
        type(screen, R.id.edit_content, "春天来了");
        click(screen, R.id.tv_right_title);
        awaitToast("请输入标题~");

        type(screen, R.id.edit_title, "春天");
        click(screen, R.id.tv_right_title);
        await(() -> works.size() == before + 1);
        JSONObject work = works.values().stream().filter(w -> "春天".equals(w.getString("name"))).findFirst().get();
        assertEquals("a1", work.getString("bea_article_id"));
        assertEquals("春天来了", work.getString("content"));
        PracticeWritingResultActivity result = next(PracticeWritingResultActivity.class);
        assertTrue(result.getIntent().getStringExtra("url").endsWith("submitResult-new?id=" + work.getString("id")));
    }
}
