package zgxt.business.usercenter.mylisten.domain;

import component.struct.executor.UseCase;

import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.net.model.VipInfoEntity;

import zgxt.business.usercenter.mylisten.data.repository.MyRepository;

/**
 * Use case that loads VIP info for the single student number held in RequestValues.
 */
public class VipInfoResult extends UseCase<VipInfoResult.RequestValues, VipInfoResult.ResponseValue> {

    private MyRepository myRepository;

    public VipInfoResult(MyRepository myRepository) {
        this.myRepository = myRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // student_no is passed through as given. Null or empty values are not filtered here.
        myRepository.getVipInfo(requestValues.student_no, new ZgxtCallback<VipInfoEntity>() {

            @Override
            public void handleSuccess(BaseModel<VipInfoEntity> baseModel) {

                // The payload is wrapped without a success or null check, so a null data field
                // arrives as a null result.
                ResponseValue response = new ResponseValue(baseModel.getData());

                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void handleException(Exception e) {

                getUseCaseCallback().onError(e);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public String student_no;

        public RequestValues(String student_no) {
            this.student_no = student_no;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public VipInfoEntity result;

        public ResponseValue(VipInfoEntity result) {
            this.result = result;
        }
    }
}
