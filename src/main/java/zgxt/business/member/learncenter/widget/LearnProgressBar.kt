/*
 * A percentage bar with a label that shows the real learned percentage. Because max is set to 100
 * in init, values passed in are read as percents.
 */
package zgxt.business.member.learncenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.learn_read_more_progressbar.*
import zgxt.business.member.R

class LearnProgressBar constructor(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.learn_read_more_progressbar, this)
        progressView.max = 100
    }

    fun setProgress(progress: Int) {
        // keep a minimum visible bar for small values
        if (progress<8) {
            progressView.progress = 8
        }else{
            progressView.progress = progress
        }
        // The label uses the real value, so an input of 3 shows a bar at 8 but the text reads 3%.
        tvProgress.text = "已学习${progress}%"
    }
}
