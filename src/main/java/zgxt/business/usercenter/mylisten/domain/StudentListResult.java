package zgxt.business.usercenter.mylisten.domain;

import component.struct.executor.UseCase;

import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;

import zgxt.business.usercenter.mylisten.data.model.StudentListEntity;
import zgxt.business.usercenter.mylisten.data.repository.MyRepository;

/**
 * Use case that loads the student list. Its request carries no parameters, so the repository call
 * takes none.
 */
public class StudentListResult extends UseCase<StudentListResult.RequestValues, StudentListResult.ResponseValue> {

    private MyRepository myRepository;

    public StudentListResult(MyRepository myRepository) {
        this.myRepository = myRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Both outcomes are passed on unchanged. The payload is not checked, so a null data field
        // reaches onSuccess as a null result.
        myRepository.getStudentList(new ZgxtCallback<StudentListEntity>() {
            @Override
            public void handleException(Exception e) {
                getUseCaseCallback().onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<StudentListEntity> baseModel) {

                ResponseValue responseValue = new ResponseValue(baseModel.getData());

                getUseCaseCallback().onSuccess(responseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public StudentListEntity result;

        public ResponseValue(StudentListEntity result) {
            this.result = result;
        }
    }
}
