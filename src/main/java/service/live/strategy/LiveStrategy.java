package service.live.strategy;

/**
 * Implementations read params by position, and each call returns the parameter check message.
 */
public interface LiveStrategy {
    /**
     * 进入直播间界面
     * @return 参数检查结果信息
     */
    String goLivePage(String... params);

    /**
     * 进入回放
     * @return 参数检查结果信息
     */
    String goPlaybackPage(String... params);
}
