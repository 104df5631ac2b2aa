/*
 * Saves teacher rows, one per pair of course id and teacher id. saveTeacher looks for a row with
 * both values inside asyncSession.runInTx, then inserts the teacher or overwrites the matched row
 * by giving the entity that row's id.
 */
package zgxt.business.mediaplay.audio.play.data.dao;

import org.greenrobot.greendao.query.QueryBuilder;

import service.database.AbstractTable;

import uniform.custom.bean.TeacherEntity;

public class TeacherEntityTable extends AbstractTable<TeacherEntity, Long>
{

    @Override
    protected String indicateRelyOnDb()
    {
        return "zgxt_android.db";
    }

    @Override
    protected Class indicateRelyOnDao()
    {
        return TeacherEntityDao.class;
    }

    public void saveTeacher(final TeacherEntity teacher)
    {
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                QueryBuilder<TeacherEntity> queryBuilder = mDao.queryBuilder();
                // Unlike the chapter and course tables, the match uses no uid or student id, so
                // any save with the same course and teacher ids lands on the same row.
                TeacherEntity queryCourse = queryBuilder
                        .where(TeacherEntityDao.Properties.CourseId.eq(teacher.courseId),
                                TeacherEntityDao.Properties.TeacherId.eq(teacher.teacherId))
                        .unique();

                if (queryCourse == null)
                {
                    mDao.insert(teacher);
                }
                else
                {
                    // insertOrReplace then replaces that row with the new values rather than
                    // adding a second one.
                    teacher.setId(queryCourse.getId());
                    mDao.insertOrReplace(teacher);
                }
            }
        });
    }

}
