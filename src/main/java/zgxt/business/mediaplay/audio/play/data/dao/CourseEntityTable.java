/*
 * Saves and looks up course rows keyed by course id, uid and student id. saveCourse matches on
 * those three values inside asyncSession.runInTx, then inserts a new row or overwrites the matched
 * one by reusing its id. findCourse reads one row by the same three values.
 */
package zgxt.business.mediaplay.audio.play.data.dao;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import service.database.AbstractTable;

import uniform.custom.bean.CourseEntity;

public class CourseEntityTable extends AbstractTable<CourseEntity, Long>
{
    @Override
    protected String indicateRelyOnDb()
    {
        return "zgxt_android.db";
    }

    @Override
    protected Class indicateRelyOnDao()
    {
        return CourseEntityDao.class;
    }

    public void saveCourse(final CourseEntity course)
    {
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                QueryBuilder<CourseEntity> queryBuilder = mDao.queryBuilder();
                CourseEntity queryCourse = queryBuilder
                        .where(CourseEntityDao.Properties.CourseId.eq(course.courseId),
                                CourseEntityDao.Properties.Uid.eq(course.uid), CourseEntityDao.Properties.StuId.eq(course.stuId))
                        .unique();

                if (queryCourse == null)
                {
                    mDao.insert(course);
                }
                else
                {
                    // Taking the matched row's id makes insertOrReplace replace that row, so
                    // saving the same course twice keeps a single row.
                    course.setId(queryCourse.getId());
                    mDao.insertOrReplace(course);
                }
            }
        });
    }

    /**
     * The kid argument is compared with CourseId. The result is null when nothing matches, and
     * unique throws if several rows do.
     */
    public CourseEntity findCourse(String kid, String uid, String stu_id)
    {
        QueryBuilder<CourseEntity> queryBuilder = mDao.queryBuilder()
                .where(CourseEntityDao.Properties.StuId.eq(stu_id), CourseEntityDao.Properties.CourseId.eq(kid),
                        CourseEntityDao.Properties.Uid.eq(uid));
        Query<CourseEntity> build = queryBuilder.build();

        Query<CourseEntity> courseEntityQuery = build
                .forCurrentThread();

        CourseEntity courseEntity = courseEntityQuery.unique();
        return courseEntity;
    }
}
