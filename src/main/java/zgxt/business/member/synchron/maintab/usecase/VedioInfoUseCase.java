/*
 * Looks up video information for a lecture as a UseCase. executeUseCase takes a VedioInfoRequest
 * and hands its lectureId to ForwardingDataSource.loadVideoInfo. The resulting model reaches the
 * use-case callback inside a VedioInfoResponse, and any failure is sent to onError.
 */
package zgxt.business.member.synchron.maintab.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;

public class VedioInfoUseCase extends UseCase {
    private final ForwardingDataSource dataSource;

    public static final class VedioInfoResponse implements UseCase.ResponseValue {
        public VedioInfoModel vedioInfo;
        public VedioInfoResponse(VedioInfoModel vedioInfoModel){
            vedioInfo = vedioInfoModel;
        }
    }

    /**
     * The lectureId field is private, but the enclosing use case can read it because the request
     * class is nested.
     */
    public static final class VedioInfoRequest implements RequestValues {
        private String lectureId;

        public VedioInfoRequest(String lectureId) {
            this.lectureId = lectureId;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The cast throws ClassCastException for any request type other than a VedioInfoRequest.
        fetchVedioInfo((VedioInfoRequest)requestValues);
    }

    public VedioInfoUseCase(ForwardingDataSource src){
        this.dataSource = src;
    }

    protected void fetchVedioInfo(VedioInfoRequest request){
        // loadVideoInfo still reports through the MainTabDataSource VedioInfoCallback type.
        dataSource.loadVideoInfo(request.lectureId, new MainTabDataSource.VedioInfoCallback() {
            @Override
            public void onSuccess(VedioInfoModel model) {
                VedioInfoResponse response = new VedioInfoResponse(model);
                // The callback is resolved when the data arrives, not when the request was issued.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception ex) {
                getUseCaseCallback().onError(ex);
            }
        });
    }
}
