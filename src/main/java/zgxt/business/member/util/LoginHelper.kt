/*
 * Runs the block only if the user is logged in; otherwise it registers a login listener instead.
 */
package zgxt.business.member.util

import service.passport.PassportManager
import uniform.custom.constants.PassportConstants

fun goNextOrLogin(block: () -> Unit) {
    if (!PassportManager.getInstance().isLogin) {
        // The block is not handed over here, so logging in later won't run it.
        PassportManager.getInstance().addLoginListener(
            true,
            PassportConstants.NO_NEXT
        )
    } else {
        block.invoke()
    }
}
