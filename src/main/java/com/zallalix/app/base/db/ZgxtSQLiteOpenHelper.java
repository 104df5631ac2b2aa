/*
 * Provides the single SQLite helper for the "zgxt_android.db" file at schema version 2. When the
 * file is first created, onCreate builds three tables for chapters, courses and teachers, each
 * with an autoincrement _id and mostly text columns. Each CREATE statement is wrapped so that a
 * failing one is only logged and does not stop the others. Opening a database that is at version 1
 * or 2 runs onUpgrade, which adds the audition_time column to ChapterEntity and prints any
 * exception instead of throwing. Callers go through getInstance, because the constructor is
 * private, so they all share one helper.
 */
package com.zallalix.app.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import component.toolkit.utils.LogUtils;

import service.database.OpenHelperable;

/**
 * 数据库创建，升级
 */

public class ZgxtSQLiteOpenHelper extends OpenHelperable {

    public static final String DB_NAME = "zgxt_android.db";

    /**
     * Passed to the superclass as the schema version. Raising it makes the framework call
     * onUpgrade with the version stored in the file.
     */
    private static final int DB_VERSION = 2;

    /**
     * Named schema versions that onUpgrade compares oldVersion against.
     */
    public static final int DB_VERSION_1 = 1;
    public static final int DB_VERSION_2 = 2;

    /**
     * volatile so that a helper published by getInstance is seen fully built by every thread.
     */
    private static volatile ZgxtSQLiteOpenHelper sqLiteOpenHelper;

    private ZgxtSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * synchronized so two first-time callers cannot build two helpers. Only the context from the
     * first call is kept, and later contexts are ignored.
     */
    public synchronized static ZgxtSQLiteOpenHelper getInstance(Context context) {
        if (sqLiteOpenHelper == null) {
            sqLiteOpenHelper = new ZgxtSQLiteOpenHelper(context);
        }
        return sqLiteOpenHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createChapterEntityTable(db, true);
        createCourseEntityTable(db, true);
        createTeacherEntityTable(db, true);
    }

    private void createTeacherEntityTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so running this against a file that already has the
        // table is a no-op rather than an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        try {
            db.execSQL("CREATE TABLE " + constraint + "\"TeacherEntity\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"kid\" TEXT," + // 1: kid
                    "\"tid\" TEXT," + // 2: tid
                    "\"tname\" TEXT," + // 3: tname
                    "\"tpic\" TEXT," + // 4: tpic
                    "\"tdesc\" TEXT"  + //5: tdesc
                    ");");
        } catch (Exception e) {
            LogUtils.d("createTeacherEntityTable ..: " + e);
            e.printStackTrace();
        }
    }

    private void createCourseEntityTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        try {
            // Column names are double-quoted, which lets the column "order" use a word that SQL
            // reserves as a keyword.
            db.execSQL("CREATE TABLE " + constraint + "\"CourseEntity\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                    "\"uid\" TEXT," + // 1: uid
                    "\"stuid\" TEXT," + // 2: stuid
                    "\"kid\" TEXT," + // 3: kid
                    "\"cid\" TEXT," + // 4: cid
                    "\"title\" TEXT," + // 5: title
                    "\"pic\" TEXT," + // 6: pic
                    "\"fm_type\" TEXT," + // 7: fm_type
                    "\"totalnum\" INTEGER NOT NULL ," + // 8: totalnum
                    "\"introduce\" TEXT," + // 9: introduce
                    "\"read_reason\" TEXT," + // 10: read_reason
                    "\"order\" INTEGER NOT NULL " + // 11: order
                    ");");
        } catch (Exception e) {
            LogUtils.d("createCourseEntityTable ..: " + e);
            e.printStackTrace();
        }
    }

    private void createChapterEntityTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        try {
            // Fresh installs get audition_time as INTEGER NOT NULL here, while ver1To2 adds it to
            // older files as a plain integer column.
            db.execSQL("CREATE TABLE " + constraint + "\"ChapterEntity\" (" +
                    "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                    "\"uid\" TEXT," + // 1: uid
                    "\"stuid\" TEXT," + // 2: stuid
                    "\"kid\" TEXT," + // 3: kid
                    "\"cid\" TEXT," + // 4: cid
                    "\"title\" TEXT," + // 5: title
                    "\"pic\" TEXT," + // 6: pic
                    "\"url\" TEXT," + // 7: url
                    "\"audio_id\" TEXT," + // 8: audio_id
                    "\"duration\" INTEGER NOT NULL ," + // 9: duration
                    "\"size\" INTEGER NOT NULL ," + // 10: size
                    "\"is_trial\" INTEGER NOT NULL ," + // 11: is_trial
                    "\"audition_time\" INTEGER NOT NULL ," +//12  试听时间
                    "\"listenprogress\" INTEGER NOT NULL " + // 13: listenprogress
                    ");");
        } catch (Exception e) {
            LogUtils.d("createChapterEntityTable ..: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any oldVersion up to 2 takes this branch. For example, a file at version 1 opened by
        // version 2 code gets the new column.
        if (oldVersion <= DB_VERSION_2){
            try {
                ver1To2(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void ver1To2(SQLiteDatabase db){
        // ALTER TABLE ADD COLUMN without a default leaves the new column NULL in rows that already
        // exist.
        db.execSQL("alter table ChapterEntity add column audition_time integer");
    }
}
