/*
 * Turns a GradeUpdateRequest into a fetchGradeUpdate call on the forwarding data source and
 * reports back through the UseCase callback: success wraps the returned model in a
 * GradeUpdateResponse, and errors are passed on unchanged. executeUseCase only delegates to
 * loadGradeUpdate.
 */
package com.zallalix.app.main.usecase;

import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.data.repository2.ForwardingDataSource;

import component.struct.usecase.UseCase;

public class GradeUpdateUseCase extends UseCase<GradeUpdateUseCase.GradeUpdateRequest, GradeUpdateUseCase.GradeUpdateResponse> {

    /**
     * Set once by the constructor and used for every grade update.
     */
    private ForwardingDataSource repository;

    @Override
    protected void executeUseCase(GradeUpdateRequest requestValues) {
        loadGradeUpdate(requestValues);
    }

    public GradeUpdateUseCase(ForwardingDataSource repository) {
        this.repository = repository;
    }

    protected void loadGradeUpdate(GradeUpdateRequest request) {
        repository.fetchGradeUpdate(request.grade, new MainDataSource.GradeUpdateCallback() {
            @Override
            public void onSuccess(GradeUpdateModel model) {
                GradeUpdateResponse response = new GradeUpdateResponse(model);
                // The callback is read when the answer arrives, so it reports to whichever
                // callback the UseCase holds at that time.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception t) {
                getUseCaseCallback().onError(t);
            }
        });
    }

    public static final class GradeUpdateRequest implements RequestValues {

        /**
         * Private, but loadGradeUpdate can still read it because the enclosing class may access a
         * nested class's private members; other code can only set it through the constructor.
         */
        private String grade;

        public GradeUpdateRequest(String grade) {
            this.grade = grade;
        }
    }

    public static final class GradeUpdateResponse implements ResponseValue {
        public GradeUpdateModel gradeUpdate;

        public GradeUpdateResponse(GradeUpdateModel gradeUpdate) {
            this.gradeUpdate = gradeUpdate;
        }
    }
}
