/*
 * Reads and writes TeacherEntity rows for greenDAO across four columns: the key "_id", then kid,
 * tid and tname. A single bind method serves both statement types, and reading fills an entity in
 * place, with readEntity(cursor, offset) creating an empty one and delegating. Inserts write the
 * new row id back into the entity.
 */
package zgxt.business.mediaplay.audio.play.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import service.database.DaoSession;

import uniform.custom.bean.TeacherEntity;

/**
 * Maps TeacherEntity to the table "TeacherEntity" (a course's teacher), with a Long key in "_id".
 */
public class TeacherEntityDao extends AbstractDao<TeacherEntity, Long> {

    public static final String TABLENAME = "TeacherEntity";

    public TeacherEntityDao(DaoConfig config) {
        super(config);
    }

    public TeacherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, String.class, "courseId", false, "kid");
        public final static Property TeacherId = new Property(2, String.class, "teacherId", false, "tid");
        public final static Property TeacherName = new Property(3, String.class, "teacherName", false, "tname");
    }

    /**
     * Parameter indexes 1 to 4 are the Properties ordinals plus one; null fields stay unbound
     * after clearBindings and are stored as NULL.
     */
    private static void bind(DatabaseStatement stmt, TeacherEntity e) {
        stmt.clearBindings();
        if (e.getId() != null) stmt.bindLong(1, e.getId());
        if (e.courseId != null) stmt.bindString(2, e.courseId);
        if (e.teacherId != null) stmt.bindString(3, e.teacherId);
        if (e.teacherName != null) stmt.bindString(4, e.teacherName);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, TeacherEntity entity) {
        bind(stmt, entity);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TeacherEntity entity) {
        // Wraps the platform statement in greenDAO's StandardDatabaseStatement, so both overloads
        // share bind.
        bind(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TeacherEntity readEntity(Cursor cursor, int offset) {
        TeacherEntity entity = new TeacherEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor c, TeacherEntity entity, int offset) {
        entity.setId(readKey(c, offset));
        // Offsets match Properties: offset + 1 is kid, offset + 2 is tid and offset + 3 is tname,
        // each null when the column is NULL.
        entity.courseId = c.isNull(offset + 1) ? null : c.getString(offset + 1);
        entity.teacherId = c.isNull(offset + 2) ? null : c.getString(offset + 2);
        entity.teacherName = c.isNull(offset + 3) ? null : c.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(TeacherEntity entity, long rowId) {
        // The insert's row id becomes the entity's id, so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeacherEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TeacherEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
