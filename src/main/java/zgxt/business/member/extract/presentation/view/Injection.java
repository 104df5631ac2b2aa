/*
 * Builds the extract feature's use-case objects and hands them a shared data source. Each provide
 * method for a use case returns a fresh instance, but the two data sources behind them are cached
 * through static weak references. A cached source is reused only while something still holds it
 * strongly, and is rebuilt with a new RestApiImpl once garbage collection clears the reference.
 * File upload uses its own upload repository, and every other use case uses the extract data
 * source.
 */
package zgxt.business.member.extract.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.member.extract.data.net.RestApiImpl;
import zgxt.business.member.extract.data.repository.ExtractDataSource;
import zgxt.business.member.extract.data.repository.FileUploadReposity;
import zgxt.business.member.extract.data.repository.source.ExtractCloudDataSource;
import zgxt.business.member.extract.data.repository.source.FileUploadCloudDataSource;
import zgxt.business.member.extract.domain.AmericanLikeResult;
import zgxt.business.member.extract.domain.AmericanResult;
import zgxt.business.member.extract.domain.CompositionMaterialsResult;
import zgxt.business.member.extract.domain.FileUploadResult;
import zgxt.business.member.extract.domain.PracticeWritingDetailResult;
import zgxt.business.member.extract.domain.PracticeWritingResult;
import zgxt.business.member.extract.domain.ReadAloudResult;
import zgxt.business.member.extract.domain.ReadAloudUpdateResult;

public class Injection {
    /**
     * Public, so other code may read or replace it; setting it to null or to a cleared reference
     * makes the next provideTasksRepository call create a new data source.
     */
    public static WeakReference<ExtractDataSource> repositoryWeakReference;
    private static WeakReference<FileUploadReposity> uploadReposityWeakReference;
    public static ExtractDataSource provideTasksRepository() {
        // Reading get() once into a local keeps a strong hold, so the instance cannot be collected
        // between this check and the return.
        ExtractDataSource repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {
            repository = new ExtractCloudDataSource(new RestApiImpl());
            // Only a weak reference is kept, so if callers drop every use case that holds this
            // data source, a later call creates a different instance.
            repositoryWeakReference = new WeakReference<ExtractDataSource>(repository);
        }
        return repository;
    }

    public static FileUploadReposity provideTasksUploadRepository() {
        FileUploadReposity reposity = uploadReposityWeakReference == null ? null : uploadReposityWeakReference.get();
        if (reposity == null) {
            // The upload repository wraps a cloud upload source with its own RestApiImpl, separate
            // from the one built for the extract data source.
            reposity = new FileUploadReposity(new FileUploadCloudDataSource(new RestApiImpl()));
            uploadReposityWeakReference = new WeakReference<FileUploadReposity>(reposity);
        }
        return reposity;
    }
    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }
    public static AmericanResult provideAmerican() {
        return new AmericanResult(provideTasksRepository());
    }
    public static AmericanLikeResult provideAmericanLike() {
        return new AmericanLikeResult(provideTasksRepository());
    }
    public static CompositionMaterialsResult provideCompositionMaterials() {
        return new CompositionMaterialsResult(provideTasksRepository());
    }
    public static PracticeWritingResult providePracticeWriting() {
        return new PracticeWritingResult(provideTasksRepository());
    }
    public static PracticeWritingDetailResult providePracticeWritingDetail() {
        return new PracticeWritingDetailResult(provideTasksRepository());
    }
    /**
     * The only use case built on the upload repository; the rest share the extract data source.
     */
    public static FileUploadResult provideFileUpload() {
        return new FileUploadResult(provideTasksUploadRepository());
    }
    public static ReadAloudResult provideReadAloud() {
        return new ReadAloudResult(provideTasksRepository());
    }
    public static ReadAloudUpdateResult provideReadAloudUpdate() {
        return new ReadAloudUpdateResult(provideTasksRepository());
    }


}
