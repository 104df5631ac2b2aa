/*
 * Shows a notice dialog, inflated from its own layout, that neither a back press nor an outside
 * touch can dismiss; the shown code closes it only when the tvIKnow view is clicked, which
 * initView looks up and initListener wires.
 */
package zgxt.business.member.sevenvip.presentation.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import component.toolkit.utils.ScreenUtils
import uniform.custom.widget.BaseDialog
import zgxt.business.member.R

class ExpressVipDuplicateDialog (context: Context) : BaseDialog<ExpressVipDuplicateDialog>(context) {

	init {
		// 90% of the screen width, pinned to the top
		dialog.window.run {
			// On a 1080-pixel-wide screen this gives 972 pixels, and toInt drops any fraction.
			setLayout((ScreenUtils.getScreenWidth() * 0.9).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
			setGravity(Gravity.TOP)
		}
		dialog?.run {
			setCanceledOnTouchOutside(false)
			setCancelable(false)
		}
	}
	
	override fun getView(inflater: LayoutInflater?): View? = inflater?.inflate(R.layout.dialog_express_vip_duplicate, null)

	override fun getStyle(): Int = R.style.DialogActivityTheme

	lateinit var iKnowView: View
	
	override fun initView() {
		super.initView()
		iKnowView = contentView.findViewById(R.id.tvIKnow)
	}

	override fun initListener() {
		super.initListener()
		// iKnowView is lateinit, so this throws if initView has not run first.
		iKnowView.setOnClickListener { dismiss() }
	}
}
