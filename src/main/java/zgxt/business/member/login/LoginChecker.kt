package zgxt.business.member.login

import service.passport.PassportManager

/**
 * 登录判断
 */
object LoginChecker {

     /**
      * block runs only if already logged in; otherwise it is dropped.
      */
     fun runIfLoggedIn(block: () -> Unit) {
         val passportManager = PassportManager.getInstance()
         if ((passportManager.isLogin)){
             block()
         } else {
             PassportManager.getInstance().addLoginListener(true, 3145728)
         }
    }

}
