/*
 * Binds TaskModel items into the item_task row layout. convert hands each item to bindTask, which
 * skips a null model and loads the picture if present. It then shows either an unpublished row
 * carrying only the message, or the normal row with the title, the status text and optional time
 * tips.
 */
package zgxt.business.member.learncenter.adapter

import android.text.TextUtils
import android.widget.ImageView
import component.toolkit.utils.ResourceUtil
import service.imageload.ImageLoader2
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder
import zgxt.business.member.R
import zgxt.business.member.learncenter.data.model.TaskModel

class WeekTaskAdapter : BaseQuickAdapter<TaskModel, BaseViewHolder>(R.layout.item_task) {

    override fun convert(helper: BaseViewHolder, item: TaskModel?) {
        bindTask(helper, item)
    }

    /**
     * Rows are reused, so visibility is set on every path. An empty name, or a status other than 0
     * or 1, leaves the previous title, status text, color or completed icon untouched.
     */
    protected open fun bindTask(helper: BaseViewHolder, model: TaskModel?) {
        model?.let {
            val ivTask = helper.getView(R.id.iv_item_task) as ImageView
            if (!TextUtils.isEmpty(model?.pic)) {
                // Loads the image with rounded corners into ivTask. When pic is empty no load
                // happens, and the old image stays.
                ImageLoader2.getInstance().loadImageWithCorners(mContext,model?.pic, 1, ivTask, 4, false, true, false, true)
            }

            //显示未发布的状态，隐藏其他内容
            if (!TextUtils.isEmpty(model?.msg)) {
                // A non-empty msg wins over status, so a task carrying both shows only the
                // message.
                helper.setText(R.id.tv_item_task_unpublished, model?.msg)
                helper.setVisible(R.id.tv_item_task_unpublished, true)
                helper.setVisible(R.id.iv_task_completed, false)
                helper.setVisible(R.id.tv_item_task_title, false)
                helper.setVisible(R.id.tv_item_task_state, false)
                helper.setVisible(R.id.tv_item_task_estimated_time, false)
            } else {
                helper.setVisible(R.id.tv_item_task_unpublished, false)
                helper.setVisible(R.id.tv_item_task_title, true)
                helper.setVisible(R.id.tv_item_task_state, true)
                // Status 0 hides the completed icon and shows the unfinished string. Status 1
                // shows the icon and the completed string.
                when (model?.status) {
                    0-> {
                        helper.setVisible(R.id.iv_task_completed, false)
                        helper.setText(R.id.tv_item_task_state, ResourceUtil.getString(R.string.str_learn_unfinished))
                        //设置字体颜色
                        helper.setTextColor(R.id.tv_item_task_state,  ResourceUtil.getColor(R.color.color_ff985e))
                    }
                    1 -> {
                        helper.setVisible(R.id.iv_task_completed, true)
                        helper.setText(R.id.tv_item_task_state, ResourceUtil.getString(R.string.str_learn_completed))
                        helper.setTextColor(R.id.tv_item_task_state,  ResourceUtil.getColor(R.color.color_72C275))
                    }
                }
                if (!TextUtils.isEmpty(model?.name)) {
                    helper.setText(R.id.tv_item_task_title, model?.name)
                }
                // 设置任务时间
                if (!TextUtils.isEmpty(model?.task_tips)) {
                    // Tips of "15 min" become " | 15 min". With no tips the field is hidden, so no
                    // separator is shown alone.
                    helper.setText(R.id.tv_item_task_estimated_time, " | " + model?.task_tips)
                    helper.setVisible(R.id.tv_item_task_estimated_time, true)
                } else {
                    helper.setVisible(R.id.tv_item_task_estimated_time, false)
                }
            }
        }
    }
}
