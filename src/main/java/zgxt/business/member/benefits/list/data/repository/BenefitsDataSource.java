/*
 * Repository-level contract for the paged course list request, with a callback type separate from
 * the network layer's, so adapters relay results between the two.
 */
package zgxt.business.member.benefits.list.data.repository;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;

public interface BenefitsDataSource
{
    void getVideoCourseList(int pageIndex, int pageSize, String teachId, BenefitsDataSource.GetCourseListCallback getBenefitsCallback);

    interface GetCourseListCallback
    {
        void onResultOk(VideoCourseListEntity videoCourseListEntity);

        void onError(Exception exception);

    }
}
