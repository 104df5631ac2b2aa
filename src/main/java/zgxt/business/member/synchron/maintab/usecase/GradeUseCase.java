/*
 * Runs the grade-list lookup as a UseCase. The request carries no data, and fetchGrades calls
 * ForwardingDataSource.loadGrade. The loaded model is delivered as a GradeResponse through the
 * use-case callback, and failures reach onError.
 */
package zgxt.business.member.synchron.maintab.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;

public class GradeUseCase extends UseCase {
    private final ForwardingDataSource dataSource;

    public static final class GradeResponse implements UseCase.ResponseValue {
        public GradeModel grade;
        public GradeResponse(GradeModel gradeModel){
            grade = gradeModel;
        }
    }

    /**
     * GradeRequest has no fields; it only gives executeUseCase a request type to cast to.
     */
    public static final class GradeRequest implements RequestValues {

    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // A null request passes this cast, and fetchGrades never dereferences its argument, so
        // executeUseCase(null) still performs the lookup.
        fetchGrades((GradeRequest)requestValues);
    }

    public GradeUseCase(ForwardingDataSource src){
        this.dataSource = src;
    }

    protected void fetchGrades(GradeRequest request){
        dataSource.loadGrade(new MainTabDataSource.GradeCallback() {
            @Override
            public void onSuccess(GradeModel model) {
                GradeResponse response = new GradeResponse(model);
                // getUseCaseCallback() is read when the result arrives, so the callback registered
                // at that time is the one notified.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception ex) {
                getUseCaseCallback().onError(ex);
            }
        });
    }
}
