/*
 * Carries the ReadAloudModel returned by a read-aloud upload or update back to the caller as a
 * use-case response.
 */
package zgxt.business.member.extract.domain.reponse;

import component.struct.executor.UseCase;

import zgxt.business.member.extract.data.model.ReadAloudModel;

public class UploadFileResponses implements UseCase.ResponseValue {
    public ReadAloudModel model;

    public UploadFileResponses(ReadAloudModel model){
        this.model=model;
    }
}
