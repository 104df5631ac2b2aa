/*
 * Describes one row of a mixed list. Its type picks the row kind from the companion constants, and
 * nullable bean fields carry the data for that kind of row.
 */
package zgxt.business.member.learncenter.data.model

import uniform.custom.widget.baserecycleview.entity.MultiItemEntity
import zgxt.business.member.extract.data.model.ArticleItemModel
import zgxt.business.member.extract.data.model.CompositionMaterialsModel
import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel
import zgxt.business.member.synchron.maintab.data.model.LiveModel

data class AccumulateModel(var type: Int, var title: String, var titleType: Int, var module: Int, var term: String)
    : MultiItemEntity {

    var liveBean: LiveModel.ListBean? = null

    var americanBean: ArticleItemModel? = null

    var materialBean: CompositionMaterialsModel.Materials? = null

    var testBean: ExerciseInfoModel? = null

    var testContentBean: CourseUnitTestModel? = null


    /**
     * Returns the constructor's type, so the multi-item adapter picks the row layout from it.
     */
    override fun getItemType() = type

    // 列表条目类型
    companion object {
        /**
         * Row kinds reported by getItemType; the values must stay distinct, because rows are told
         * apart only by this number.
         */
        val TITLE = 1
        val AMERICAN = 2
        val LIVE = 3
        val UNIT_TEST = 4
        val UNIT_TEST_CONTENT = 5
        val MATERIAL = 6
    }

}
