/*
 * Forwards course and writing-material requests to LearnCenterCourseApi through a stateless class.
 * Each method returns the API result unchanged, with no caching or error handling.
 */
package zgxt.business.member.learncenter.data.repository

import zgxt.business.member.extract.data.model.CompositionByUnitMaterialsModel
import zgxt.business.member.extract.data.model.CompositionMaterialsModel
import zgxt.business.member.learncenter.data.api.LearnCenterCourseApi
import zgxt.business.member.learncenter.data.model.AccumulateHomeModel
import zgxt.business.member.learncenter.data.model.CourseDetailModel
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel

class UnitMaterialGateway {

    /**
     * This shares its name and AccumulateHomeModel result with
     * CourseDataGateway.loadAccumulateHome, but it calls getIndexCourse on LearnCenterCourseApi.
     */
    fun loadAccumulateHome(): AccumulateHomeModel{
        return LearnCenterCourseApi.getIndexCourse()
    }


    fun loadCourseDetail(term: String): CourseDetailModel {
        return LearnCenterCourseApi.getCourseDetail(term)
    }

    fun loadCompositionMaterials(term: String): CompositionMaterialsModel {
        return LearnCenterCourseApi.getWritingMaterials(term)
    }

    fun loadVedioInfo(lecture_id: String): VedioInfoModel{
        return LearnCenterCourseApi.getVideoInfo(lecture_id)
    }

    /**
     * This takes the same term as loadCompositionMaterials, but it calls getUnitWritingMaterials
     * and returns a CompositionByUnitMaterialsModel.
     */
    fun loadCompositionByUnitMaterials(term: String): CompositionByUnitMaterialsModel {
        return LearnCenterCourseApi.getUnitWritingMaterials(term)
    }
}
