package zgxt.business.member.learncenter.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import business.interfaces.BusinessTransfer
import component.mtj.MtjTracker
import component.toolkit.utils.CommonFunctionUtils
import component.toolkit.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_test_pager.*
import service.net.base.BaseLifeCycleVMFragment
import service.net.viewmodel.BaseViewModel
import service.passport.PassportManager
import uniform.custom.utils.ToastHelper
import zgxt.business.member.R
import zgxt.business.member.learncenter.activity.CourseDetailActivity
import zgxt.business.member.learncenter.adapter.TestPagerListAdapter
import zgxt.business.member.learncenter.data.model.ExerciseInfoModel
import zgxt.business.member.synchron.maintab.presentation.view.widget.MailboxDialog
import android.view.View
import uniform.custom.constants.PassportConstants

class TestPagerFragment : service.net.base.BaseLifeCycleVMFragment<BaseViewModel>() {
    lateinit var testPagerListAdapter: TestPagerListAdapter
    var exerciseList: MutableList<ExerciseInfoModel> = mutableListOf()
    lateinit var vip_grade: String
    lateinit var vip_grade_name: String
    lateinit var grade: String
    private var mailboxDialog: MailboxDialog? = null

    override fun getLayoutId(): Any? {
        return R.layout.fragment_test_pager
    }

    override fun initView() {
        exerciseList.clear()
        testPagerListAdapter = TestPagerListAdapter(this)
        testPagerListAdapter.setNewData(exerciseList as List<Any>)
        rl_test_pager.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rl_test_pager.adapter = testPagerListAdapter
        (activity as CourseDetailActivity).viewModel?.courseDetailLiveData?.observe(this, Observer {
            it.user_info?.vip_grade?.let { vip_grade = it }
            it.user_info?.grade_name?.let { vip_grade_name = it }
            it.user_info?.grade?.let { grade = it }
            it.exercise_list?.let {
                exerciseList.clear()
                exerciseList = it.toMutableList()
                testPagerListAdapter.setNewData(exerciseList as List<Any>)
            }
        })
        observeSendEmailResult()
    }

    override val contentView: View? get() {
        return null
    }

    override fun initData() {
        testPagerListAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.layout_test_pager_open -> {
                    exerciseList[position].is_open = !exerciseList[position].is_open
                    testPagerListAdapter.notifyItemChanged(position)
                }
                R.id.layout_get_data -> {
                    MtjTracker.onEvent(activity, "K02010402-\u83b7\u53d6\u8d44\u6599\u5230\u90ae\u7bb1",
                            "\u83b7\u53d6\u8d44\u6599\u5230\u90ae\u7bb1")
                    val item = exerciseList[position]

                    if (item != null && !CommonFunctionUtils.isFastDoubleClick()) {
                        if (PassportManager.getInstance().isLogin()) {
                            if (exerciseList[position]?.is_audition == 1) {
                                // Audition material can be sent without a VIP check
                                showMailboxDialog(item.unit, item.term, item.grade)
                            } else {
                                if (BusinessTransfer.`$`().userCenter.isVip()) {
                                    if (!::vip_grade.isInitialized || !::grade.isInitialized) {
                                        // Course detail has not provided grade info yet
                                    } else if (vip_grade != grade) {
                                        ToastUtils.showToast(activity, "\u60a8\u6b63\u5728\u4eab\u53d7${if (::vip_grade_name.isInitialized) vip_grade_name else ""}\u7684\u6743\u76ca~")
                                    } else {
                                        showMailboxDialog(item.unit, item.term, item.grade)
                                    }
                                } else {
                                    BusinessTransfer.`$`().userCenter.newMemberJump("2", "", activity)
                                }
                            }
                        } else {
                            PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT)
                        }
                    }
                }
            }
        }
    }

    override fun onRetry() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showMailboxDialog(unit: String, term: String, grade: String) {
        mailboxDialog = MailboxDialog(activity)
        mailboxDialog?.show()
        mailboxDialog?.setOnItemClickListener(object : MailboxDialog.OnItemClickListener {
            override fun onConfirm(email: String) {
                (activity as CourseDetailActivity).viewModel?.postSendEmail(unit, term, grade, email)
            }

            override fun onCancel() {
                mailboxDialog?.dismiss()
            }
        })
        mailboxDialog?.focusInput()
    }

    /**
     * Dismisses the mailbox dialog and shows a toast once the e-mail has been sent.
     */
    private fun observeSendEmailResult() {
        (activity as CourseDetailActivity).viewModel?.sendEmailLiveData?.observe(this, Observer {
            mailboxDialog?.run {
                if (isShowing && this != null) {
                    dismiss()
                }
                ToastHelper.show("\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536")
            }
        })
    }
}
