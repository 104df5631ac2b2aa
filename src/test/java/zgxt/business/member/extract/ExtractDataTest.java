/*
 * Runs ExtractProvider's use cases against the server through run, which turns the asynchronous
 * callback into a return value or an assertion failure. The tests cover listing, searching, liking
 * and unliking articles, then adding a piece of practice writing and updating it. The server keeps
 * likes and pieces between calls within a test, so each step depends on the ones before it.
 */
package zgxt.business.member.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import component.struct.usecase.UseCase;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.presentation.view.ExtractProvider;
import zgxt.business.member.extract.usecase.AmericanLikeUseCase;
import zgxt.business.member.extract.usecase.AmericanListUseCase;
import zgxt.business.member.extract.usecase.PracticeWritingAddUseCase;
import zgxt.business.member.extract.usecase.PracticeWritingDetailUseCase;

/** The excerpt data through ExtractProvider's use cases against stubs/server. */
public class ExtractDataTest extends ExtractTest {

    /**
     * Holds either the response or the exception in one reference and polls until one is set. A
     * success delivered with a null response is never seen, so the wait then runs out.
     */
    static <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> P run(UseCase<Q, P> useCase, Q request) {
        AtomicReference<Object> result = new AtomicReference<>();
        ExtractProvider.getUseCaseHandler().execute(useCase, request, new UseCase.UseCaseCallback<P>() {
            @Override
            public void onSuccess(P response) {
                result.set(response);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        });
        await(() -> result.get() != null);
        if (result.get() instanceof Exception) {
            throw new AssertionError((Exception) result.get());
        }
        // The cast holds because only onSuccess stores a value that is not an Exception, and that
        // value has type P.
        @SuppressWarnings("unchecked") P response = (P) result.get();
        return response;
    }

    static AmericanModel list(String name) {
        // "1" and "5" go to the request unchanged. The name is the search text, and an empty name
        // lists every article.
        return run(ExtractProvider.getArticleUseCase(), new AmericanListUseCase.AmericanListRequest("1", "5", name)).model;
    }

    @Test
    public void articlesAreListedSearchedLikedAndUnliked() {
        assertEquals(2, list("").getArticle().getCount());
        assertEquals("a2", list("静夜").getArticle().getList().get(0).getId());
        // Article a1 starts with like status 2. A like request with "1" sets the status to 1 and
        // the count to "4", and the listing then shows status 1. A request with "2" brings the
        // count back to "3".
        assertEquals(2, list("").getArticle().getList().get(0).getLike_status());

        AmericanLikeUseCase.AmericanLikeResponse liked = run(ExtractProvider.getLikeUseCase(), new AmericanLikeUseCase.AmericanLikeRequest("a1", "1"));
        assertTrue(liked.model.isIs_success());
        assertEquals(1, liked.model.getLike_status());
        assertEquals("4", liked.model.getLike_count());
        assertEquals(1, list("").getArticle().getList().get(0).getLike_status());
        assertEquals("3", run(ExtractProvider.getLikeUseCase(), new AmericanLikeUseCase.AmericanLikeRequest("a1", "2")).model.getLike_count());
    }

    @Test
    public void practiceWritingIsAddedWithoutIdAndUpdatedWithIt() {
        // no id: a new piece under the article, only me (is_public 2)
        String id = run(ExtractProvider.getPracticeWritingAddUseCase(),
                new PracticeWritingAddUseCase.PracticeWritingAddRequest("a1", "", "春", "春天来了", "u1|u2", "2")).model.getId();
        PracticeWritingDetailModel detail = run(ExtractProvider.getPracticeWritingDetailUseCase(), new PracticeWritingDetailUseCase.PracticeWritingDetailRequest(id)).model;
        assertEquals("2", detail.getIs_public());
        assertEquals(Arrays.asList("u1", "u2"), detail.getImg_url());

        // with the id: the same piece; empty content, images and range are not sent, so they stay
        assertEquals(id, run(ExtractProvider.getPracticeWritingAddUseCase(),
                new PracticeWritingAddUseCase.PracticeWritingAddRequest("a1", id, "春天", "", "", "")).model.getId());
        // Reread after the update: the name changed, while the content and is_public kept their
        // first values.
        detail = run(ExtractProvider.getPracticeWritingDetailUseCase(), new PracticeWritingDetailUseCase.PracticeWritingDetailRequest(id)).model;
        assertEquals("春天", detail.getName());
        assertEquals("春天来了", detail.getContent());
        assertEquals("2", detail.getIs_public());
    }
}
