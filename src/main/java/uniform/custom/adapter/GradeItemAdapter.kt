/*
 * Lists grade chips in a RecyclerView and highlights the selected ones. Each item's isTouch flag
 * picks the background and text colour in bindGrade. selectGrade rewrites those flags and redraws
 * the whole list.
 */
package uniform.custom.adapter

import uniform.custom.R
import uniform.custom.bean.GradeEntity
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder

class GradeItemAdapter :  BaseQuickAdapter<GradeEntity, BaseViewHolder>(R.layout.item_learn_grade_view) {
    override fun convert(helper: BaseViewHolder, item: GradeEntity) {
            bindGrade(helper,item)
        }

    protected fun bindGrade(helper: BaseViewHolder, item: GradeEntity) {
        helper.setText(R.id.tv_grade, item.grade_name)
        // Selected items get the tinted background and darker text. Unselected items get the grey
        // pair. Both branches set both properties so recycled views never keep a previous row's
        // look.
        if (item.isTouch) {
            helper.setBackgroundRes(R.id.conRoot,R.drawable.shape_solid_ece4fc_r18)
            helper.setTextColor(R.id.tv_grade,mContext.getResources().getColor(R.color.color_6159A0))
        } else {
            helper.setBackgroundRes(R.id.conRoot,R.drawable.shape_f9f9f9_c18)
            helper.setTextColor(R.id.tv_grade,mContext.getResources().getColor(R.color.color_666666))

        }
    }

    /**
     * For example, with grade_ids "1" and "2", selectGrade("2") highlights only the second item
     * and clears the first.
     */
    fun selectGrade(gradeId: String?) {
        // Null leaves the selection as it is. Otherwise only items whose grade_id equals gradeId
        // are selected, and no match clears every item.
        if (gradeId != null) {
            for (gradeBean in data) {
                gradeBean.isTouch = gradeId == gradeBean.grade_id
            }
            notifyDataSetChanged()
        }
    }
}
