/*
 * Declares the user-center contract reached through BusinessTransfer.getUserCenter(): VIP status
 * and refresh, membership page jumps, play-history upload and student profile fields. Its
 * constants are the codes callers pass or compare: int membership states, string source and action
 * codes, and int subscribe/play actions.
 */
package business.interfaces;

import android.content.Context;

import java.io.Serializable;

/**
 * description ： 个人中心首页统一对外接口
 */

public interface IUserCenter extends Serializable {

    //不是会员权限
    public static final int NO_MEMBER = 1;
    //过期会员权限
    public static final int OVERDUE_MEMBER = 2;
    /**
     * Membership states are the distinct ints 1 to 4. This one means more than seven days remain,
     * and 4 means fewer.
     */
    public static final int MEMBER_TIME_ABOUNT_SEVEN = 3;
    //少于7天
    public static final int MEMBER_TIME_LESS_SEVEN = 4;

    // 来源 1：开通会员；2：续期会员；3：会员列表
    public static final String OPEN_MEMBER_TYPE = "1";
    public static final String RENEWAL_MEMBER_TYPE = "2";
    public static final String OTHER_FROM_TYPE = "3";

    /**
     * These string action codes reuse values from the source codes above: "3" is both
     * OTHER_FROM_TYPE and USER_ACTION_TYPE. A value is therefore only meaningful within its own
     * group.
     */
    public static final String USER_ACTION_TYPE = "3";
    public static final String OTHER_ACTION_TYPE = "1";
    public static final String MEMBER_ACTION_TYPE = "2";
    // 操作 1：订阅；2：播放
    public static final int ACTION_SUBSCRIBE = 1;
    public static final int ACTION_PLAY = 2;

    void onDestory();

    /**
     * 刷新用户中心的VIP状态
     */
    void refreshVipStatus(RefreshVipListener listener);

    /**
     * The callback for refreshVipStatus has only a success method, so it carries no failure
     * signal.
     */
    interface RefreshVipListener {
        public void onRefreshVipSuccess();
    }

    boolean isVip();

    /**
     * 普通会员跳转处理
     */
    void memberJump(String from, String action);

    /**
     * 会员跳转处理
     */
    void newMemberJump(String from, String action, Context activity);

    /**
     * 获取用户uid
     */
    String getUid();

    /**
     * 上传播放记录
     */
    void uploadPlayHistory(boolean showLoading);

    /**
     * 获取学生认证编号
     */
    String getStudentId();

    /**
     * 获取学生编号
     */
    String getStudentNo();

    /**
     * 获取学生姓名
     */
    String getStudentName();

    /**
     * 获取头像
     */
    String getStudentPic();

    String getStudentGrade();

    String getStudentGradeId();

    String getVipStudentGrade();

    String getVipStudentGradeId();

    void gotoExpressVipPage();

    void gotoDrillVipPage();

    void init();

    void clearVipDetail();

    /**
     * 是否领取免费vip
     */
    int getIsReceiveFreeVip();

    /**
     * The VIP, express and drill areas each pair a JSON string getter with an int status getter.
     */
    String getVipJson();

    int getVipStatus();

    String getCombinId();

    String getExpressJson();

    int getExpressStatus();

    String getDrillJson();

    int getDrillStatus();
}
