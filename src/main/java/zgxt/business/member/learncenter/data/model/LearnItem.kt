/*
 * A row of a multi-type list: getItemType returns the constructor's type, which is matched against
 * the AccumulateItemType values 1 to 6 to choose the row's view. The payload fields are nullable
 * vars set after construction, so the payload that matches type may still be null.
 */
package zgxt.business.member.learncenter.data.model

import uniform.custom.widget.baserecycleview.entity.MultiItemEntity

import zgxt.business.member.extract.data.model.ArticleItemModel
import zgxt.business.member.extract.data.model.CompositionMaterialsModel
import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel
import zgxt.business.member.synchron.maintab.data.model.LiveModel

data class LearnItem(
        val type: Int,
        val title: String,
        val titleType: Int,
        val module: Int,
        val term: String
) : MultiItemEntity {
    /**
     * The raw numbers stay private here and are exposed through functions. AccumulateItemType
     * copies them as const values so that when branches can use them.
     */
    companion object {
        private const val TYPE_ONE = 1
        private const val TYPE_TWO = 2
        private const val TYPE_THREE = 3
        private const val TYPE_FOUR = 4
        private const val TYPE_FIVE = 5
        private const val TYPE_SIX = 6
        fun typeOne() = TYPE_ONE
        fun typeTwo() = TYPE_TWO
        fun typeThree() = TYPE_THREE
        fun typeFour() = TYPE_FOUR
        fun typeFive() = TYPE_FIVE
        fun typeSix() = TYPE_SIX
    }

    /** Row kinds of the learning tab's lists (the list's view types). */
    object AccumulateItemType {
        const val TITLE = TYPE_ONE
        const val AMERICAN = TYPE_TWO
        const val LIVE = TYPE_THREE
        const val EXERCISE = TYPE_FOUR
        const val UNIT_TEST = TYPE_FIVE
        const val MATERIAL = TYPE_SIX
    }

    /**
     * These are declared in the body, not the constructor, so the generated equals, hashCode and
     * copy ignore them.
     */
    var live: LiveModel.ListBean? = null
    var exercise: ExerciseInfoModel? = null
    var unitTest: CourseUnitTestModel? = null
    var article: ArticleItemModel? = null
    var materials: CompositionMaterialsModel.Materials? = null


    override fun getItemType() =
            type

    /**
     * Prints the name AccumulateModel and only the constructor fields.
     */
    override fun toString() =
            "AccumulateModel(type=$type, title=$title, titleType=$titleType, module=$module, term=$term)"
}
