/*
 * Supplies the masterpiece dependencies: one repository wired as repository to cloud data source
 * to RestApiImpl, use cases built on it, and the shared dispatcher.
 */
package zgxt.business.member.masterpiece.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.member.masterpiece.data.net.RestApiImpl;
import zgxt.business.member.masterpiece.data.repository.MasterpieceRepository;
import zgxt.business.member.masterpiece.data.repository.source.MasterpieceCloudDataSource;
import zgxt.business.member.masterpiece.domain.MasterpieceCase;

/**
 * <pre>
 *     desc   : 名著学习相关方法
 * </pre>
 */
public class Injection
{
	/**
	 * Weak cache, so the repository is reused only while something else still holds it and may be
	 * garbage collected otherwise.
	 */
	public static WeakReference<MasterpieceRepository> repositoryWeakReference;

	/**
	 * 初始化数据源
	 */
	public static MasterpieceRepository provideTasksRepository()
	{

		// Rebuild when nothing was cached yet or the cached repository was collected.
		MasterpieceRepository repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
		if (repository == null)
		{
			repository = new MasterpieceRepository(new MasterpieceCloudDataSource(new RestApiImpl()));
			repositoryWeakReference = new WeakReference<>(repository);
		}
		return repository;
	}

	/**
	 * 初始化case类管理器
	 */
	public static MasterpieceCase provideMasterpieceCase()
	{
		return new MasterpieceCase(provideTasksRepository());
	}

	/**
	 * 初始化分发器
	 */
	public static UseCaseHandler provideUseCaseHandler()
	{
		return UseCaseHandler.getInstance();
	}
}
