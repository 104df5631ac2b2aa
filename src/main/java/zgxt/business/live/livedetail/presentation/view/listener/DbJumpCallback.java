package zgxt.business.live.livedetail.presentation.view.listener;

/**
 * 描述：多贝直播跳转
 *
 */

public interface DbJumpCallback {
    /**
     * 多贝跳转参数
     * @param status 跳转状态 2直播 4回放
     * @param videoInfo 视频信息
     * @param kid 知识点id
     * @param subKid 知识体id
     */
    void onDbJump(int status,String videoInfo,String kid,String subKid);
}
