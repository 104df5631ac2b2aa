package zgxt.business.member.masterpiece.data.repository;

/**
 * <pre>
 *     desc   : 名著学习相关方法
 * </pre>
 */
public interface MasterpieceDataSource
{
}
