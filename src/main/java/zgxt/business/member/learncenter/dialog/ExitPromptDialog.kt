/*
 * A full-width confirmation dialog. Its exit button finishes the host activity, while confirm only
 * dismisses the dialog.
 */
package zgxt.business.member.learncenter.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import component.toolkit.utils.ScreenUtils

import zgxt.business.member.R

/**
 * mContext must be an AppCompatActivity, or the exit click throws ClassCastException.
 */
class ExitPromptDialog(val mContext: Context) : AlertDialog(mContext, R.style.DialogActivityTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth()
        // Runs after super.onCreate, once the window exists, to stretch it to the screen width.
        window!!.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(R.layout.dialog_learn_exit_prompt)
        setupViews()
    }

    private fun setupViews() {
        // Sets the prompt text in code, replacing any text from the layout.
        this.findViewById<TextView>(R.id.title)!!.text = "返回后，已作答题目不做保留 是否继续返回？"
        (this.findViewById<View>(R.id.tv_exit) as TextView).setOnClickListener {
            (mContext as AppCompatActivity).finish()
        }
        (this.findViewById<View>(R.id.tv_confirm) as TextView).setOnClickListener {
            this.dismiss()
        }
    }
}
