package uniform.custom.constants;

/**
 * The interface holds only constants, so it can be referenced or implemented; an implementing
 * class sees the top-level tab codes unqualified, while fields of the nested groups still need the
 * group name, as in Home.X.
 */
public interface MtjConstants {

    /**
     * The tab codes are the single-digit strings "1" to "7", each distinct; a value that is read
     * back or built at run time must be compared with equals, because == only matches the same
     * interned literal.
     */
    String CLASS_PREVIEW = "1"; //点击课前预习的tab
    String CLASS_PREVIEW_DETAILS = "2"; //课前预习tab, 点击课前预习详情Tab(下面的详情页tab)
    String UNIT_TEST = "3"; //点击单元测试Tab
    String MIDDLE_TEST = "4"; //点击期中Tab
    String MEMBER_WELFARE_CLASS = "5"; //点击会员福利课Tab

    /**
     * The detail-tab codes "2" and "6" pair with the list tabs "1" and "5" above, one detail code
     * for each list tab that opens a detail page.
     */
    String MEMBER_WELFARE_CLASS_DETAILS = "6"; //会员福利课tab, 点击会员福利课详情Tab(下面的详情页tab)
    String TEACHER_DETAIL = "7"; //点击老师简介tab


    /**
     * 分享渠道
     */
    interface Share{
        /**
         * CHANNEL_KEY has the text "state", equal to Hotfix.HOTFIX__PATCH_LOAD_STATE, and the
         * channel values "1" to "3" equal the tab codes CLASS_PREVIEW to UNIT_TEST, so these
         * constants can only be told apart by the context that uses them, not by value.
         */
        String CHANNEL_KEY = "state";
        String CHANNEL_WECHAT_CIRCLE = "1";         //分享朋友圈
        String CHANNEL_WECHAT = "2";             //分享微信
        String CHANNEL_QQ = "3";                //分享到QQ
    }



    //页面埋点常量

    /**
     * 首页埋点
     */
    interface Home{
        /**
         * Home codes nest by two-digit levels after the letter: H07 is the learning area, H0703
         * its study subsections, and an entry such as H07030301 sits one level below H070303;
         * H0601 lies on a separate branch.
         */
        String HOME_CLICK_EXPRESS_VIP                                   = "H0601-购买专项";
        /**
         * 学习
         */

        String HOME_CLICK_DOU_SHEN_LEARN_LIVE                           = "H070301-窦氏秘籍视频";

        /**
         * Daily study and excerpts use the H0702 and H0701 branches; the final two digits separate
         * the more link (01), the item name (02) and, for excerpts, the go-to-excerpt button (03).
         */
        String HOME_CLICK_DAY_LEARN_MORE                                = "H070201-每日学习更多";
        String HOME_CLICK_DAY_LEARN_NAME                                = "H070202-每日学习名称";

        String HOME_CLICK_AMERICAN_MORE                                 = "H070101-美文摘抄更多";
        String HOME_CLICK_AMERICAN_NAME                                 = "H070102-美文摘抄名称";
        String HOME_CLICK_AMERICAN_TO_EXCERPT                           = "H070103-去摘抄";

        String HOME_CLICK_BUY_LEARN_METHOD                              = "H070401-学习法购买";

        /**
         * 写作资料
         */
        String HOME_CLICK_SYNCHRONIZATION_BASICS                        = "H07030301-同步基础";
        String HOME_CLICK_SYNCHRONIZATION_BREAK_THROUGH                 = "H07030401-同步闯关";

        /**
         * Writing material (H07030502) and synchronized composition (H07030501) both sit under
         * H070305, so their declaration order here is the reverse of their code order.
         */
        String HOME_CLICK_WRITIING_SOURCE_MATERIAL                      = "H07030502-写作素材";
        String HOME_CLICK_SYNCHRONIZATION_COMPOSITION                   = "H07030501-同步作文";

        String HOME_CLICK_FAMOUS_WORKS_READ                             = "H07030202-名著阅读";
        String HOME_CLICK_SYNCHRONIZATION_PREVIEW                       = "H07030201-同步预习";
        String HOME_CLICK_WRITIING_PTACTICE                             = "H07030402-写作练笔";

        String HOME_CLICK_ACCUMULATION_AMERICAN                         = "H07030302-美文摘抄";


        /**
         * 运用表达
         */
        String HOME_CLICK_EXPRESSION                                    = "H070305-表达";
        /**
         * The four section entries H070302 to H070305 are parents of the H0703xxyy constants
         * above; for example, H070302 read is the parent of H07030201 sync preview and H07030202
         * classics reading.
         */
        String HOME_CLICK_APPLICATION                                   = "H070304-运用";
        /**
         * READ
         */
        String HOME_CLICK_READ                                          = "H070302-阅读";
        /**
         *Accumulation
         * */
        String HOME_CLICK_ACCUMULATION                                   = "H070303-积累";

        /**
         * 作品广场，播放课
         */
        String HOME_CLICK_WORKS_SQUARE_LIVE                              ="H070501-作品广场 作品播放";
        /**
         * Both works-square events sit under H0705; the playback label contains a space, and that
         * space is part of the value.
         */
        String HOME_CLICK_WORKS_SEE                                      ="H070502-作品查看";


    }

    /**
     * 我的
     */
    interface My {

        /**
         * Constants E0101 to E0106 share the label text 我的 and differ only in the code before the
         * hyphen, so a consumer that keys on the whole string still keeps them apart.
         */
        String MY_CLICK_LOGIN           = "E0101-我的";     //登录/注册 入口
        String MY_RENEWAL_ENTRANCE      = "E0102-我的";     //续费入口
        String MY_VIP_ENTRANCE          = "E0103-我的";     //开通会员入口
        String MY_BALANCE               = "E0104-我的";     //余额入口
        String MY_CUSTOMER_SERVICE      = "E0105-我的";     //客服入口
        String MY_SETTING               = "E0106-我的";     //设置入口

        /**
         * Codes are identifiers rather than a dense range: E0110 follows E0106 here, so nothing
         * can derive one code from another by counting.
         */
        String MY_YQ                    = "E0110-我的";    //邀请好友

        /**
         * E010201 and E010202 are children of E0102, the renewal entry, following the same
         * two-digit nesting.
         */
        String MY_EXPRESS_VIP           = "E010201-点击表达专项";    //表达专项入口
        String MY_DRILL_VIP             = "E010202-点击黄钻";       //黄钻信息入口



        /**
         * Settings use E10xx and the message centre uses E11xx; the sub-level codes E110201 and
         * E110401 nest under the list (E1102) and settings (E1104) entries.
         */
        String SETTING_SETTING_PHONE    = "E1001-设置";  //设置
        String SETTING_SETTING_PASSPORT = "E1002-设置";    // 护航专项开关
        String SETTING_ABOUNT_ZGXT      = "E1003-设置";   //  关于我们
        String SETTING_LOGIN_OUT        = "E1005-设置";         //退出登录


        String MESSAGE_ENTRANCE             ="E1101-消息中心";//消息中心入口
        String MESSAGE_CATEGORY_LIST        ="E1102-消息中心";//消息中心列表
        String MESSAGE_READ_ALL             ="E1103-消息中心";//消息中心全部已读
        String MESSAGE_SETTING              ="E1104-消息中心";//消息中心设置

        String MESSAGE_CATEGORY_DETAIL_LIST ="E110201-消息中心";//消息中心分类信息列表
        String MESSAGE_CLICK_SWITCH = "E110401-消息中心";//点击设置开关


        /**
         * Invitation events split into the invite page (E14xx) and the send-invite sheet (E15xx);
         * the red-packet, WeChat and Moments send actions differ only in the last digit.
         */
        String MY_YQ_JL                 ="E1401-邀请";//邀请记录
        String MY_YQ_SEND               ="E1402-邀请";//邀请按钮
        String MY_YQ_ACTIVITY           ="E1403-邀请";//了解链接活动
        String MY_YQ_SELECT             ="E1404-邀请";//查看&切换板块

        String MY_YQ_SEND_HB             ="E1501-发送邀请";//发送会员红包
        String MY_YQ_SEND_WX             ="E1502-发送邀请";//发送会员微信
        String MY_YQ_SEND_PYQ             ="E1503-发送邀请";//发送会员朋友圈

        String HIGHER_SCHOOL = "B02001-升学弹窗";
    }

    /**
     * Dialog codes are G plus a dialog number and a button number: G01 forced update, G02 normal
     * update, G03 splash campaign, G04 invite-success prompt.
     */
    interface Common_Dialog{



        /**
         * Within each dialog, the code ending in 01 belongs to the constant named for confirming
         * or accepting, as in G0201, G0301 and G0401, and the other endings belong to the dismiss
         * actions.
         */
        String DIALOG_UPDATE_FORCE      = "G0101-强升弹窗";
        String DIALOG_UPDATE_REFUSE     = "G0202-普升弹窗";
        String DIALOG_UPDATE_COMMON     = "G0201-普升弹窗";

        String DIALOG_BUSINESS_CANCEL   = "G0302-开屏运营弹窗";
        String DIALOG_BUSINESS_CLOSE    = "G0303-开屏运营弹窗";
        String DIALOG_BUSINESS_CONFIERM = "G0301-开屏运营弹窗";

        String DIALOG_MEMBER_CONFIERM   = "G0401-非会员邀请成功弹窗";
        String DIALOG_MEMBER_CANCEL     = "G0402-非会员邀请成功弹窗";


    }

    /**
     * 课程准备
     */
    interface Learn {
        /**
         * 二级tab入口埋点
         */
        String LEARN_WRITING_LIVE_CLASS = "L0101-点击全部直播课按钮";
        /**
         * L01 is the second-level writing tab, L02 the course study page and L03 the writing
         * material page; switching term therefore appears twice, as L0201 and L0301, because each
         * page has its own code.
         */
        String LEARN_WRITING_GO_TO_LIVE = "L0102-点击课程学习操作按钮";
        String LEARN_WRITING_DO_EXERCISES = "L0103-点击写作练习操作按钮";
        String LEARN_VIEW_WRITING_MATERIALS = "L0104-点击写作素材查看按钮";
        String LEARN_VIEW_WRITING_CLASS_DATA = "L0105-点击课堂资料查看按钮";
        String LEARN_VIEW_WRITING_MATERIALS_MORE = "L0106-点击全部素材按钮";
        String LEARN_VIEW_WRITING_MATERIALS_ITEM = "L0107-点击素材卡片";
        /**
         * 写作直播课页>课程学习页面
         */
        String LEARN_WRITING_DETAIL_SWITCH_TERM = "L0201-点击切换学期按钮";
        String LEARN_WRITING_DETAIL_GO_TO_LIVE = "L0202-点击课程学习操作按钮";
        String LEARN_WRITING_DETAIL_VIEW_MATERIALS = "L0204-点击写作素材查看按钮";
        String LEARN_WRITING_DETAIL_VIEW_CLASS_DATA = "L0205-点击课堂资料查看按钮";
        String LEARN_WRITING_DETAIL_BUY_CORRECTION_PACKAGE = "L0208-点击购买批改包按钮";
        /**
         * 写作直播课页>写作素材页面
         */
        String LEARN_WRITING_MATERIAL_LIST_SWITCH_TERM = "L0301-点击切换学期按钮";
        String LEARN_WRITING_MATERIAL_LIST_ITEM = "L0302-点击写作素材卡片";

        /**
         * The I01 codes number the learning-centre tabs: I0101 the tab itself, I0102 task, I0103
         * read, I0104 accumulate, I0105 apply, I0106 express and I0107 old sync; the declaration
         * order differs from this numbering.
         */
        String LEARN_EXPRESSION_TAB = "I0106-点击表达按钮";        //二级导航：表达
        String LEARN_OLD_SYNCH = "I0107-点击旧版同步学按钮";        //二级导航：旧版同步学
        String LEARN_ACCUMULATION_TAB = "I0104-点击积累按钮";    //点击积累

        //课程中心
        String LEARN_TAB = "I0101-点击学习tab";

        String LEARN_TASK_TAB = "I0102-点击任务按钮";
        String LEARN_READ_TAB = "I0103-点击阅读按钮";
        String LEARN_APPLY_TAB = "I0105-点击运用按钮";

        //积累三级
        //美文摘抄
        String LEARN_ACCUMULATE_AMERICAN = "K0101-美文摘抄";
        /**
         * Accumulation uses K codes: K01 excerpts, K02 lesson cards with K0201xx for the lesson
         * detail page, and K03 unit tests; K02010401 to K02010404 are actions inside the
         * test-paper tab K020104.
         */
        String LEARN_ACCUMULATE_AMERICAN_ITEM = "K0102-当前美文摘抄卡片";
        String LEARN_ACCUMULATE_AMERICAN_LIKE = "K0103-当前美文摘点赞";
        String LEARN_ACCUMULATE_AMERICAN_SHARE = "K0104-当前美文摘分享";

        String LEARN_ACCUMULATE_LIVE_MORE = "K0201-更多";
        String LEARN_ACCUMULATE_LIVE_ITEM = "K0202-课节卡片";
        String LEARN_ACCUMULATE_GO_TO_LIVE = "K0203-课程学习";
        String LEARN_ACCUMULATE_CLASS_DATA = "K0204-课堂资料";

        String LEARN_ACCUMULATE_DETAIL_VIEW_TEST_PAPER = "K02010403-查看试卷";
        String LEARN_ACCUMULATE_DETAIL_SWITCH_TERM = "K020101-切换学期";
        String LEARN_ACCUMULATE_DETAIL_TEACHER = "K020102-老师头像";
        String LEARN_ACCUMULATE_DETAIL_GO_TO_LIVE = "K02010302-课程学习";
        String LEARN_ACCUMULATE_DETAIL_TEST_PAPER_TAB = "K020104-测试卷";

        String LEARN_ACCUMULATE_DETAIL_PLAY_VIDEO = "K02010401-测试卷视频播放";
        String LEARN_ACCUMULATE_DETAIL_SEND_EMAIL = "K02010402-获取资料到邮箱";
        String LEARN_ACCUMULATE_DETAIL_VIEW_ANALYSIS = "K02010404-查看解析";

        /**
         * Unit-test actions K0302 to K0305 cover the same actions as the K020104 children (email,
         * paper, analysis, video), but they form a separate K03 branch, so each keeps its own
         * code.
         */
        String LEARN_ACCUMULATE_UNIT_TEST_MORE = "K0301-更多";
        String LEARN_ACCUMULATE_UNIT_TEST_SEND_EMAIL = "K0302-获取资料到邮箱";
        String LEARN_ACCUMULATE_UNIT_TEST_VIEW_TEST_PAPER = "K0303-查看试卷";
        String LEARN_ACCUMULATE_UNIT_TEST_VIEW_ANALYSIS = "K0304-查看解析";
        String LEARN_ACCUMULATE_UNIT_TEST_PLAY_VIDEO = "K0305-播放视频";

        //任务
        String LEARN_TASK_BASIC_LIVE = "I0202-点击基础直播课任务卡片";  //基础直播课
        /**
         * Task cards are spread over two code groups, I02 and I03, so a task's code shows its
         * group but not its position in this list.
         */
        String LEARN_TASK_WRITING_LIVE = "I0206-点击写作直播课任务卡片"; //写作直播课

        String LEARN_TASK_READING_GUIDE = "I0201-点击校内课文导读任务卡片";
        String LEARN_TASK_LOVE_WRITING = "I0302-点击爱写作任务卡片";
        String LEARN_TASK_READ_MORE_BOOKS = "I0301-点击多读书任务卡片";
        String LEARN_TASK_WRITING_PRACTICE = "I0303-点击写作练习任务卡片";
        String LEARN_TASK_AMERICAN = "I0203-点击美文摘抄任务卡片";
        String LEARN_TASK_EVENT_COMPETITION = "I0304-点击活动比赛任务卡片";
        String LEARN_TASK_RECITING_POEMS = "I0204-点击诗词背诵任务卡片";
        String LEARN_TASK_WORD_FILLING = "I0205-点击词语填词任务卡片";

    }

    /**
     * 课程资料 -> 同步学次三级 （老版）
     */
    interface MemberSynchronousLearn {

        /**
         * Old synchronous-study codes mix widths: B0101 to B0705 use a two-digit section, while
         * B01201 onward use a three-digit section such as 012 for the unit test.
         */
        String TAB_CUT = "B0101-tab切换";                 //同步学切换tab
        String CLICK_BANNER = "B0201-banner";         //同步学点击banner
        String UNIT_TAB_CUT = "B0401-单元tab";             //同步学单元tab

        //课前预习 点击二级tab
        String CLASS_PREVIEW_VIDEO_PLAY = "B0501-课前预习";        //点击视频播放List
        /**
         * The five preview list actions B0501 to B0505 all carry the same label 课前预习, so only the
         * code part tells them apart.
         */
        String CLASS_PREVIEW_PROGRESS_VIDEO_PLAY = "B0502-课前预习";    //点击原进音频播放List
        String CLASS_PREVIEW_PROGRESS_AMPLIFICATION = "B0503-课前预习";    //点击原进量放大List
        String CLASS_PREVIEW_CLASS_NAME = "B0504-课前预习";        //点击课前预习课程名字List
        String CLASS_PREVIEW_TEACHER_ICON = "B0505-课前预习";      //点击课堂预习老师头像

        //课前预习>详情 点击二级tab
        String CLASS_PREVIEW_DETAIL_VIDEO_PLAY_SHARE = "B0607-课前预习详情页";         //音频分享弹窗
        /**
         * B0601 (back) is declared last but numbered first; within this block, declaration order
         * does not follow code order.
         */
        String CLASS_PREVIEW_DETAIL_PROGRESS_AMPLIFICATION = "B0603-课前预习详情页";    //点击原进量放大按钮
        String CLASS_PREVIEW_DETAIL_VIDEO_PLAY = "B0602-课前预习详情页";        //点击视频播放按钮
        String CLASS_PREVIEW_DETAIL_PROGRESS_VIDEO_PLAY = "B0604-课前预习详情页";     //点击原进音频播放List
        String CLASS_PREVIEW_DETAIL_BACK = "B0601-课前预习详情页";

        //课堂正课直播 点击二级tab
        String CLASS_LIVE_TEACHER_NAME = "B0701-正课直播";      //点击正课直播老师头像
        String CLASS_LIVE_LIVE_BUTTON = "B0702-正课直播";      //点击正课List
        String CLASS_LIVE_SEE_PLAYBACK = "B0703-正课直播";      //点击查看回放
        String CLASS_LIVE_DO_EXERCISE = "B0704-正课直播";       //点击做练习
        String CLASS_LIVE_CLASS_NAME = "B0705-正课直播";        //点击课程Tab List

        //课堂单元测试 点击二级tab
        String UNITTEST_SEE_EXAMINATION_PAPER = "B01201-单元测";    //点击查看试卷
        String UNITTEST_SEE_PARSING = "B01202-单元测";             //点击查看解析
        String UNITTEST_VIDEO_PLAY = "B01203-单元测";             //点击视频播放按钮
        String UNITTEST_PROGRESS_VIDEO_PLAY = "B01204-单元测";   //点击原进量音频播放
        String UNITTEST_PROGRESS_AMPLIFICATION = "B01205-单元测";  //点击原进量放大按钮
        String UNITTEST_SPEAKER_TEACHER = "B01206-单元测";        //点击演讲老师头像

        //课堂期中测试 点击二级tab
        String MIDDLE_TEST_ANSWER_QUESTIONS = "B01601-期中";          //点击答题
        /**
         * The mid-term codes B01601 to B01606 follow the same action order as the unit-test codes
         * B01201 to B01206, except that the first action is answering rather than viewing the
         * paper.
         */
        String MIDDLE_TEST_SEE_PARSING = "B01602-期中";              //点击查看解析
        String MIDDLE_TEST_VIDEO_PLAY = "B01603-期中";              //点击视频播放按钮
        String MIDDLE_TEST_PROGRESS_VIDEO_PLAY = "B01604-期中";     //点击原进音频播放按钮
        String MIDDLE_TEST_PROGRESS_AMPLIFICATION = "B01605-期中";   //点击原进量放大按钮
        String MIDDLE_TEST_SPEAKER_TEACHER = "B01606-期中";         //点击演讲老师头像


        //老师介绍 点击二级tab
        String TEACHER_INTRODUCE_DETAIL_CUT_CLICK = "B01701-老师介绍";      //点击老师介绍详情切换Tab
        String TEACHER_INTRODUCE_MEMBER_VIDEO_PLAY = "B01703-老师介绍";      //点击老师介绍会员视频播放
        String TEACHER_INTRODUCE_MEMBER_PROGRESS_AMPLIFICATION = "B01704-老师介绍";  //点击老师介绍会原进量放大
        String TEACHER_INTRODUCE_MEMEBER_PROGRESS_VIDEO_PLAY = "B01705-老师介绍";  //点击老师介绍原进量音频播放
        String TEACHER_INTRODUCE_MEMBER_NAME = "B01706-老师介绍";              //点击老师课程 Tab List
        String TEACHER_INTRODUCE_MEMBER_SPEAKER_TEACHER = "B01707-老师介绍";    //点击老师演讲老师介绍

        //课外拓展
        String CLASS_EXPAND_ICON = "B01301-课外拓展";             //点击头像广告页


        /*
        美文摘抄埋点
         */

        //美文摘抄课程列表,含筛选栏
        String AMERICAN_DIGEST_ENTRY = "B021-美文摘抄入口";             //美文摘抄入口
        /**
         * Excerpt events nest under B021, with direct children B02101 to B02105; B0210301 belongs
         * to writing material, B0210401 to the teacher detail, and ten-character codes such as
         * B021040901 sit two levels below B02104.
         */
        String AMERICAN_DIGEST_SEARCH = "B02101-美文摘抄列表搜索";         //美文摘抄列表搜索

        //美文摘抄老师排行榜
        String AMERICAN_DIGEST_RANK_LIST = "B02102-美文摘抄排行榜入口";     //美文摘抄排行榜入口

        //写作素材
        String AMERICAN_DIGEST_MATERIALS_ENTRY = "B02103-写作素材入口";         //写作素材入口
        String MATERIALS_LIST_TERM_SWITCH = "B0210301-写作素材学期切换";           //写作素材列表学期切换
        String MATERIALS_DETAIL = "B0210302-写作素材详情";          //写作素材详情

        //美文摘抄老师详情
        String AMERICAN_DIGEST_DETAIL = "B02104-美文摘抄详情入口";     //美文摘抄详情
        String AMERICAN_DIGEST_WORK_WALL = "B0210401-美文摘抄详情作品墙";     //作品墙

        //朗读背诵
        String LANGDU_START_RECORDING = "B021040901-开始录音";     //开始录音
        /**
         * B021040901 splits as B, 021, 04, 09, 01: the excerpt area, the teacher detail, the
         * reading-and-recitation block, and the start-recording action.
         */
        String LANGDU_RERECODING = "B021040902-重录";     //重录
        String LANGDU_PUBLISH = "B021040903-发布";     //发布
        String LANGDU_EXIT_MSG = "B021040904-退出提示";     //退出提示
        String LANGDU_BEISONG = "B021040905-背诵";     //背诵

        //美文摘抄列表
        String AMERICAN_DIGEST_LIST_SHARE = "B02105-美文摘抄列表分享";     //列表分享
        /**
         * The list share and like events share the code B02105 and differ only in the label after
         * the hyphen, so a consumer that keeps just the code would treat them as one event.
         */
        String AMERICAN_DIGEST_LIST_LIKE = "B02105-美文摘抄列表点赞";     //列表点赞


        //写作素材美文摘抄
        String PRACTICE_WRITING_ADD_PIC = "B021040801-练笔上传图片";     //练笔上传图片
        /**
         * The practice-writing codes B021040801 to B021040803 sit under B0210408, beside the
         * reading codes under B0210409, both one level below the teacher detail B02104.
         */
        String PRACTICE_WRITING_PUBLISH_RANGE = "B021040802-公开可见";     //公开可见
        String PRACTICE_WRITING_VIEW_ORIGINAL = "B021040803-查看原文";     //查看原文

    }

    /**
     * 播放器
     */
    interface MemberClassicsClass {

        //点击课中 固定按钮
        String SOLID_PLAYER_ICO_OR_NAME = "D0201-固定播放器";    //点击播放器标题 小图标
        /**
         * Player events use D: D02 for the fixed mini player, D03 for the audio detail page and
         * D04 for the full player page.
         */
        String SOLID_PLAYER_PLAY_BUTTON = "D0202-固定播放器";    //点击播放/暂停按钮

        //播放页点击
        String PLAYER_CYCLE_PLAYER = "D0407-播放页";         //点击三级列表 单曲循环
        /**
         * PLAYER_CYCLE_PLAY_DETAIL takes D0408, the number after PLAYER_CYCLE_PLAYER's D0407,
         * while the remaining page actions D0401 to D0406 are declared in no numeric order.
         */
        String PLAYER_CYCLE_PLAY_DETAIL = "D0408-播放页";
        String PLAYER_TIMING_CLOSE = "D0405-播放页";         //点击三级列表 定时关闭
        String PLAYER_SETTING_PLAYER = "D0403-播放页";       //点击三级列表 播放设置
        String PLAYER_SETTING_SPEED = "D0406-播放页";        //点击播放设置 倍速
        String PLAYER_LIST = "D0404-播放页";                 //点击列表图标
        String PLAYER_CUT = "D0402-播放页";                  //播放页切换
        String PLAYER_CLOSE = "D0401-播放页";                //播放页关闭

        //音频详情页 点击分享
        String AUDIO_DETAIL_SHARE = "D0305-音频详情页";            //点击分享

    }


    /**
     * 会员福利课
     */
    interface MemberWelfareClass {


        //会员课福利 页面
        String MMEMBER_WELFARE_CLASS_DETAIL_VIDEO_PLAY = "C0201-福利课详情页";                    //点击视频播放的视频List
        String MEMBER_WELFARE_CLASS_DETAIL_PROGRESS_VIDEO_PLAY = "C0202-福利课详情页";         //点击原进音频的音频List
        String MEMEBER_WELFARE_CLASS_DETAIL_PROGRESS_AMPLIFICATION = "C0203-福利课详情页";   //点击原进量放大的图片List
        String MEMBER_WELFARE_CLASS_DETAIL_SHARE = "C0205-福利课详情页";                           //点击分享
        String MEMBER_WELFARE_CLASS_DETAIL_THROWING_SCREEN = "C0206-福利课详情页";                 //点击投屏
        /**
         * MEMBER_WELFARE_CLASS_YP_DETAIL uses the player's D03 audio-detail code rather than a C
         * code, even though it is grouped with the welfare detail events.
         */
        String MEMBER_WELFARE_CLASS_YP_DETAIL = "D0308-音频详情页";//点击音频列表
        String MEMBER_WELFARE_CLASS_DETAIL_OPEN_MEMBERSHIP = "C0207-福利课详情页";  //点击购买会员


        //会员福利课页面
        String MEMBER_WELFARE_CLASS_VIDEO_PLAY = "C0101-会员福利课页面";                 //点击视频播放的视频List
        String MEMBER_WELFARE_CLASS_PROGRESS_VIDEO_PLAY = "C0102-会员福利课页面";       //点击原进量音频的音频List
        String MEMBER_WELFARE_CLASS_PROGRESS_AMPLIFICATION = "C0103-会员福利课页面";   //点击原进量图片放大的图片List
        String MEMBER_WELFARE_CLASS_CLASS_NAME = "C0104-会员福利课页面";               //点击Tab课程名字List
        String MEMBER_WELFARE_CLASS_SPEAKER_TEACHER = "C0105-会员福利课页面";          //点击演讲老师头像
        /**
         * C0106 and C0107 carry the label 会员课页面, which differs from C0101 to C0105 and from
         * Throwing_Screen's C0106 value, so an equal code does not imply an equal string.
         */
        String MEMBER_WELFARE_CLASS_THROWING_SCREEN = "C0106-会员课页面";           //投屏  开通会员
        String MEMBER_WELFARE_CLASS_OPEN_MEMBERSHIP = "C0107-会员课页面";           //点击会员课福利 福利课详情 点击开通会员按钮


    }


    /**
     * 热修复
     */
    interface Hotfix {
        /**
         * HOTFIX__PATCH_LOAD is a coded event name, while the next two constants hold the short
         * lowercase texts state and md5; the double underscore is part of each identifier and must
         * be kept when referencing them.
         */
        String HOTFIX__PATCH_LOAD = "F0301-热修复";      //热修复结果
        String HOTFIX__PATCH_LOAD_STATE = "state";      //热修复结果
        String HOTFIX__PATCH_MD5 = "md5";      //热修复md5
    }

    /**
     * 进入退出、选择年级
     */
    interface Other {
        /**
         * Entering and exiting share F02 and differ in the last digit; grade selection uses F01,
         * with 02 for the confirm step.
         */
        String OTHER_ENTER_APP = "F0201-进入退出";      //APP生命周期 App前台后台
        String OTHER_EXIT_APP = "F0202-进入退出";

        String OTHER_SELECTOR_GRADE = "F0101-选择年级";      //选择年级
        String OTHER_SELECTOR_GRADE_DETERMINE = "F0102-选择年级";
    }

    /**
     * 投屏
     */
    interface Throwing_Screen {
        //投屏次数统计
        String MEMBER_WELFARE_CLASS_THROWING_SCREEN = "C0106-会员福利课页面"; //点击投屏  点击开通会员

        /**
         * Casting codes reuse numbers: C0106 appears for both the welfare page and its detail
         * page, and C0506, C0606 and C1207 take the section numbers of preview, preview detail and
         * unit test from the B codes B05, B06 and B012 under the letter C.
         */
        String MEMBER_WELFARE_CLASS_DETAIL_THROWING_SCREEN = "C0106-福利课详情页";//点击福利课详情 福利课投屏
        String CLASS_PREVIEW_THROWING_SCREEN = "C0506-课前预习";        //点击课堂预习投屏
        String CLASS_PREVIEW_DETAIL_THROWING_SCREEN = "C0606-课前预习详情页";        //点击课前预习详情投屏

        String UNITTEST_THROWING_SCREEN = "C1207-单元测试";             // 点击单元测
    }

}
