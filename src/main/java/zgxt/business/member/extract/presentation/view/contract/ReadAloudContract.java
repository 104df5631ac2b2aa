/*
 * Pairs a read-aloud view, which supplies two ids and receives the upload response, with a
 * presenter that uploads audio files and then adds or updates an audio URL for an id.
 */
package zgxt.business.member.extract.presentation.view.contract;

import component.net.request.Mapper;

import java.util.List;

import uniform.custom.activity.view.IBaseView;
import uniform.custom.base.BaseCasePresenter;

import zgxt.business.member.extract.domain.reponse.UploadFileResponses;

public interface ReadAloudContract {

    interface View extends IBaseView {
        String getId();
        String getPracticeWritingId();
        void uploadAloudSuccess(UploadFileResponses responses);

    }

    abstract class Presenter<V> extends BaseCasePresenter<V> {
        public abstract void uploadAudio(List<Mapper<String,String,String>> datas);
        public abstract void uploadAudioUrl(String id,String audioUrl);
        public abstract void updateAudioUrl(String id,String audioUrl);


    }


}
