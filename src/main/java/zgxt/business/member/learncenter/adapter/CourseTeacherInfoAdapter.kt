/*
 * Binds teacher records into item_course_teacher rows. convert passes each model, which may be
 * null, to bindTeacher. bindTeacher loads the avatar with the default avatar drawable as the
 * fallback and fills in the name and role text.
 */
package zgxt.business.member.learncenter.adapter

import android.text.TextUtils
import android.widget.ImageView
import component.toolkit.utils.ResourceUtil
import service.imageload.ImageLoader2
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.TeacherIfoModel

class CourseTeacherInfoAdapter() :
        BaseQuickAdapter<TeacherIfoModel, BaseViewHolder>(R.layout.item_course_teacher)  {

    protected override fun convert(helper: BaseViewHolder, item: TeacherIfoModel?) {
        bindTeacher(helper!!,item)
    }

    protected fun bindTeacher(helper: BaseViewHolder, model: TeacherIfoModel?) {
        var view = helper.getView(R.id.iv_item_course_teacher_avatar) as ImageView
        ImageLoader2.getInstance().loadImageWithDrawable(model?.pic,
                ResourceUtil.getDrawable(R.drawable.member_default_avatar), view, true);

        // An empty or null name or role leaves its TextView unchanged, so a recycled row can keep
        // the previous teacher's text.
        if (!TextUtils.isEmpty(model?.name)) {
            helper?.setText(R.id.tv_item_course_teacher_name, model?.name)
        }
        if (!TextUtils.isEmpty(model?.role_name)) {
            helper?.setText(R.id.tv_item_course_teacher_post, model?.role_name)
        }
    }

}
