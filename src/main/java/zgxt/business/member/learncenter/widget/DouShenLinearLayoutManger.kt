/*
 * Smooth-scrolls a vertical list so the target row's start lines up with the top of the list,
 * moved down by offset pixels. Scroll speed comes from a fixed factor instead of the default
 * screen-based rate. Set offset before calling smoothScrollToPosition, because the scroller reads
 * it while it runs.
 */
package zgxt.business.member.learncenter.widget

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class DouShenLinearLayoutManger(context: Context) : LinearLayoutManager(context) {
    private val speedFactor: Float = 0.03F
    /**
     * Pixels left between the list's start and the target row once scrolling ends; 0 puts the row
     * flush at the top.
     */
    var offset: Int = 0

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@DouShenLinearLayoutManger.computeScrollVectorForPosition(targetPosition)
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Returns milliseconds per pixel; at density 2.0 this is 0.015 ms, so 1000 px
                    // takes about 15 ms.
                    return speedFactor / displayMetrics.density
                }

                override fun calculateDtToFit(
                    viewStart: Int,
                    viewEnd: Int,
                    boxStart: Int,
                    boxEnd: Int,
                    snapPreference: Int
                ): Int {
                    // Ignores snapPreference and always aligns start to start: boxStart 0,
                    // viewStart 300, offset 50 gives -250, moving the row from 300 up to 50.
                    return boxStart - viewStart + offset
                }
            }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
