/*
 * Use case for masterpiece study requests, built on a MasterpieceRepository supplied by the
 * caller; it plugs into the UseCase executor through its own nested request and response value
 * types, which carry no fields.
 */
package zgxt.business.member.masterpiece.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.masterpiece.data.repository.MasterpieceRepository;

/**
 * <pre>
 *     desc   : 各种操作的Case管理器:对数据请求操作进行管理
 * </pre>
 */
public class MasterpieceCase extends UseCase<MasterpieceCase.RequestValues, MasterpieceCase.ResponseValue>
{
	private final MasterpieceRepository masterpieceRepository;

	public MasterpieceCase(MasterpieceRepository masterpieceRepository)
	{
		this.masterpieceRepository = masterpieceRepository;
	}

	@Override
	protected void executeUseCase(final RequestValues requestValues)
	{
	}

	public static final class RequestValues implements UseCase.RequestValues
	{

	}

	public static final class ResponseValue implements UseCase.ResponseValue
	{

	}
}
