// Stand-in for com.lxj.statelayout.StateLayout (not served): wraps a content view and shows a
// loading, error or empty view in its place; a click on the error view runs the retry action.
package com.lxj.statelayout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

class StateLayout(context: Context) : FrameLayout(context) {
    private val loadingView = ProgressBar(context)
    private val errorView = TextView(context).apply { text = "加载失败，点击重试"; gravity = Gravity.CENTER }
    private val emptyView = TextView(context).apply { text = "暂无数据"; gravity = Gravity.CENTER }
    private var contentView: View? = null
    private var retryAction: (() -> Unit)? = null

    fun config(emptyText: String? = null, errorText: String? = null, retryAction: (() -> Unit)? = null): StateLayout {
        emptyText?.let { emptyView.text = it }
        errorText?.let { errorView.text = it }
        retryAction?.let { this.retryAction = it }
        return this
    }

    /** Puts this layout where the view stood in its parent and holds the view as content. */
    fun wrap(view: View?): StateLayout {
        (view?.parent as? ViewGroup)?.let { parent ->
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeViewAt(index)
            parent.addView(this, index, params)
        }
        contentView = view
        if (view != null) addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        errorView.setOnClickListener { retryAction?.invoke() }
        showContent()
        return this
    }

    fun showLoading() = show(loadingView)
    fun showError() = show(errorView)
    fun showEmpty() = show(emptyView)
    fun showEmpty(emptyIcon: Int) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, emptyIcon, 0, 0)
        show(emptyView)
    }
    fun showContent() = show(contentView)

    private fun show(view: View?) {
        for (i in 0 until childCount) {
            getChildAt(i).visibility = if (getChildAt(i) === view) View.VISIBLE else View.GONE
        }
    }
}
