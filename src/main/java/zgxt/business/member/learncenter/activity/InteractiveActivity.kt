/*
 * Shows a book's discussion question above a paged list of learners' comments, and lets a
 * logged-in user post a comment or toggle praise on one. The route extras question and kid are
 * injected first; kid keys every view-model request, and when kid is null no request is made at
 * all. Results come back through the view model's live data: comment pages are bound with the
 * current page number, a published comment is inserted at the top, and a praise result rewrites
 * the matching row in place. The page counter is shared between the load-more callback, which
 * advances it, and the binding of each arriving page.
 */
package zgxt.business.member.learncenter.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import service.net.util.bindRecycleData
import uniform.custom.base.BaseLifeCycleVMActivity
import zgxt.business.member.R
import zgxt.business.member.learncenter.adapter.CommentItemAdapter
import zgxt.business.member.learncenter.data.model.ReadingCommentEntity
import zgxt.business.member.learncenter.presenter.InteractiveViewModel
import zgxt.business.member.learncenter.widget.InputTextMsgDialog
import zgxt.business.member.login.LoginChecker

/** "Thinking and interaction" of a book: its question and the learners' answers, which one can write and praise. */
@Route(path = "/learn/thing_and_interactive")
class InteractiveActivity : BaseLifeCycleVMActivity<InteractiveViewModel>() {

    @JvmField
    @Autowired(name = "question")
    var question: String? = ""

    @JvmField
    @Autowired(name = "kid")
    var kid: String? = ""

    private var page = 1
    private val commentAdapter = CommentItemAdapter()

    override fun getLayoutId(): Any? = R.layout.activity_interactive

    override fun initView() {
        // Fills question and kid from the route extras; question is shown on the next line, and
        // kid is only set by this call.
        ARouter.getInstance().inject(this)
        findViewById<TextView>(R.id.tvQuestion).text = question
        val list = findViewById<RecyclerView>(R.id.recycleComment)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = commentAdapter
        // The page counter is incremented before the request, so the first load-more after
        // initData's page 1 asks for page 2.
        commentAdapter.setOnLoadMoreListener({ kid?.let { viewModel?.getComment(++page, it) } }, list)
        viewModel?.commentLiveData?.observe(this, Observer { it?.list?.let { comments -> commentAdapter.bindRecycleData(comments, page) } })
        viewModel?.errorLiveData?.observe(this, Observer { commentAdapter.loadMoreEnd() })
        // A published comment goes in at index 0, so it appears first without reloading the list.
        viewModel?.publishLiveData?.observe(this, Observer { it?.let { comment -> commentAdapter.addData(0, comment) } })
        viewModel?.praiseLiveData?.observe(this, Observer { result ->
            val item = commentAdapter.getItem(result.position) ?: return@Observer
            item.praise_count = result.praise_count
            // A status of 0 in the result sets praise_status to 1; any other status sets it to 0.
            item.praise_status = if (result.status == 0) 1 else 0
            // Adds the header count to the data index to get the adapter position; with one
            // header, data item 3 is adapter row 4.
            commentAdapter.notifyItemChanged(result.position + commentAdapter.headerLayoutCount)
        })
    }

    override fun initListener() {
        findViewById<View>(R.id.tvWriteAnswer).setOnClickListener {
            LoginChecker.runIfLoggedIn {
                InputTextMsgDialog(this, R.style.dialog_center).apply {
                    setOnTextSendListener { msg -> kid?.let { viewModel?.publishComment(msg, it) } }
                }.show()
            }
        }
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.llPraise) {
                val item = adapter.getItem(position) as ReadingCommentEntity
                // An item with praise_status 0 sends type 1 and any other item sends type 2;
                // position is passed along so the result can find the same row again.
                viewModel?.praise(item.id, position, if (item.praise_status == 0) 1 else 2)
            }
        }
    }

    override fun initData() {
        // Requests page 1, the counter's starting value; kid is set only by the inject call in
        // initView.
        kid?.let { viewModel?.getComment(page, it) }
    }
}
