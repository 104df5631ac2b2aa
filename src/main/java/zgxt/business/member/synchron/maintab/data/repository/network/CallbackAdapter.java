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

/**
 * Adapts the MainTabDataSource fetch methods to the DataSource load methods. Each call wraps the
 * caller's callback in a new one that forwards onSuccess and onFailure unchanged. There is no
 * thread switch, so the caller hears back on whatever thread the repository reports on.
 */
public class CallbackAdapter implements DataSource {

    private final MainTabDataSource repository;

    /**
     * repository is final, so it is fixed at construction and never replaced.
     */
    public CallbackAdapter(MainTabDataSource repository) {
        this.repository = repository;
    }

    @Override
    public void loadGrade(final MainTabDataSource.GradeCallback callback) {
        // callback is not checked here. If it is null, the NullPointerException comes when the
        // repository reports, not at this call.
        repository.fetchGrades(new MainTabDataSource.GradeCallback() {
            @Override
            public void onSuccess(GradeModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onFailure(Exception exception) {
                // The exception passes through as is, with no wrapping, logging or retry.
                callback.onFailure(exception);
            }
        });
    }

    @Override
    public void loadCurrentInfo(String grade_id, String term_id, String course_id, String unit_id, final MainTabDataSource.CurrentInfoCallback callback) {
        // The four ids go to the repository in the same grade, term, course, unit order.
        repository.fetchCurrentInfo(grade_id, term_id, course_id, unit_id, new MainTabDataSource.CurrentInfoCallback() {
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
    public void loadCourseIndex(String course_id, String grade_id, String term_id, final MainTabDataSource.CourseIndexCallback callback) {
        // The order course, grade, term is kept as received. Swapping it would send ids to the
        // wrong slots.
        repository.fetchCourseIndex(course_id, grade_id, term_id, new MainTabDataSource.CourseIndexCallback() {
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
    public void loadUnitTestDetail(String course_id, String kid, final MainTabDataSource.UnitTestDetailCallback callback) {
        repository.fetchUnitTestDetail(course_id, kid, new MainTabDataSource.UnitTestDetailCallback() {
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
    public void loadVideoInfo(String exercises_id, final MainTabDataSource.VedioInfoCallback callback) {
        repository.fetchVedioInfo(exercises_id, new MainTabDataSource.VedioInfoCallback() {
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
    public void checkExtension(String course_unit_id, final MainTabDataSource.ExtensionCheckCallback callback) {
        // course_unit_id is passed through as the single id argument.
        repository.fetchExtensionCheck(course_unit_id, new MainTabDataSource.ExtensionCheckCallback() {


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
    public void loadCorrectionCount(String course_id, final MainTabDataSource.CorrectionCountCallback callback) {
        repository.fetchCorrectionCount(course_id, new MainTabDataSource.CorrectionCountCallback() {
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

    /**
     * The two strings reach repository.sendEmail in the order received. These names and the
     * interface's type/address name the same two positional slots.
     */
    @Override
    public void sendEmail(String course_unit_id, String teacher_id, final MainTabDataSource.SendEmailCallback callback) {
        repository.sendEmail(course_unit_id, teacher_id, new MainTabDataSource.SendEmailCallback() {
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
