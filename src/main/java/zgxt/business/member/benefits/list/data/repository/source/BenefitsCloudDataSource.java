/*
 * Adapts the network interface to the repository contract by forwarding each request with the same
 * arguments and relaying the network callback's result or error to the repository-level callback.
 */
package zgxt.business.member.benefits.list.data.repository.source;

import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;
import zgxt.business.member.benefits.list.data.net.RestApi;
import zgxt.business.member.benefits.list.data.repository.BenefitsDataSource;

public class BenefitsCloudDataSource implements BenefitsDataSource
{

    private final RestApi restApi;

    public BenefitsCloudDataSource(RestApi restApi)
    {
        this.restApi = restApi;
    }

    @Override
    public void getVideoCourseList(int page, int pagesize, String teachId, final GetCourseListCallback getCourseListCallback)
    {
        // An adapter callback is always created, so the network layer gets a non-null callback
        // even when the caller passed null; the null checks inside it then drop the result.
        restApi.getVideoCourseList(page,pagesize, teachId, new RestApi.GetCourseListCallback()
        {
            @Override
            public void onResultOk(VideoCourseListEntity videoCourseListEntity)
            {
                if (getCourseListCallback != null)
                {
                    getCourseListCallback.onResultOk(videoCourseListEntity);
                }
            }

            @Override
            public void onError(Exception exception)
            {
                if (getCourseListCallback != null)
                {
                    getCourseListCallback.onError(exception);
                }
            }
        });
    }
}
