/*
 * Saves and looks up chapter rows, treating course id, chapter id, uid and student id together as
 * the identity of a chapter. Both save methods query for a matching row, then either insert the
 * entity or reuse the found row's id with insertOrReplace, so a repeat save overwrites rather than
 * duplicates. This work runs inside the runnable given to asyncSession.runInTx. findChapter reads
 * a single row by the same four values.
 */
package zgxt.business.mediaplay.audio.play.data.dao;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import service.database.AbstractTable;

import uniform.custom.bean.ChapterEntity;

public class ChapterEntityTable extends AbstractTable<ChapterEntity, Long>
{

    /**
     * Returns the same database file name as the course and teacher tables; indicateRelyOnDao
     * names the DAO class for this table.
     */
    @Override
    protected String indicateRelyOnDb()
    {
        return "zgxt_android.db";
    }

    @Override
    protected Class indicateRelyOnDao()
    {
        return ChapterEntityDao.class;
    }

    /**
     * The lookup uses the kid argument, while the stored kid column comes from each entity's own
     * mKId, which this method leaves unchanged. An empty list writes nothing.
     */
    public void saveAll(final String kid, final List<ChapterEntity> entities)
    {
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                for (ChapterEntity entity : entities)
                {

                    QueryBuilder<ChapterEntity> queryBuilder = mDao.queryBuilder();
                    // unique returns null when no row matches and throws when more than one does,
                    // so the four match values are expected to identify at most one row.
                    ChapterEntity chapter = queryBuilder
                            .where(ChapterEntityDao.Properties.MKId.eq(kid),
                                    ChapterEntityDao.Properties.MCId.eq(entity.mCId),
                                    ChapterEntityDao.Properties.Uid.eq(entity.uid),
                                    ChapterEntityDao.Properties.StuId.eq(entity.stuId))
                            .unique();

                    if (chapter == null)
                    {
                        mDao.insert(entity);
                    }
                    else
                    {
                        // Example: a stored row with _id 7 matches, so the incoming entity's id
                        // becomes 7 and insertOrReplace overwrites row 7 instead of adding a row.
                        entity.setId(chapter.getId());
                        mDao.insertOrReplace(entity);
                    }
                }
            }
        });
    }

    /**
     * Single-entity form of saveAll, with the same four-value match and the same overwrite rule.
     */
    public void saveOne(final String kid, final ChapterEntity chapter_local)
    {
        asyncSession.runInTx(new Runnable()
        {
            @Override
            public void run()
            {
                QueryBuilder<ChapterEntity> queryBuilder = mDao.queryBuilder();
                ChapterEntity chapter = queryBuilder
                        .where(ChapterEntityDao.Properties.MKId.eq(kid),
                                ChapterEntityDao.Properties.MCId.eq(chapter_local.mCId),
                                ChapterEntityDao.Properties.Uid.eq(chapter_local.uid),
                                ChapterEntityDao.Properties.StuId.eq(chapter_local.stuId))
                        .unique();

                if (chapter == null)
                {
                    mDao.insert(chapter_local);
                }
                else
                {
                    chapter_local.setId(chapter.getId());
                    mDao.insertOrReplace(chapter_local);
                }
            }
        });
    }

    /**
     * Returns null when no chapter matches the four values. forCurrentThread gives a query
     * instance bound to the calling thread.
     */
    public ChapterEntity findChapter(String kid, String chap_id, String uid, String stu_id)
    {
        QueryBuilder<ChapterEntity> queryBuilder = mDao.queryBuilder()
                .where(ChapterEntityDao.Properties.StuId.eq(stu_id), ChapterEntityDao.Properties.MCId.eq(chap_id),
                        ChapterEntityDao.Properties.MKId.eq(kid), ChapterEntityDao.Properties.Uid.eq(uid));
        Query<ChapterEntity> build = queryBuilder.build();

        Query<ChapterEntity> chapterEntityQuery = build
                .forCurrentThread();

        ChapterEntity chapterEntity = chapterEntityQuery.unique();
        return chapterEntity;
    }

}
