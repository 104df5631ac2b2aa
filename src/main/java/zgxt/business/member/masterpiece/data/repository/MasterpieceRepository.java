/*
 * Wraps one MasterpieceDataSource, which the repository receives through its constructor and keeps
 * as its delegate.
 */
package zgxt.business.member.masterpiece.data.repository;

/**
 * <pre>
 *     desc   : 名著学习相关方法
 * </pre>
 */
public class MasterpieceRepository implements MasterpieceDataSource
{
	private MasterpieceDataSource masterpieceCloudDataSource;

	public MasterpieceRepository(MasterpieceDataSource masterpieceCloudDataSource)
	{
		this.masterpieceCloudDataSource = masterpieceCloudDataSource;
	}
}
