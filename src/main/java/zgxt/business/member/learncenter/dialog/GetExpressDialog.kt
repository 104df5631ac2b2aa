package zgxt.business.member.learncenter.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import business.interfaces.BusinessTransfer

import component.toolkit.utils.ScreenUtils

import zgxt.business.member.R

class GetExpressDialog(context: Context) : AlertDialog(context), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth()
        window!!.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)

        setContentView(R.layout.dialog_go_buy_express)
        initViews()
    }

    fun initViews() {

        this.findViewById<ImageView>(R.id.buyExpress)?.setOnClickListener(this)
        this.findViewById<ImageView>(R.id.buyNowVip)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.buyExpress) -> {
                BusinessTransfer.`$`().userCenter.gotoExpressVipPage()
                dismiss()
            }

            findViewById<ImageView>(R.id.buyNowVip) -> {
                BusinessTransfer.`$`().userCenter.memberJump("2", "2")
                dismiss()
            }
        }
    }

}
