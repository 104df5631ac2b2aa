package zgxt.business.member.login

import service.passport.PassportManager
import uniform.custom.constants.PassportConstants

/**
 * 登录判断
 */
object LoginChecker {

     /**
      * onLoggedIn runs only if already logged in; otherwise it is dropped.
      */
     fun runIfLoggedIn(onLoggedIn: () -> Unit) {
         val passportManager = PassportManager.getInstance()
         if ((passportManager.isLogin)){
             onLoggedIn()
         } else {
             PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
         }
    }

}
