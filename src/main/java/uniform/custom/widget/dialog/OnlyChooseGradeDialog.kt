/*
 * Shows a bottom sheet with nine fixed grades in a three-column grid and reports the grade the
 * user taps. The constructor's init block builds the grade list and flags one entry as selected
 * through selectedGradeId, using the login and grade values passed in directly or through Builder.
 * When the view is created, initViews hands the list to a GradeItemAdapter whose click listener
 * marks the tapped grade, forwards its entity to the optional SelectCallback and dismisses the
 * sheet. The close icon only dismisses.
 */
package uniform.custom.widget.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uniform.custom.R
import uniform.custom.adapter.GradeItemAdapter
import uniform.custom.bean.GradeEntity
import uniform.custom.callback.SelectCallback
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder

/**
 * 底部弹出的年级选择框
 */
class OnlyChooseGradeDialog(
    private var isLogin: Boolean = false,
    private var vipStudentGrade: String = "",
    private var vipStudentGradeId: String = "",
    private var studentGrade: String = "",
    private var studentGradeId: String = ""
) :
    BottomSheetDialogFragment() {
    /**
     * Optional: when it is null, a tap still selects the grade and dismisses the sheet, but no one
     * is notified.
     */
    private var callBack: SelectCallback<GradeEntity>? = null
    private lateinit var gradeRecycle: RecyclerView
    private lateinit var ivClose: ImageView
    
    private val grades = arrayListOf<GradeEntity>()

    /**
     * Runs at construction after the constructor properties are assigned, so selectedGradeId below
     * sees the caller's login and grade values; ids run from "1" to "9" in display order.
     */
    init {
        val item = GradeEntity()
        item.grade_name = "一年级"
        item.grade_id = "1"
        grades.add(item)

        val item2 = GradeEntity()
        item2.grade_name = "二年级"
        item2.grade_id = "2"
        grades.add(item2)

        val item3 = GradeEntity()
        item3.grade_name = "三年级"
        item3.grade_id = "3"
        grades.add(item3)

        val item4 = GradeEntity()
        item4.grade_name = "四年级"
        item4.grade_id = "4"
        grades.add(item4)

        val item5 = GradeEntity()
        item5.grade_name = "五年级"
        item5.grade_id = "5"
        grades.add(item5)

        val item6 = GradeEntity()
        item6.grade_name = "六年级"
        item6.grade_id = "6"
        grades.add(item6)

        val item7 = GradeEntity()
        item7.grade_name = "七年级"
        item7.grade_id = "7"
        grades.add(item7)

        val item8 = GradeEntity()
        item8.grade_name = "八年级"
        item8.grade_id = "8"
        grades.add(item8)

        val item9 = GradeEntity()
        item9.grade_name = "九年级"
        item9.grade_id = "9"
        grades.add(item9)
        // Must follow all nine adds, since it only flags entries already in grades.
        selectedGradeId()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder {
            return Builder()
        }
    }


    fun setCallBack(callBack: SelectCallback<GradeEntity>): OnlyChooseGradeDialog {
        this.callBack = callBack
        return this
    }

    /**
     * 按登录状态和会员/学生年级确定默认选中的年级，默认三年级
     */
    fun selectedGradeId() {
        // The chosen id is "3" when not logged in. When logged in, it is the vip id if both vip
        // values are non-empty, otherwise the student id if both student values are non-empty,
        // otherwise still "3". Example: logged in, empty vip values, student id "4" gives "4". An
        // id outside "1" to "9" leaves every entry unflagged.
        var selectGradeId = "3"
        if (!isLogin) {
            selectGradeId = "3"
        } else if (!TextUtils.isEmpty(vipStudentGrade) && !TextUtils.isEmpty(vipStudentGradeId)) {
            selectGradeId = vipStudentGradeId
        } else if (!TextUtils.isEmpty(studentGrade) && !TextUtils.isEmpty(studentGradeId)) {
            selectGradeId = studentGradeId
        }
        for (entity in grades) {
            entity.isTouch = selectGradeId == entity.grade_id
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_learn_choose_grade, container)
        initViews(view)
        setCloseListener()
        return view
    }

    private fun initViews(view: View) {
        // The !! makes a layout lacking gradeRecycle or tvClose fail here, when the view is
        // created.
        gradeRecycle = view.findViewById<RecyclerView>(R.id.gradeRecycle)!!
        ivClose = view.findViewById<ImageView>(R.id.tvClose)!!
        // Three columns lay the nine grades out as three rows.
        gradeRecycle.layoutManager = GridLayoutManager(activity, 3)

        val adapter = GradeItemAdapter()
        adapter.onItemClickListener = GradeClickListener(adapter, this)
        adapter.setNewData(grades)
        gradeRecycle.adapter = adapter
    }

    private fun setCloseListener() {
        // Allows dismissing even after the host has saved its state, without throwing.
        ivClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    class Builder {
        private var isLogin = false
        private var vipStudentGrade = ""
        private var vipStudentGradeId = ""

        private var studentGrade = ""
        private var studentGradeId = ""

        fun setLogin(isLogin: Boolean): Builder {
            this.isLogin = isLogin
            return this
        }

        fun setVipStudentGrade(vipStudentGrade: String): Builder {
            this.vipStudentGrade = vipStudentGrade
            return this
        }

        fun setVipStudentGradeId(vipStudentGradeId: String): Builder {
            this.vipStudentGradeId = vipStudentGradeId
            return this
        }

        fun setStudentGrade(studentGrade: String): Builder {
            this.studentGrade = studentGrade
            return this
        }

        fun setStudentGradeId(studentGradeId: String): Builder {
            this.studentGradeId = studentGradeId
            return this
        }

        /**
         * Any setter that was not called keeps false or an empty string, so the default selection
         * falls back to "3".
         */
        fun build(): OnlyChooseGradeDialog {
            return OnlyChooseGradeDialog(
                isLogin, vipStudentGrade, vipStudentGradeId, studentGrade, studentGradeId
            )
        }
    }

    private class GradeClickListener(
        private val gradeAdapter: GradeItemAdapter,
        private val dialog: OnlyChooseGradeDialog
    ) :
        BaseQuickAdapter.OnItemClickListener {
        /**
         * i is the tapped position, used to read the item from both the stored adapter and the
         * adapter argument.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
            gradeAdapter.selectGrade(gradeAdapter.getItem(i)?.grade_id)
            if (dialog.callBack != null) {
                dialog.callBack!!.onSelected(adapter!!.getItem(i) as GradeEntity)
            }
            // Dismisses on every tap, whether or not a callback is set.
            dialog.dismissAllowingStateLoss()
        }
    }
}
