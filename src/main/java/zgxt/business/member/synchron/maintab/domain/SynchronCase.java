/*
 * Use case with empty request and response types whose executeUseCase body is empty. Running it
 * therefore makes no repository call and invokes neither onSuccess nor onError.
 */
package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

public class SynchronCase extends UseCase<SynchronCase.RequestValues, SynchronCase.ResponseValue>{

    /**
     * Stored but never read by executeUseCase.
     */
    private final SynchronRepository synchronRepository;

    public SynchronCase(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
    }

    public static final class RequestValues implements UseCase.RequestValues{

    }

    public static final class ResponseValue implements UseCase.ResponseValue{

    }
}
