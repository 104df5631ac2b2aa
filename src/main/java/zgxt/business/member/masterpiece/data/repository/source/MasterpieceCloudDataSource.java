/*
 * Network-backed MasterpieceDataSource that keeps the RestApi passed to its constructor as its
 * only way of reaching the server.
 */
package zgxt.business.member.masterpiece.data.repository.source;

import zgxt.business.member.masterpiece.data.net.RestApi;
import zgxt.business.member.masterpiece.data.repository.MasterpieceDataSource;

/**
 * <pre>
 *     desc   : 名著学习相关方法
 * </pre>
 */
public class MasterpieceCloudDataSource implements MasterpieceDataSource
{
	private final RestApi restApi;

	public MasterpieceCloudDataSource(RestApi restApi)
	{

		this.restApi = restApi;
	}
}
