/*
 * Presenter that puts a list of file mappers into a DoExerciseUseCase request, runs it through the
 * UseCaseHandler, and passes the resulting entity or exception to the view callback. The view is
 * held directly, and a result is dropped whenever it is null.
 */
package zgxt.business.member.synchron.doexercise.presentation.presenter;

import component.net.request.Mapper;
import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;

import java.util.List;

import zgxt.business.member.synchron.doexercise.domain.DoExerciseUseCase;
import zgxt.business.member.synchron.doexercise.presentation.view.contract.DoExerciseResultCallback;

public class DoExercisePresenter {

    private DoExerciseResultCallback view;
    private UseCaseHandler dispatcher;
    private DoExerciseUseCase useCase;

    public DoExercisePresenter(DoExerciseResultCallback view, UseCaseHandler dispatcher, DoExerciseUseCase useCase) {
        this.view = view;
        this.dispatcher = dispatcher;
        this.useCase = useCase;
    }

    public void uploadImages(List<Mapper<String, String, String>> files) {
        // The files list is assigned, not copied, so later changes the caller makes to it are
        // visible to the request.
        DoExerciseUseCase.RequestValues.UploadParams uploadParams = new DoExerciseUseCase.RequestValues.UploadParams();
        uploadParams.files = files;
        dispatcher.execute(useCase, new DoExerciseUseCase.RequestValues(uploadParams), new UseCase.UseCaseCallback<DoExerciseUseCase.Response>() {
            @Override
            public void onSuccess(DoExerciseUseCase.Response rep) {
                if(view != null) {
                    view.onSuccess(rep.entity);
                }
            }

            @Override
            public void onError(Exception e) {
                if(view != null) {
                    view.onError(e);
                }
            }
        });
    }

}
