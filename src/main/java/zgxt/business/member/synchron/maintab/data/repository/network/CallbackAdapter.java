/*
 * Serves the DataSource calls from a MainTabDataSource by calling its method of the same kind and
 * handing each result back. Each method wraps the caller's callback in a new anonymous callback of
 * the same type, whose onSuccess and onFailure just pass the model or exception on, so the caller
 * sees exactly the outcome the repository reports. The repository is fixed at construction and
 * shared by every call. Method names differ between the two sides, for example loadGrade calls
 * fetchGrades, while sendEmail keeps its name.
 */
package zgxt.business.member.synchron.maintab.data.repository.network;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;
import zgxt.business.member.synchron.maintab.data.repository.DataSource;

public class CallbackAdapter implements DataSource {

    /**
     * Final and set only in the constructor; a null repository makes each call throw a
     * NullPointerException before any callback runs.
     */
    private final MainTabDataSource repository;

    public CallbackAdapter(MainTabDataSource repository) {
        this.repository = repository;
    }

    @Override
    public void loadGrade(final MainTabDataSource.GradeCallback callback) {
        // The caller's callback is declared final so the anonymous wrapper can refer to it; the
        // wrapper forwards the model on success and the exception on failure, so a null callback
        // fails only when the repository calls back.
        repository.fetchGrades(new MainTabDataSource.GradeCallback() {
            @Override
            public void onSuccess(GradeModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void loadCurrentInfo(String needVipInfo, String needBanner, String grade, String term, final MainTabDataSource.CurrentInfoCallback callback) {
        // The four request values keep their order; swapping grade and term here would hand the
        // repository each value in the wrong slot.
        repository.fetchCurrentInfo(needVipInfo, needBanner, grade, term, new MainTabDataSource.CurrentInfoCallback() {
            @Override
            public void onSuccess(CurrentInfoModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }


    @Override
    public void loadCourseIndex(String grade, String term, String unit, final MainTabDataSource.CourseIndexCallback callback) {
        // unit is passed third, after grade and term, the same order fetchCourseIndex takes.
        repository.fetchCourseIndex(grade, term, unit, new MainTabDataSource.CourseIndexCallback() {
            @Override
            public void onSuccess(CourseIndexModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void loadUnitTestDetail(String exercisesId, String type, final MainTabDataSource.UnitTestDetailCallback callback) {
        // type is handed on unchanged; this class does not check it against any set of values.
        repository.fetchUnitTestDetail(exercisesId, type, new MainTabDataSource.UnitTestDetailCallback() {
            @Override
            public void onSuccess(UnitTestDetailModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void loadVideoInfo(String lectureId, final MainTabDataSource.VedioInfoCallback callback) {
        // loadVideoInfo calls fetchVedioInfo, with the lecture id as the only request value.
        repository.fetchVedioInfo(lectureId, new MainTabDataSource.VedioInfoCallback() {
            @Override
            public void onSuccess(VedioInfoModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void checkExtension(String extensionId, final MainTabDataSource.ExtensionCheckCallback callback) {
        // extensionId is passed through as the single id argument.
        repository.fetchExtensionCheck(extensionId, new MainTabDataSource.ExtensionCheckCallback() {


            @Override
            public void onSuccess(ExtensionCheckModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void loadCorrectionCount(String uid, final MainTabDataSource.CorrectionCountCallback callback) {
        // The uid is forwarded as given; whether it may be empty or null is left to the
        // repository.
        repository.fetchCorrectionCount(uid, new MainTabDataSource.CorrectionCountCallback() {
            @Override
            public void onSuccess(CorrectionCountModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void sendEmail(String exercisesId, String email, final MainTabDataSource.SendEmailCallback callback) {
        // The only method whose repository call keeps the same name; the exercise id and email go
        // through unchanged.
        repository.sendEmail(exercisesId, email, new MainTabDataSource.SendEmailCallback() {
            @Override
            public void onSuccess(SendEmailModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onFailure(exception);
            }
        });
    }

}
