/*
 * Turns a WelcomeRequest into a fetchWelcome call on the forwarding data source, listening with
 * the AppDataSource welcome listener: a loaded welcome entity is wrapped in a WelcomeResponse and
 * passed to the UseCase callback, and errors are passed on unchanged. executeUseCase only
 * delegates to loadWelcome. The request carries fourteen string fields in WelcomeParams, which
 * MainRemoteDataSource.fetchWelcome sends one by one as GET parameters.
 */
package com.zallalix.app.main.usecase;

import com.zallalix.app.main.data.model.WelcomeEntity;
import com.zallalix.app.main.data.repository2.AppDataSource;
import com.zallalix.app.main.data.repository2.ForwardingDataSource;

import component.struct.usecase.UseCase;

public class WelcomeUseCase extends UseCase<WelcomeUseCase.WelcomeRequest, WelcomeUseCase.WelcomeResponse> {

    private ForwardingDataSource repository;

    @Override
    protected void executeUseCase(WelcomeRequest requestValues) {
        loadWelcome(requestValues);
    }

    public WelcomeUseCase(ForwardingDataSource repository) {
        this.repository = repository;
    }

    protected void loadWelcome(WelcomeRequest request) {
        // Results come back through onWelcomeLoaded on this listener and are then turned into the
        // UseCase's onSuccess.
        repository.fetchWelcome(request.params, new AppDataSource.WelcomeResultListener() {
            @Override
            public void onWelcomeLoaded(WelcomeEntity model) {
                WelcomeResponse response = new WelcomeResponse(model);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception t) {
                getUseCaseCallback().onError(t);
            }
        });
    }

    public static final class WelcomeRequest implements RequestValues {
        /**
         * No constructor sets this; the caller must assign it, since
         * MainRemoteDataSource.fetchWelcome reads every field from it.
         */
        public WelcomeParams params;

        /**
         * Each field becomes one request parameter in MainRemoteDataSource.fetchWelcome, for
         * example coverUrl under cover_url and joinEntry under join_entry.
         */
        public static class WelcomeParams {
            public String forceUpgrade;
            public String generalUpgrade;
            public String themeId;
            public String collectionId;
            public String audioId;
            public String title;
            public String coverUrl;
            public String link;
            public String xGeneralUpgrade;
            public String zdlChannel;
            public String zdlCollectionId;
            public String userToken;
            public String join;
            public String joinEntry;
        }
    }

    /**
     * Holds only the welcome entity the data source delivered, which may be whatever the response
     * data was.
     */
    public static final class WelcomeResponse implements ResponseValue {
        public WelcomeEntity welcome;

        public WelcomeResponse(WelcomeEntity welcome) {
            this.welcome = welcome;
        }
    }
}
