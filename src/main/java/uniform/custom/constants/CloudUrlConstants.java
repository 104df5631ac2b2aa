/*
 * Collects front-end page routes as string constants in nested interfaces; interface fields are
 * implicitly public static final, so callers read them as FeUrlConstants.X without any instance.
 * Each value is a relative path with no scheme or host, sometimes carrying a fixed query string.
 * Values ending in '=' are prefixes and the caller appends the parameter value, so BEFORE_CLASS
 * followed by an id of 12 gives beforeClass?kid=12.
 */
package uniform.custom.constants;

/**
 * URL管理类
 *
 */
public interface CloudUrlConstants {

    interface FeUrlConstants {

        //--------------------------------------------FE---------------------------------------------

        //---------------------------- 首页 -------------------------------------//
        String MEMBER_BEAU_ARTICLE_DETAIL = "writingInfo?type=";//美文朗诵
        //美文阅读跳转页面
        String READALOUD_ARTICLE = "reading-info?id=";
        //练习
        String DO_EXERCISE = "courseExtension";
        //课前
        String BEFORE_CLASS = "beforeClass?kid=";
        //课程详情
        String BOONDETAILS = "boondetails?kid=";
        //课程列表
        String COURSES = "courses";

        //投屏
        String THROW_SCREEN = "screen";
        /**
         * Starts with '?' rather than a page name, so it is a query suffix and not a route of its
         * own; appended to THROW_SCREEN it yields screen?type=1.
         */
        String THROW_SCREEN_TYPE = "?type=1";

        //练习布置任务列表
        String MEMBER_HOMEWORK = "homework";
        //老师对应的主页跳转url
        String TEACHER = "teacher?teacherid=";
        //轩辕之星列表排行
        String AMERICAN_RANK_LIST = "ranklist-new";
        String AMERICAN_DETAIL = "extractInfo?type=";     //面板点赞详情
        //领取7天VIP 新用户
        String MEMBER_RECEIVE = "sevenDay-vip?type=0&from_type=1";

        //领取7天VIP 老用户
        String USER_MEMBER_RECEIVE = "sevenDay-vip?type=0&from_type=2";
        //邀请有奖活动
        String INVITE = "invite-new";
        /**
         * Ends in id=, so the material id must be appended; the non-member variant on the next
         * line has no query and is used as it stands.
         */
        String MATERIAL_DETAIL = "materialDetails?id=";// 朗读、书法、美文朗诵
        String MATERIAL_NO_VIP = "materialDetail-nonVip";// 朗读、书法、美文朗诵(非会员)

        //小学推广
        String HIGHER_SCHOOL_NOTICE = "entranceIntroduction";

        //---------------------------- 练习和详情 -------------------------------------//
        //写作练习提交结果页
        String RECORD_RESULT_PAGE = "submitResult-new?id=";
        //写作详情页面
        String PRACTICE_WRITING_DETAIL = "writingInfo?id=";

        //--------------------------- 点字成金 -----------------------------//
        String PRACTICE_WRITING_SUBMIT_RESULT = "submitResult-new?id=";   // 美文阅读写作批改页面
        //点字成金购买页
        String EXPRESS_VIP_NO_BAR = "expression-buy";

        //--------------------------- mine -----------------------------//
        //钻石练习会员
        String DRILL_VIP_URL = "diamond-buy";
        //新手咨询
        String CUSTOMER_SERVICE = "serve";
        //个人账户 我的余额
        String BALANCE = "balance";
        //邀请有礼
        String POSTER = "poster";
        //作品墙
        String WORK_WALL = "wall?id=";

        //规则 页面
        String MY_GIFT_RULE = "gift-rule";

        //编辑学生列表
        String EDIT_STUDENT_INFO = "addStudent";

        //意见反馈
        String ASSISTANT_Feedback = "assistantFeedback";
        //添加小助手
        String ADD_ASSISTANT = "addAssistant";

        String ADDTAB = "addTab";
        String MY_ADDRESS = "address-home";       //收货地址列表
        String MY_EXCERPT = "extractRecord";          //抽奖记录
        /**
         * refersh=true is a fixed parameter and the order number goes last, so order 1001 gives
         * pay-success?refersh=true&order_num=1001.
         */
        String MY_PAY_SUCCESS = "pay-success?refersh=true&order_num=";//微信支付成功页

        //所有常见问题
        String STUDEY_METHOD_INFO = "studeyMethodInfo";
        //协议设置
        //协议列表 区分 用户和隐私政策
        String ABOUT_PRIVACY_PROTOCOL = "privacyProtocol";
        //隐私政策内容
        String PRIVACY_AGREEMENT = "agreement";
        //用户协议内容
        String USER_AGREEMENT = "agreementContent";
        //注销
        String CANCEL_ACCOUNT = "logout";

        /**
         * The member-bar constants all point at the same page and differ only in their type and
         * from_type values, and some omit from_type entirely, so one cannot stand in for another.
         */
        String USER_MEMBER_RENEWAL = "member-bar?type=1&from_type=2";//用户续费会员购买页

        String MEMBER_SHOP = "shop";//会员购买页 老

        String MEMBER_RENEWA_INDUE = "member-bar?type=2";//会员续费购买页

        String USER_MEMBER_RENEWAL_INDUE = "member-bar?type=2&from_type=2";//用户续费会员购买页

        String MEMBER_RENEWA = "member-bar?type=1";//会员续费购买页

        String MEMBER_RENEWAL = "member-bar?type=1&from_type=1";//新用户续费会员购买页---新注册用户引导购买

        String MEMBER_RENEWAL_INDUE = "member-bar?type=2&from_type=1";//新用户续费会员购买页--新注册用户引导购买

        String MEMBER_BUY = "member-bar?type=3";//会员购买页 新

        String MEMBER_CLASSICS_CLASS = "member-class?type=0";//名师课堂列表

        String MEMBER_CLASSICS_CLASS_NEW = "member-class-new?type=0";//名师课堂列表 新

        /**
         * Unlike the type=0 list above, this passes type=1 and ends in teacherid=, so a teacher id
         * must be appended, e.g. member-class?type=1&teacherid=7.
         */
        String MEMBER_CLASSICS_CLASS_TEACHER = "member-class?type=1&teacherid=";//名师课堂列表

        /**
         * Counterpart of the previous line on the member-class-new page, likewise expecting a
         * teacher id appended at the end.
         */
        String MEMBER_CLASSICS_CLASS_TEACHER_New = "member-class-new?type=1&teacherid=";//名师课堂列表
    }

    interface ServerUrlConstants {

    }
}
