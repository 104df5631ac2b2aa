/*
 * Shared response carrying the ReadAloudModel result of both the read-aloud add and update use
 * cases.
 */
package zgxt.business.member.extract.usecase.response;

import component.struct.usecase.UseCase;

import zgxt.business.member.extract.data.model.ReadAloudModel;

public class ReadAloudResponse implements UseCase.ResponseValue {

    public ReadAloudModel model;

    public ReadAloudResponse(ReadAloudModel model) {
        this.model = model;
    }
}
