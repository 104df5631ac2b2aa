package zgxt.business.member.permission

import androidx.fragment.app.FragmentActivity
import business.interfaces.BusinessTransfer
import zgxt.business.member.learncenter.data.model.PermissionsBean

/**
 * 会员权限判断
 */
object MemberPermissionChecker {

    fun checkPermission(bean: PermissionsBean?, activity: FragmentActivity): Boolean{
        if (bean?.vip == 1){
            if (BusinessTransfer.`$`().userCenter.isVip){
                return true
            }
        }
        if (bean?.express == 1){
            if (BusinessTransfer.`$`().userCenter.expressStatus == 1){
                return true
            }
        }
        BusinessTransfer.`$`().userCenter.newMemberJump("2", "", activity)
        return false
    }


    fun checkVip(bean: PermissionsBean?, activity: FragmentActivity?): Boolean{
        if (bean?.vip == 1){
            if (BusinessTransfer.`$`().userCenter.isVip){
                return true
            }
        }
        BusinessTransfer.`$`().userCenter.newMemberJump("2", "", activity)
        return false
    }

}
