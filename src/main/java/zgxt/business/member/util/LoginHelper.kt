package zgxt.business.member.util

import service.passport.PassportManager

/**
 * Runs block only when logged in; otherwise opens login and never runs block.
 */
fun goNextOrLogin(block: () -> Unit) {
    if (!PassportManager.getInstance().isLogin) {
        PassportManager.getInstance().addLoginListener(
            true,
            3145728
        )
    } else {
        block.invoke()
    }
}
