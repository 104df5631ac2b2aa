/*
 * Maps ChapterEntity objects to and from rows of the ChapterEntity table for greenDAO, with a Long
 * primary key in the _id column. Properties fixes the ordinal and column name of each of the
 * fourteen fields. The bind methods write fields into a statement at ordinal plus one, and the
 * read methods pull them back from a cursor at offset plus ordinal, so all three must keep the
 * same order. After an insert, greenDAO passes the new row id to updateKeyAfterInsert, which
 * stores it in the entity so later updates and deletes can find that row.
 */
package zgxt.business.mediaplay.audio.play.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import service.database.DaoSession;

import uniform.custom.bean.ChapterEntity;

public class ChapterEntityDao extends AbstractDao<ChapterEntity, Long> {

    public static final String TABLENAME = "ChapterEntity";

    public ChapterEntityDao(DaoConfig config)
    {
        super(config);
    }

    /**
     * Session-aware constructor; the other form takes only the DaoConfig and links the DAO to no
     * DaoSession.
     */
    public ChapterEntityDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }


    /**
     * Properties of entity ChapterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties
    {
        /**
         * Ordinal 0 is the primary key (fourth argument true) stored in column _id. For every
         * property the ordinal is the cursor offset read in readEntity, and the ordinal plus one
         * is the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "uid");
        public final static Property StuId = new Property(2, String.class, "stuId", false, "stuid");

        /**
         * From here on, field names and column names differ: mKId lives in column kid, mCId in
         * cid, mCName in title and mPhotoUrl in pic. Queries therefore go through these constants
         * rather than raw field names.
         */
        public final static Property MKId = new Property(3, String.class, "mKId", false, "kid");
        public final static Property MCId = new Property(4, String.class, "mCId", false, "cid");
        public final static Property MCName = new Property(5, String.class, "mCName", false, "title");
        public final static Property MPhotoUrl = new Property(6, String.class, "mPhotoUrl", false, "pic");
        public final static Property MAudioUrl = new Property(7, String.class, "mAudioUrl", false, "url");
        public final static Property MAudio_id = new Property(8, String.class, "mAudio_id", false, "audio_id");
        /**
         * The last five properties are primitives, so they are never null in the entity and are
         * always bound.
         */
        public final static Property MAudioDuration = new Property(9, int.class, "mAudioDuration", false, "duration");
        public final static Property AudioSize = new Property(10, long.class, "audioSize", false, "size");
        public final static Property Trial = new Property(11, int.class, "trial", false, "is_trial");
        public final static Property AuditionTime = new Property(12, int.class, "auditionTime", false, "audition_time");
        public final static Property Listenprogress = new Property(13, int.class, "listenprogress", false, "listenprogress");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChapterEntity entity)
    {
        // Raw Android statement path; it writes the same indices as the DatabaseStatement path.
        bindEntityToSqlite(stmt, entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ChapterEntity entity)
    {
        bindEntityToStatement(stmt, entity);
    }

    /**
     * clearBindings comes first because statements are reused across entities; without it, a null
     * field would keep the value bound for the previous entity instead of becoming NULL.
     */
    protected final void bindEntityToStatement(DatabaseStatement stmt, ChapterEntity entity)
    {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so the database picks the key on insert; that row id
        // then comes back through updateKeyAfterInsert.
        if (id != null)
        {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        // Each string field is bound only when non-null; a skipped index stays NULL after
        // clearBindings.
        if (uid != null)
        {
            stmt.bindString(2, uid);
        }

        String stu_id = entity.getStuId();
        if (stu_id != null)
        {
            stmt.bindString(3, stu_id);
        }

        String mkId = entity.getMKId();
        if (mkId != null)
        {
            stmt.bindString(4, mkId);
        }

        String mcId = entity.getMCId();
        if (mcId != null)
        {
            stmt.bindString(5, mcId);
        }

        String mcName = entity.getMCName();
        if (mcName != null)
        {
            stmt.bindString(6, mcName);
        }

        String mPhotoUrl = entity.getMPhotoUrl();
        if (mPhotoUrl != null)
        {
            stmt.bindString(7, mPhotoUrl);
        }

        String mAudioUrl = entity.getMAudioUrl();
        if (mAudioUrl != null)
        {
            stmt.bindString(8, mAudioUrl);
        }

        String mAudio_id = entity.getMAudio_id();
        if (mAudio_id != null)
        {
            stmt.bindString(9, mAudio_id);
        }

        // Primitive fields are bound unconditionally, with int values widened for bindLong. Index
        // 10 holds ordinal 9 (duration), and so on up to index 14 for listenprogress.
        stmt.bindLong(10, entity.getMAudioDuration());
        stmt.bindLong(11, entity.getAudioSize());
        stmt.bindLong(12, entity.getTrial());
        stmt.bindLong(13, entity.getAuditionTime());
        stmt.bindLong(14, entity.getListenprogress());
    }

    /**
     * Same binding as bindEntityToStatement for the SQLiteStatement type; a change to one must be
     * mirrored in the other, or the two write paths would store different columns.
     */
    protected final void bindEntityToSqlite(SQLiteStatement stmt, ChapterEntity entity)
    {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null)
        {
            stmt.bindString(2, uid);
        }

        String stu_id = entity.getStuId();
        if (stu_id != null)
        {
            stmt.bindString(3, stu_id);
        }

        String mkId = entity.getMKId();
        if (mkId != null)
        {
            stmt.bindString(4, mkId);
        }

        String mcId = entity.getMCId();
        if (mcId != null)
        {
            stmt.bindString(5, mcId);
        }

        String mcName = entity.getMCName();
        if (mcName != null)
        {
            stmt.bindString(6, mcName);
        }

        String mPhotoUrl = entity.getMPhotoUrl();
        if (mPhotoUrl != null)
        {
            stmt.bindString(7, mPhotoUrl);
        }

        String mAudioUrl = entity.getMAudioUrl();
        if (mAudioUrl != null)
        {
            stmt.bindString(8, mAudioUrl);
        }

        String mAudio_id = entity.getMAudio_id();
        if (mAudio_id != null)
        {
            stmt.bindString(9, mAudio_id);
        }

        stmt.bindLong(10, entity.getMAudioDuration());
        stmt.bindLong(11, entity.getAudioSize());
        stmt.bindLong(12, entity.getTrial());
        stmt.bindLong(13, entity.getAuditionTime());
        stmt.bindLong(14, entity.getListenprogress());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Long readKey(Cursor cursor, int offset)
    {
        // The key is the first selected column, so it is read at the offset itself.
        return readIdKey(cursor, offset + 0);
    }

    public Long readIdKey(Cursor cursor, int offset)
    {
        // Returns null rather than 0 for a NULL _id, so an unsaved key stays distinguishable from
        // id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterEntity readEntity(Cursor cursor, int offset)
    {
        // Builds a new entity from one cursor row, with the constructor arguments in property
        // order 0 to 13. String columns check isNull first so that NULL becomes null, while
        // primitive columns are read directly. Example: with offset 0, column 5 (title) becomes
        // mCName and column 10 (size) is read with getLong into audioSize.
        ChapterEntity entity = new ChapterEntity( //
                readIdKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),

                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),

                cursor.getInt(offset + 9),
                cursor.getLong(offset + 10),
                cursor.getInt(offset + 11),

                cursor.getInt(offset + 12),
                cursor.getInt(offset + 13)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterEntity entity, int offset)
    {
        // Refreshes an existing entity in place from the row, using the same column order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));

        entity.setMKId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMCId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMCName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMPhotoUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMAudioUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMAudio_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));

        entity.setMAudioDuration(cursor.getInt(offset + 9));
        entity.setAudioSize(cursor.getLong(offset + 10));
        entity.setTrial(cursor.getInt(offset + 11));

        entity.setAuditionTime(cursor.getInt(offset + 12));
        entity.setListenprogress(cursor.getInt(offset + 13));

    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterEntity entity, long rowId)
    {
        // Copies the database row id into the entity so later updates and deletes through this DAO
        // address the inserted row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterEntity entity)
    {
        // A null entity yields a null key instead of a call on null.
        return entity != null ? entity.getId() : null;
    }


    @Override
    public boolean hasKey(ChapterEntity entity)
    {
        // True only once an id has been set, either by the caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable()
    {
        // Returning true lets greenDAO write keys back into entities and refresh them in place
        // through readEntity.
        return true;
    }

}
