/*
 * Each openDatabase call must be matched by exactly one closeDatabase; both methods are
 * synchronized, so the count stays consistent across threads.
 */
package service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 可多处共用的 OpenHelper：打开/关闭按引用计数，最后一个使用者关闭时才真正关闭数据库
 */
public abstract class OpenHelperable extends SQLiteOpenHelper {

    private int openCount;
    private SQLiteDatabase database;

    public OpenHelperable(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Example: A opens (count 0 to 1, database opened), B opens (1 to 2, same instance), A
        // closes (back to 1), B closes (0, database closed). A close when the count is already 0
        // is ignored.
        if (openCount++ == 0 || database == null) {
            database = getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0 && --openCount == 0) {
            close();
            database = null;
        }
    }
}
