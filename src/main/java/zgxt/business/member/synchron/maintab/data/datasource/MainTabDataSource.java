/*
 * Declares the asynchronous contract for the main tab's server data. Each of the eight operations
 * takes its query values plus a callback type of its own, and reports the result through onSuccess
 * with a typed model or through onFailure with the exception. MainTabNetworkSource implements each
 * operation as one HTTP request, and the use cases pass in callbacks that relay the outcome
 * onward. In the network implementation, results arrive after the method has returned, so callers
 * must act on them only inside the callback.
 */
package zgxt.business.member.synchron.maintab.data.datasource;

import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;

public interface MainTabDataSource {
    /**
     * Every callback pair below follows this shape: onSuccess receives the model built from the
     * response payload, and onFailure receives the exception the request produced.
     */
    public static interface GradeCallback{
        public abstract void onSuccess(GradeModel model);
        public abstract void onFailure(Exception ex);
    }

    public static interface CurrentInfoCallback{
        public abstract void onSuccess(CurrentInfoModel model);
        public abstract void onFailure(Exception ex);
    }

    public static interface CourseIndexCallback{
        public abstract void onSuccess(CourseIndexModel model);
        public abstract void onFailure(Exception ex);
    }

    public static interface SendEmailCallback{
        public abstract void onSuccess(SendEmailModel model);
        public abstract void onFailure(Exception ex);
    }

    public static interface UnitTestDetailCallback{
        public abstract void onSuccess(UnitTestDetailModel model);
        public abstract void onFailure(Exception ex);
    }

    public static interface CorrectionCountCallback{
        public abstract void onSuccess(CorrectionCountModel model);
        public abstract void onFailure(Exception ex);
    }

    public static interface ExtensionCheckCallback{
        public abstract void onSuccess(ExtensionCheckModel model);
        public abstract void onFailure(Exception ex);
    }

    public static interface VedioInfoCallback{
        public abstract void onSuccess(VedioInfoModel model);
        public abstract void onFailure(Exception ex);
    }

    public void fetchGrades(GradeCallback callback);
    /**
     * needVipInfo and needBanner are always sent by the network implementation, while grade and
     * term are left out of the query when they are null or zero-length.
     */
    public void fetchCurrentInfo(String needVipInfo, String needBanner, String grade, String term, CurrentInfoCallback callback);
    /**
     * The network implementation sends grade, term and unit as given, with no emptiness check.
     */
    public void fetchCourseIndex(String grade, String term, String unit, CourseIndexCallback callback);

    /**
     * This is the only operation the network implementation sends as a POST; every other method
     * here is a GET.
     */
    public void sendEmail(String exercisesId, String email, SendEmailCallback callback);
    public void fetchUnitTestDetail(String exercisesId, String type, UnitTestDetailCallback callback);
    public void fetchCorrectionCount(String uid, CorrectionCountCallback callback);
    public void fetchExtensionCheck(String extensionId, ExtensionCheckCallback callback);
    /**
     * Resolves the video details for one lectureId; the callback receives a VedioInfoModel or the
     * failure.
     */
    public void fetchVedioInfo(String lectureId, VedioInfoCallback callback);
}
