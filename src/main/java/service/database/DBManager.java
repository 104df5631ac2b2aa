/*
 * Keeps a name-to-DB map of greenDAO databases in one lazily created singleton. A database is
 * registered in one of two ways: by name and helper class path, which opens it lazily on the first
 * get, or from a SQLiteOpenHelper instance, which opens it at once. Opening builds a DaoMaster
 * over the database, using the database's own version as schema version, plus a DaoSession from
 * it. Both are stored in a DB entry that AbstractTable later reads. close releases the helpers and
 * clears DAO identity scopes but leaves the entries in the map.
 */
package service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Db 管理类，可以处理多数据库、多线程操作
 */

public class DBManager {

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * loading makes that creation thread-safe.
     */
    private static class Holder {
        private static DBManager instance = new DBManager();
    }

    // 数据库名称与数据库映射
    private Map<String, DB> dbs;

    private DBManager() {
        dbs = new HashMap<>();
    }

    /**
     * 获取数据库管理单例
     *
     * @return 返回数据库单例
     */
    public static DBManager getInstance() {
        return Holder.instance;
    }

    /**
     * Only records the helper class path and opens nothing. A name that is already registered
     * keeps its first path, and the later call is ignored.
     */
    public void setDatabase(String dbName, String sqliteOpenHelperPath) {
        DB current = dbs.get(dbName);
        if (current == null) {
            current = new DB();
            current.sqliteOpenHelperPath = sqliteOpenHelperPath;
            dbs.put(dbName, current);
        }
    }
    /**
     * Opens the database immediately, keyed by the helper's database name; if that name is already
     * present, the helper is left unused.
     */
    public void setDatabase(SQLiteOpenHelper sqliteOpenHelper) {
        DB current = dbs.get(sqliteOpenHelper.getDatabaseName());
        if (current == null) {
            get(sqliteOpenHelper);
        }
    }


    /**
     * 获取数据库的映射类
     */
    public synchronized DB get(String dbName) {
        // Returns null for an unregistered name. A registered entry that is not open yet gets
        // opened here; on any failure the error is logged and the unopened entry comes back with
        // null master and session.
        DB current = dbs.get(dbName);
        if (current != null) {
            if (current.master == null) {
                try {
                    Class<OpenHelperable> sqliteOpenHelperClass = OpenHelperable.class;
                    Class openHelper = Class.forName(current.sqliteOpenHelperPath);
                    SQLiteOpenHelper helper;
                    SQLiteDatabase db;
                    // Helpers implementing OpenHelperable are obtained through their static
                    // getInstance(Context) with the application context and are opened by
                    // openDatabase(). Other helpers need a public no-argument constructor and use
                    // getWritableDatabase().
                    if (sqliteOpenHelperClass.isAssignableFrom(openHelper)) {
                        helper = (SQLiteOpenHelper) openHelper
                                .getMethod("getInstance", Context.class)
                                .invoke(null,
                                        App.getInstance().app.getApplicationContext());
                        db = ((OpenHelperable) helper).openDatabase();
                    } else {
                        helper = (SQLiteOpenHelper) openHelper.newInstance();
                        db = helper.getWritableDatabase();
                    }
                    DaoMaster master = new DaoMaster(db, db.getVersion());
                    DaoSession session = master.newSession();
                    // A fresh DB replaces the map entry, so a DB object fetched before this call
                    // keeps its null fields; callers must use the returned one.
                    current = new DB();
                    current.sqliteOpenHelperPath = openHelper.getName();
                    current.master = master;
                    current.session = session;
                    current.helper = helper;
                    dbs.put(dbName, current);
                } catch (Exception e) {
                    LogUtils.e("DBManager", e.getMessage());
                }
            }
        }
        return current;
    }

    /**
     * 获取数据库
     */
    private synchronized DB get(SQLiteOpenHelper sqLiteOpenHelper) {
        DB current = null;
        try {
            SQLiteDatabase db;
            if (sqLiteOpenHelper instanceof OpenHelperable) {
                db = ((OpenHelperable) sqLiteOpenHelper)
                        .openDatabase();
            } else {
                db = sqLiteOpenHelper.getWritableDatabase();
            }
            DaoMaster master = new DaoMaster(db, db.getVersion());
            DaoSession session = master.newSession();
            current = new DB();
            current.master = master;
            current.session = session;
            current.helper = sqLiteOpenHelper;
            dbs.put(sqLiteOpenHelper.getDatabaseName(), current);
        } catch (Exception e) {
            LogUtils.e("DBManager", e.getMessage());
        }
        return current;
    }

    /**
     * 关闭所有的数据库的所有表
     */
    public void close() {
        // Entries stay in the map with master and session set to null, so a later get by name
        // reopens a database that was registered by class path.
        synchronized (this) {
            if (dbs != null) {

                Iterator<Map.Entry<String, DB>> iterator = dbs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, DB> entry = iterator.next();
                    DB db = entry.getValue();
                    if (db != null) {
                        if (db.helper != null) {
                            if (db.helper instanceof OpenHelperable) {
                                ((OpenHelperable) db.helper)
                                        .closeDatabase();
                            } else {
                                try {
                                    db.helper.close();
                                    db.helper = null;
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                        if (db.master != null) {
                            db.master.clear();
                            db.master = null;
                            db.session = null;
                        }
                    }
                }

            }
        }
    }
    /**
     * 数据库相关对象的映射
     */
    public class DB {
        public DaoMaster master;
        public DaoSession session;
        public SQLiteOpenHelper helper;
        public String sqliteOpenHelperPath;
    }
}
