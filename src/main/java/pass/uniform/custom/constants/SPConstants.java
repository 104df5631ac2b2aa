/*
 * Names of SPUtils stores and the keys used inside each, grouped by store. AppOptions reads the
 * common-config keys for host, platform and product-line values. PassSpUtils reads the token and
 * every theme key, each with its own default.
 */
package pass.uniform.custom.constants;

/**
 * Desc  : sp 文件名与 key
 */
public interface SPConstants {

    interface CommonConfig {
        //通用配置
        String NAME_SP_COMMON_CONFIG = "zgxt_sp_common_config";
        /**
         * Read by AppOptions.EnvironmentConfig; a non-empty value saved here replaces the default
         * switch-student host.
         */
        String KEY_SWITCH_HOST_HOST_ADDRESS = "switch_student_host_address";
        /**
         * Likewise overrides the default city host when it is non-empty.
         */
        String KEY_CITY_HOST_ADDRESS = "city_host_address";
        //key---服务端host通用配置
        String KEY_SERVER_HOST_ADDRESS = "server_host_address";
        //key---fe host
        String KEY_FE_HOST_ADDRESS = "fe_host_address";


        /**
         * The product-line and platform keys are read by AppOptions.CommonConfig with defaults
         * "20001" and "1".
         */
        String product_line = "product_line";

        String platform = "platform";

        String app_id = "app_id";
        //key---webviewUA
        String KEY_WEBVIEW_UA = "webview_user_agent";
    }


    interface GSP {
        //gsp
        String NAME_SP_GSP = "gsp";
        //key---xpage_times
        String XPAGE_TIMES = "xpage_times";
    }

    interface UserInfo {
        //user_info
        String NAME_SP_USER_INFO = "user_info";
        //key---user_info_json
        String user_info_json = "user_info_json";
        //key---token
        String token = "token";
        //key---id
        String id = "id";
        //key---k
        String k = "k";
        //家长头像
        String parent_pic = "parent_pic";
        //家长关系名称
        String parent_rel_name = "parent_rel_name";
        //家长名称
        String parent_name = "parent_name";
        //电话号码
        String phone_num = "phone_num";
        //tel
        String tel = "tel";

        //登陆的账号
        String user_account = "user_account";

        //uid
        String uid = "uid";
    }

    /**
     * Defaults applied by PassSpUtils: both colors 0, status-bar switch true, eye data 30, eye
     * mode false.
     */
    interface Theme{
        //主题颜色配置
        String THEME = "theme";
        String theme_color = "theme_color";
        String press_color = "press_color";
        //状态栏颜色 是否开启切换
        String is_open_status_bar_color = "is_open_status_bar_color";
        //护眼数据
        String keep_eye_data = "keep_eye_data";
        //是否开启保护色状态 默认false
        String is_keep_eye = "is_keep_eye";
        //开启护眼后的状态栏颜色
        String status_bar_color_after_keep_eye = "status_bar_color_after_keep_eye";
    }

}
