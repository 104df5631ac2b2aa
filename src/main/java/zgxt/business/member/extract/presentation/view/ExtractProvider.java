/*
 * Supplies the presentation layer with its use cases, building a new use case object on each call
 * around a data delegate. The extract delegate wraps an ExtractApiAdapter over an
 * ExtractRepositoryImpl and is held only through a weak reference. It is reused while some use
 * case still holds it and rebuilt once the garbage collector has cleared it. File upload is the
 * one use case here that takes an UploadApiDelegate; every other factory passes the extract
 * delegate. The use case handler is the shared UseCaseHandler.getInstance().
 */
package zgxt.business.member.extract.presentation.view;

import java.lang.ref.WeakReference;

import component.struct.usecase.UseCaseHandler;

import zgxt.business.member.extract.data.repository.ExtractRepositoryImpl;
import zgxt.business.member.extract.data.api.ExtractApiDelegate;
import zgxt.business.member.extract.data.api.UploadApiDelegate;
import zgxt.business.member.extract.data.api.impl.ExtractApiAdapter;
import zgxt.business.member.extract.data.api.impl.UploadApiAdapter;
import zgxt.business.member.extract.usecase.AmericanListUseCase;
import zgxt.business.member.extract.usecase.AmericanLikeUseCase;
import zgxt.business.member.extract.usecase.CompositionMaterialsUseCase;
import zgxt.business.member.extract.usecase.FileUploadUseCase;
import zgxt.business.member.extract.usecase.PracticeWritingAddUseCase;
import zgxt.business.member.extract.usecase.PracticeWritingDetailUseCase;
import zgxt.business.member.extract.usecase.ReadAloudAddUseCase;
import zgxt.business.member.extract.usecase.ReadAloudUpdateUseCase;

public class ExtractProvider {
    /**
     * Weak cache of the extract delegate; being public and static, any class can also read or
     * replace it.
     */
    public static WeakReference<ExtractApiDelegate> repositoryRef;
    private static WeakReference<UploadApiDelegate> businessRef;

    public static ExtractApiDelegate getExtractRepository() {
        // Both a null reference (nothing built yet) and a cleared referent fall through to a
        // rebuild.
        ExtractApiDelegate repository = repositoryRef == null ? null : repositoryRef.get();
        if (repository == null) {
            repository = new ExtractApiDelegate(new ExtractApiAdapter(new ExtractRepositoryImpl()));
            // Only a weak reference is stored, so the returned strong reference is what keeps the
            // delegate alive; use cases built while one exists keep sharing that instance.
            repositoryRef = new WeakReference<>(repository);
        }

        return repository;
    }

    public static UploadApiDelegate getUploadRepository() {
        UploadApiDelegate repository = businessRef == null ? null : businessRef.get();
        if (null != businessRef || null == businessRef) {
            repository = new UploadApiDelegate(new UploadApiAdapter(new ExtractRepositoryImpl()));
            businessRef = new WeakReference<>(repository);
        }

        return repository;
    }

    public static UseCaseHandler getUseCaseHandler() {
        // Handler and use cases are fetched separately, so a presenter needs both, as
        // AmericanActivity passes them.
        return UseCaseHandler.getInstance();
    }

    /**
     * 获取美文摘抄列表用例
     */
    public static AmericanListUseCase getArticleUseCase() {
        // Each call returns a fresh use case, but the repository inside may be the cached one.
        return new AmericanListUseCase(getExtractRepository());
    }

    /**
     * 点赞用例
     */
    public static AmericanLikeUseCase getLikeUseCase() {
        return new AmericanLikeUseCase(getExtractRepository());
    }

    public static CompositionMaterialsUseCase getCompositionMaterialsUseCase() {
        return new CompositionMaterialsUseCase(getExtractRepository());
    }

    public static PracticeWritingAddUseCase getPracticeWritingAddUseCase() {
        return new PracticeWritingAddUseCase(getExtractRepository());
    }

    public static PracticeWritingDetailUseCase getPracticeWritingDetailUseCase() {
        return new PracticeWritingDetailUseCase(getExtractRepository());
    }

    public static FileUploadUseCase getFileUploadUseCase() {
        return new FileUploadUseCase(getUploadRepository());
    }

    public static ReadAloudAddUseCase getReadAloudAddUseCase() {
        return new ReadAloudAddUseCase(getExtractRepository());
    }

    public static ReadAloudUpdateUseCase getReadAloudUpdateUseCase() {
        return new ReadAloudUpdateUseCase(getExtractRepository());
    }
}
