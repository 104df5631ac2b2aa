/*
 * Declares the lookups ExpressionDataSource makes; each sends the passport token and returns its
 * parsed model directly; getExpressionHome sends no common parameters.
 */
package zgxt.business.member.learncenter.data.datasource

import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel
import zgxt.business.member.extract.data.model.CompositionMaterialsModel
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

interface ExpressionInterface {
    fun getExpressionHome(): AccumulateHomeModel

    /**
     * The term is sent unchanged under the key term, as getWritingMaterialList and
     * getWrittingMaterialByUnit also do.
     */
    fun getWritingCourseDetail(term: String): CourseDetailModel

    fun getWritingMaterialList(term: String): CompositionMaterialsModel

    /**
     * The lecture_id goes under that same key to a course path outside the v2 ones.
     */
    fun getVideoInfo( lecture_id: String): VedioInfoModel

    fun getWrittingMaterialByUnit(term: String): CompositionByUnitMaterialsModel
}
