/*
 * Turns a GuideRequest into a fetchGuide call on the forwarding data source, listening with the
 * AppDataSource guide listener: a loaded guide entity is wrapped in a GuideResponse and passed to
 * the UseCase callback, and errors are passed on unchanged. executeUseCase only delegates to
 * loadGuide.
 */
package com.zallalix.app.main.usecase;

import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.repository2.AppDataSource;
import com.zallalix.app.main.data.repository2.ForwardingDataSource;

import component.struct.usecase.UseCase;

public class GuideUseCase extends UseCase<GuideUseCase.GuideRequest, GuideUseCase.GuideResponse> {

    private ForwardingDataSource repository;

    @Override
    protected void executeUseCase(GuideRequest requestValues) {
        loadGuide(requestValues);
    }

    public GuideUseCase(ForwardingDataSource repository) {
        this.repository = repository;
    }

    protected void loadGuide(GuideRequest request) {
        // Results come back through onGuideLoaded on this listener and are then turned into the
        // UseCase's onSuccess.
        repository.fetchGuide(request.params, new AppDataSource.GuideResultListener() {
            @Override
            public void onGuideLoaded(GuideEntity model) {
                GuideResponse response = new GuideResponse(model);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception t) {
                getUseCaseCallback().onError(t);
            }
        });
    }

    public static final class GuideRequest implements RequestValues {
        /**
         * No constructor sets this, so it stays null unless the caller assigns it before running
         * the use case.
         */
        public GuideParams params;

        /**
         * Has no fields, so a request carries no data of its own.
         */
        public static class GuideParams {
        }
    }

    public static final class GuideResponse implements ResponseValue {
        public GuideEntity guide;

        public GuideResponse(GuideEntity guide) {
            this.guide = guide;
        }
    }
}
