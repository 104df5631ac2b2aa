/*
 * Forwards course list requests unchanged to the data source given at construction, passing the
 * callback through as is, so results arrive exactly as that source reports them.
 */
package zgxt.business.member.benefits.list.data.repository;

public class BenefitsRepository implements BenefitsDataSource
{
    private BenefitsDataSource benefitsCloudDataSource;


    public BenefitsRepository(BenefitsDataSource benefitsCloudDataSource)
    {
        this.benefitsCloudDataSource = benefitsCloudDataSource;
    }

    @Override
    public void getVideoCourseList(int page, int pagesize, String teachId, GetCourseListCallback getBenefitsCallback)
    {
        benefitsCloudDataSource.getVideoCourseList(page,pagesize, teachId, getBenefitsCallback);
    }
}
