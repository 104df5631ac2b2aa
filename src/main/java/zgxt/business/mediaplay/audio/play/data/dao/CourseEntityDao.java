/*
 * Reads and writes CourseEntity rows for greenDAO: Properties lists the twelve columns in order,
 * values() gives an entity's fields in that same order, and both bindValues overloads bind them by
 * position. readEntity reads the columns back from a cursor at a given offset, and inserts copy
 * the new row id into the entity. Properties, values() and readEntity must keep the same column
 * order, or writes and reads stop lining up.
 */
package zgxt.business.mediaplay.audio.play.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import service.database.DaoSession;

import uniform.custom.bean.CourseEntity;

/**
 * Maps CourseEntity to the table "CourseEntity", with a Long key stored in the "_id" column.
 */
public class CourseEntityDao extends AbstractDao<CourseEntity, Long> {

    public static final String TABLENAME = "CourseEntity";

    public CourseEntityDao(DaoConfig config) {
        super(config);
    }

    public CourseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Ordinals are cursor offsets; ordinal + 1 is the bind index.
     */
    public static class Properties {
        /**
         * Id is the key property and maps to the "_id" column; several fields use other column
         * names, such as courseId in "kid" and sortby in "order".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "uid");
        public final static Property StuId = new Property(2, String.class, "stuId", false, "stuid");
        public final static Property CourseId = new Property(3, String.class, "courseId", false, "kid");
        public final static Property ChapterId = new Property(4, String.class, "chapterId", false, "cid");
        public final static Property CourseName = new Property(5, String.class, "courseName", false, "title");
        public final static Property CoverUrl = new Property(6, String.class, "coverUrl", false, "pic");
        public final static Property CourseType = new Property(7, String.class, "courseType", false, "fm_type");
        public final static Property Totalnum = new Property(8, int.class, "totalnum", false, "totalnum");
        public final static Property Introduce = new Property(9, String.class, "introduce", false, "introduce");
        public final static Property ReadReason = new Property(10, String.class, "readReason", false, "read_reason");
        public final static Property Sortby = new Property(11, int.class, "sortby", false, "order");
    }

    /**
     * Field order matches the Properties ordinals; the two int fields are widened to long so they
     * bind as Long, and every other entry is a String or null.
     */
    private static Object[] values(CourseEntity e) {
        return new Object[]{e.getId(), e.getUid(), e.getStuId(), e.getCourseId(), e.getChapterId(), e.getCourseName(),
                e.getCoverUrl(), e.getCourseType(), (long) e.getTotalnum(), e.getIntroduce(), e.getReadReason(), (long) e.getSortby()};
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CourseEntity entity) {
        // Clearing first leaves any null field unbound, so it is stored as NULL and not as the
        // previous row's value.
        stmt.clearBindings();
        Object[] v = values(entity);
        for (int i = 0; i < v.length; i++) {
            // The bind index is position + 1: uid at array index 1 binds to parameter 2.
            if (v[i] instanceof Long) stmt.bindLong(i + 1, (Long) v[i]);
            else if (v[i] != null) stmt.bindString(i + 1, (String) v[i]);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CourseEntity entity) {
        stmt.clearBindings();
        Object[] v = values(entity);
        for (int i = 0; i < v.length; i++) {
            if (v[i] instanceof Long) stmt.bindLong(i + 1, (Long) v[i]);
            else if (v[i] != null) stmt.bindString(i + 1, (String) v[i]);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null id, which hasKey treats as having no key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    private static String str(Cursor c, int i) {
        return c.isNull(i) ? null : c.getString(i);
    }

    @Override
    public CourseEntity readEntity(Cursor c, int offset) {
        // Arguments follow the column order counted from offset: offset + 8 is totalnum and offset
        // + 11 is sortby, both read as ints; the others are nullable strings.
        return new CourseEntity(readKey(c, offset), str(c, offset + 1), str(c, offset + 2), str(c, offset + 3), str(c, offset + 4),
                str(c, offset + 5), str(c, offset + 6), str(c, offset + 7), c.getInt(offset + 8), str(c, offset + 9),
                str(c, offset + 10), c.getInt(offset + 11));
    }

    @Override
    public void readEntity(Cursor c, CourseEntity entity, int offset) {
        // Reads into a new entity and copies every field across, so the given instance is updated
        // in place with all twelve values.
        CourseEntity e = readEntity(c, offset);
        entity.setId(e.getId());
        entity.setUid(e.getUid());
        entity.setStuId(e.getStuId());
        entity.setCourseId(e.getCourseId());
        entity.setChapterId(e.getChapterId());
        entity.setCourseName(e.getCourseName());
        entity.setCoverUrl(e.getCoverUrl());
        entity.setCourseType(e.getCourseType());
        entity.setTotalnum(e.getTotalnum());
        entity.setIntroduce(e.getIntroduce());
        entity.setReadReason(e.getReadReason());
        entity.setSortby(e.getSortby());
    }

    @Override
    protected final Long updateKeyAfterInsert(CourseEntity entity, long rowId) {
        // The new row id becomes the entity's id, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CourseEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities may be updated in place after they are read.
        return true;
    }
}
