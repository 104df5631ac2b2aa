/*
 * Key names for extras passed between the login screens, plus two login-type values.
 */
package pass.uniform.custom.constants;

public interface LoginPanelConstants {
    String USER_NUM = "user_num";
    String USER_PWD = "user_pwd";
    String USER_VERIFY = "user_verify";
    String IS_LOGIN = "is_login";

    String TYPE = "type";
    String TYPE_FROM = "type_from";

    String STU_GRADE_ID = "stu_grade_id";

    /**
     * These login types are compared as strings, not ints.
     */
    String LOGIN_TYPE_FOR_ACCOUNT = "1";
    String LOGIN_TYPE_FOR_IDENTIFY = "2";
    String SET_PWD_TYPE = "type_set_pwd";
    String TYPE_IS_COUNT_LOGIN = "type_is_count_login";
    //告诉重新获取验证码的参数
    String TYPE_REVISE_OR_VER_NUM = "type_revise_or_ver_num";
    //告诉登录注册是新的密码还是以前的密码
    String TYPE_NEW_PWD_OR_OLD_PWD = "type_new_pwd_or_old_pwd";

    String WEB_URL = "web_url";
    String WEB_TITLE = "web_title";
    String STUDENT_ID = "student_id";
    String STU_NAME = "stu_name";

    /**
     * Names and values differ here (STU_DATA, STU_CITY), so readers and writers must share the
     * constant rather than a literal built from its name.
     */
    String STU_DATA = "user_data";
    String STU_INFO = "stu_info";

    String STU_CITY = "user_city";
}
