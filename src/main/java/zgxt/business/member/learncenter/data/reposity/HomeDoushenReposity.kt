/*
 * Implements HomeDoushenInterface by forwarding each call to HomeDoushemDataSource and returning
 * what it gives back, without caching or transforming it. No fields are kept, so the calls have no
 * required order.
 */
package zgxt.business.member.learncenter.data.reposity

import zgxt.business.member.learncenter.data.datasource.HomeDoushemDataSource
import zgxt.business.member.learncenter.data.datasource.HomeDoushenInterface
import zgxt.business.member.learncenter.data.model.BannerInfoModel
import zgxt.business.member.learncenter.data.model.BeautifulArticleModel
import zgxt.business.member.learncenter.data.model.DayLearnModel
import zgxt.business.member.learncenter.data.model.HomeDoushenCommentModel
import zgxt.business.member.learncenter.data.model.HomePageV2Model
import zgxt.business.member.learncenter.data.model.PraiseModel

class HomeDoushenReposity : HomeDoushenInterface {
    /**
     * The four arguments go to homeRecommendList in the same order. student_no and uid are both
     * strings, so the compiler will not catch them being swapped.
     */
    override fun homeRecommendList(
        page: Int,
        pagesize: Int,
        student_no: String,
        uid: String
    ): HomeDoushenCommentModel {
        return HomeDoushemDataSource.homeRecommendList(page, pagesize, student_no, uid)
    }

    override fun HomePageV2(): HomePageV2Model {
        return HomeDoushemDataSource.HomePageV2()
    }

    /**
     * Returns the data source's list reference directly, and this class adds no empty-list or null
     * handling.
     */
    override fun DayLearnInfo(): List<DayLearnModel> {
        return HomeDoushemDataSource.DayLearnInfo()
    }

    override fun BeautifulArticleInfo(): BeautifulArticleModel {
        return HomeDoushemDataSource.BeautifulArticleInfo()
    }

    override fun bannerInfo(): BannerInfoModel {
        return HomeDoushemDataSource.bannerInfo()
    }

    override fun getShareData() {

    }

    override fun requestPracticeLike(
        practice_writing_id: String,
        type: String,
        uid: String
    ): PraiseModel {
        return HomeDoushemDataSource.requestPracticeLike(practice_writing_id, type, uid)
    }
}
