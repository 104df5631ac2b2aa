/*
 * Serves ExpressionInterface by delegating each call to ExpressionDataSource and returning its
 * result unchanged, holding no state. The home and course-detail results reuse AccumulateHomeModel
 * and CourseDetailModel, the same types AccumulateRepository returns, so a change to those models
 * affects both repositories.
 */
package zgxt.business.member.learncenter.data.reposity

import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel
import zgxt.business.member.extract.data.model.CompositionMaterialsModel
import zgxt.business.member.learncenter.data.datasource.ExpressionDataSource
import zgxt.business.member.learncenter.data.datasource.ExpressionInterface
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

class ExpressionRepository : ExpressionInterface {
    override fun getExpressionHome(): AccumulateHomeModel {
        return ExpressionDataSource.getExpressionHome()
    }

    override fun getWritingCourseDetail(term: String): CourseDetailModel {
        return ExpressionDataSource.getWritingCourseDetail(term)
    }

    override fun getWritingMaterialList(term: String): CompositionMaterialsModel {
        return ExpressionDataSource.getWritingMaterialList(term)
    }

    /**
     * This has the same signature as AccumulateRepository.getVideoInfo, but the lecture id is
     * resolved through ExpressionDataSource instead.
     */
    override fun getVideoInfo(lecture_id: String): VedioInfoModel {
        return ExpressionDataSource.getVideoInfo(lecture_id)
    }

    override fun getWrittingMaterialByUnit(term: String): CompositionByUnitMaterialsModel {
        return ExpressionDataSource.getWrittingMaterialByUnit(term)
    }
}
