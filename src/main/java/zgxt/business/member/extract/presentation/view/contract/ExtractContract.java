/*
 * Pairs the extract view's callbacks with a presenter base. The view receives read-aloud upload
 * results and supplies the practice-writing and reading ids, while the presenter takes the list of
 * string triples to upload.
 */
package zgxt.business.member.extract.presentation.view.contract;

import component.net.request.Mapper;

import java.util.List;

import uniform.custom.activity.callback.ActivityCallback;
import uniform.custom.base.UseCasePresenter;
import zgxt.business.member.extract.usecase.response.ReadAloudResponse;

public interface ExtractContract {

    interface ExtractView extends ActivityCallback {
        void uploadAloudSuccess(ReadAloudResponse response);

        String getPracticeWritingId();

        String getReadingId();

    }

    /**
     * Base for presenters that upload a flat list of mapped string triples (the files).
     */
    abstract class ListPresenter<V> extends UseCasePresenter<V> {
        public abstract void uploadAudio(List<Mapper<String, String, String>> list);
    }
}
