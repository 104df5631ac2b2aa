package zgxt.business.member.learncenter.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import business.interfaces.BusinessTransfer

import component.toolkit.utils.ScreenUtils

import zgxt.business.member.R

class GetDouShenDialog(private val type: String, private val title: String, context: Context) : AlertDialog(context, R.style.DialogActivityTheme), View.OnClickListener {
    private var vipStatus: Int = 0
    private var receiveFreeVip: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth()
        window!!.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)

        setContentView(R.layout.dialog_go_buy_doushen)
        initViews()
    }

    private fun initViews() {

        if (!TextUtils.isEmpty(title)) {
            this.findViewById<TextView>(R.id.tvTitle)!!.text = title
            this.findViewById<RelativeLayout>(R.id.rlTop)!!.visibility = View.VISIBLE
        } else {
            this.findViewById<RelativeLayout>(R.id.rlTop)!!.visibility = View.GONE
        }
        vipStatus = BusinessTransfer.`$`().userCenter.vipStatus
        receiveFreeVip = BusinessTransfer.`$`().userCenter.isReceiveFreeVip
        updateButtons()


        this.findViewById<ImageView>(R.id.buyNowLarge)!!.setOnClickListener(this)
        this.findViewById<ImageView>(R.id.buyNowSmall)!!.setOnClickListener(this)
        this.findViewById<ImageView>(R.id.buyFree)!!.setOnClickListener(this)
        this.findViewById<FrameLayout>(R.id.fmRoot)!!.setOnClickListener(this)
    }

    private fun updateButtons() {
        if (vipStatus == 1) {
            this.findViewById<LinearLayout>(R.id.linBtn)!!.visibility = View.VISIBLE
            this.findViewById<ImageView>(R.id.buyNowLarge)!!.visibility = View.GONE
        } else {
            if (receiveFreeVip == 0) {
                this.findViewById<LinearLayout>(R.id.linBtn)!!.visibility = View.VISIBLE
                this.findViewById<ImageView>(R.id.buyNowLarge)!!.visibility = View.GONE

            } else {
                this.findViewById<LinearLayout>(R.id.linBtn)!!.visibility = View.GONE
                this.findViewById<ImageView>(R.id.buyNowLarge)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.buyNowSmall -> {
                BusinessTransfer.`$`().userCenter.memberJump("2", "2")
                dismiss()
            }

            R.id.buyNowLarge -> {
                BusinessTransfer.`$`().userCenter.memberJump("2", "2")
                dismiss()
            }
            R.id.buyFree -> {
                BusinessTransfer.`$`().userCenter.memberJump("2", "1")
                dismiss()
            }
            R.id.fmRoot -> {
                dismiss()
            }
        }
    }
}
