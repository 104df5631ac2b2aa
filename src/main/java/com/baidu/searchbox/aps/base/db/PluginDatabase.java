/*
 * Stores plugin records in one SQLite table named plugin, where a package can have several rows
 * told apart by the type column, and converts rows to and from PluginInfo. getInstance must be
 * called first: it creates the shared open helper and the single-thread executor that the other
 * methods use. Reads run on the caller's thread against the readable database and turn cursor rows
 * into objects through readCursor. Writes are DbTask subclasses. Each public write method either
 * runs its task at once on the caller's thread against the writable database or queues it on the
 * executor, and the task's onTransaction builds its values with toContentValues or
 * toBriefContentValues.
 */
package com.baidu.searchbox.aps.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PluginDatabase {
	
	/**
	 * Each constant's name() is used as the column name in SQL and ContentValues, so renaming a
	 * constant renames the column and no longer matches tables already created on disk; the
	 * constant order has no effect, since buildCreateTableSql lists the columns itself.
	 */
	public enum PluginColumn {
		_id, package_name, name, description, update_version, icon_url, 
		download_url, removable, visible, version, signature, install_tip,
		behavior, type, accessable, enable, invoke_methods, dependence,
		max_cache, full_apk_md5, patch_url, patch_md5, apk_size, 
		realtime_upload, broken, need_remove, cmd_list;
		/**
		 * Table name shared by the CREATE statement, every query, and every insert, update and
		 * delete below.
		 */
		public static final String TABLE_NAME = "plugin";
	}
	
	/**
	 * Opens the database file named in getInstance and creates the plugin table when that file is
	 * first created.
	 */
	public static final class PluginDbHelper extends SQLiteOpenHelper {
		public PluginDbHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}
		
		private void createTables(SQLiteDatabase db) {
			db.execSQL(buildCreateTableSql());
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}

	}
	
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads, together with the executor and helper writes that come before it.
	 */
	private static volatile PluginDatabase instance;
	/**
	 * Single-thread executor created in getInstance; runAsync hands it every queued task, so those
	 * run one at a time in submission order, off the caller's thread.
	 */
	private static Executor executor;
	/**
	 * Shared open helper, static and package-visible; it is set by getInstance and must exist
	 * before any query or task runs.
	 */
	static PluginDbHelper helper;
	
	/**
	 * Builds the CREATE TABLE statement. There is no unique constraint on package_name and type,
	 * so SQL does not prevent two rows for the same pair; only UpdatePluginTask checks for an
	 * existing row before inserting.
	 */
	private static String buildCreateTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(PluginColumn.TABLE_NAME).append("(");
		// INTEGER PRIMARY KEY makes _id the SQLite rowid, so it is assigned automatically, since
		// none of the ContentValues built here set it.
		sb.append(PluginColumn._id.name()).append(" INTEGER PRIMARY KEY,");
		sb.append(PluginColumn.package_name.name()).append(" TEXT NOT NULL,");
		sb.append(PluginColumn.name.name()).append(" TEXT,");
		sb.append(PluginColumn.description.name()).append(" TEXT,");
		// SQLite gives the declared type LONG numeric affinity, so whole-number versions are
		// stored as integers and read back with getLong.
		sb.append(PluginColumn.update_version.name()).append(" LONG,");
		sb.append(PluginColumn.icon_url.name()).append(" TEXT,");
		sb.append(PluginColumn.download_url.name()).append(" TEXT,");
		sb.append(PluginColumn.removable.name()).append(" INTEGER,");
		sb.append(PluginColumn.visible.name()).append(" INTEGER,");
		sb.append(PluginColumn.version.name()).append(" LONG,");
		sb.append(PluginColumn.signature.name()).append(" TEXT,");
		sb.append(PluginColumn.behavior.name()).append(" TEXT,");
		sb.append(PluginColumn.install_tip.name()).append(" TEXT,");
		// Column defaults apply only when an insert leaves the column out. toContentValues always
		// writes type, enable, accessable, realtime_upload, broken and need_remove, so of these
		// defaults only max_cache's 10 takes effect for rows inserted here.
		sb.append(PluginColumn.type.name()).append(" INTEGER DEFAULT 0,");
		sb.append(PluginColumn.enable.name()).append(" INTEGER DEFAULT 1,");
		sb.append(PluginColumn.invoke_methods.name()).append(" TEXT,");
		sb.append(PluginColumn.accessable.name()).append(" INTEGER DEFAULT 0,");
		sb.append(PluginColumn.max_cache.name()).append(" INTEGER DEFAULT 10,");
		sb.append(PluginColumn.patch_url.name()).append(" TEXT,");
		sb.append(PluginColumn.patch_md5.name()).append(" TEXT,");
		sb.append(PluginColumn.full_apk_md5.name()).append(" TEXT,");
		sb.append(PluginColumn.dependence.name()).append(" TEXT,");
		sb.append(PluginColumn.apk_size.name()).append(" TEXT,");
		sb.append(PluginColumn.realtime_upload.name()).append(" INTEGER DEFAULT 0,");
		sb.append(PluginColumn.broken.name()).append(" INTEGER DEFAULT 0,");
		sb.append(PluginColumn.need_remove.name()).append(" INTEGER DEFAULT 0,");
		sb.append(PluginColumn.cmd_list.name()).append(" TEXT");
		sb.append(");");
		return sb.toString();
	}
	
	/**
	 * Lazily creates the singleton with double-checked locking. Only the first call's context is
	 * used, and only through getApplicationContext, so passing an Activity does not keep it alive;
	 * later calls ignore the argument.
	 */
	public static PluginDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (PluginDatabase.class) {
				if (instance == null) {
					// Created once, together with the helper, so queued writes from every caller
					// share one background thread.
					executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
					// Database file searchbox_aps.db at schema version 1; SQLiteOpenHelper does
					// not open the file until the first getReadableDatabase or getWritableDatabase
					// call.
					helper = new PluginDbHelper(context.getApplicationContext(), "searchbox_aps.db", 1);
					instance = new PluginDatabase();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Builds the full set of column values for inserts and full updates. Null strings and
	 * out-of-range numbers are left out rather than written, so an insert gets NULL or the column
	 * default for them and an update keeps the stored value; the seven flags and type are always
	 * written.
	 */
	private ContentValues toContentValues(PluginInfo info) {
		ContentValues values = new ContentValues();
		if (info.getPackageName() != null) {
		    values.put(PluginColumn.package_name.name(), info.getPackageName());
		}
		if (info.name != null) {
		    values.put(PluginColumn.name.name(), info.name);
		}
		if (info.description != null) {
		    values.put(PluginColumn.description.name(), info.description);
		}
		// Negative version numbers are treated as unset; 0 is still written.
		if (info.updateVersion >= 0) {
		    values.put(PluginColumn.update_version.name(), info.updateVersion);
		}
		if (info.iconUrl != null) {
		    values.put(PluginColumn.icon_url.name(), info.iconUrl);
		}
		if (info.downloadUrl != null) {
		    values.put(PluginColumn.download_url.name(), info.downloadUrl);
		}
		if (info.version >= 0) {
		    values.put(PluginColumn.version.name(), info.version);
		}
		if (info.signature != null) {
		    values.put(PluginColumn.signature.name(), info.signature);
		}
		if (info.behavior != null) {
		    values.put(PluginColumn.behavior.name(), info.behavior);
		}
		if (info.installTip != null) {
		    values.put(PluginColumn.install_tip.name(), info.installTip);
		}
		if (info.invokeMethods != null) {
		    values.put(PluginColumn.invoke_methods.name(), info.invokeMethods);
		}
		if (info.patchUrl != null) {
		    values.put(PluginColumn.patch_url.name(), info.patchUrl);
		}
		if (info.patchMd5 != null) {
		    values.put(PluginColumn.patch_md5.name(), info.patchMd5);
		}
		if (info.fullApkMd5 != null) {
		    values.put(PluginColumn.full_apk_md5.name(), info.fullApkMd5);
		}
		if (info.dependence != null) {
		    values.put(PluginColumn.dependence.name(), info.dependence);
		}
		if (info.apkSize != null) {
		    values.put(PluginColumn.apk_size.name(), info.apkSize);
		}
		// Only a positive maxCache is written. With maxCache 0, an insert stores the default 10
		// and an update keeps the old value; maxCache 5 is stored as 5.
		if (info.maxCache > 0) {
		    values.put(PluginColumn.max_cache.name(), info.maxCache);
		}
		if (info.cmdList != null) {
		    values.put(PluginColumn.cmd_list.name(), info.cmdList);
		}
		// Booleans are stored as 1 or 0 and always overwrite the stored flag, even on update,
		// because a primitive boolean has no unset state.
		values.put(PluginColumn.accessable.name(), info.accessable ? 1 : 0);
		values.put(PluginColumn.visible.name(), info.visible ? 1 : 0);
		values.put(PluginColumn.removable.name(), info.removable ? 1 : 0);
		values.put(PluginColumn.realtime_upload.name(), info.realtimeUpload ? 1 : 0);
		values.put(PluginColumn.enable.name(), info.enable ? 1 : 0);
		values.put(PluginColumn.broken.name(), info.broken ? 1 : 0);
		values.put(PluginColumn.need_remove.name(), info.needRemove ? 1 : 0);
		// type is always written, including 0; on a full update this matches the type already used
		// in the where clause.
		values.put(PluginColumn.type.name(), info.type);
		return values;
	}
	
	/**
	 * Subset used when updating a type 3 row, or every row of a package: text fields, max_cache and
	 * four display flags. Package, versions, URLs, hashes, signature, type, enable, broken and
	 * need_remove keep their stored values.
	 */
	private ContentValues toBriefContentValues(PluginInfo info) {
	    ContentValues values = new ContentValues();
        if (info.name != null) {
            values.put(PluginColumn.name.name(), info.name);
        }
        if (info.description != null) {
            values.put(PluginColumn.description.name(), info.description);
        }
        if (info.iconUrl != null) {
            values.put(PluginColumn.icon_url.name(), info.iconUrl);
        }
        if (info.installTip != null) {
            values.put(PluginColumn.install_tip.name(), info.installTip);
        }
        if (info.maxCache > 0) {
            values.put(PluginColumn.max_cache.name(), info.maxCache);
        }
        if (info.behavior != null) {
            values.put(PluginColumn.behavior.name(), info.behavior);
        }
        // The four flags are always written, so a brief update sets each one to the caller's
        // boolean even when only text fields were meant to change; callers must pass the current
        // flag values to keep them.
        values.put(PluginColumn.accessable.name(), info.accessable ? 1 : 0);
        values.put(PluginColumn.visible.name(), info.visible ? 1 : 0);
        values.put(PluginColumn.removable.name(), info.removable ? 1 : 0);
        values.put(PluginColumn.realtime_upload.name(), info.realtimeUpload ? 1 : 0);
        return values;
	}
	
	/**
	 * Appends one PluginInfo per row of the cursor to resultList and leaves the list untouched for
	 * an empty cursor. It does not close the cursor; getAllPlugins and getPluginsByPackage close
	 * it after this method returns or throws.
	 */
	private void readCursor(Cursor cursor, List<PluginInfo> resultList) {
		if (DebugUtils.isDebug()) {
			Log.d("PluginControl", "updateQueryPluginList: cursor=" + cursor.toString()
					+ ", resultList=" + resultList.toString());
		}
		if (cursor != null && cursor.getCount() > 0) {
			if (DebugUtils.isDebug()) {
				Log.d("PluginControl", "updateQueryPluginList: cursor.getCount()=" + cursor.getCount());
			}
			// Column indexes are looked up once per cursor; every column is present because both
			// queries select *.
			int pkgIndex = cursor.getColumnIndex(PluginColumn.package_name.name());
			int nameIndex = cursor.getColumnIndex(PluginColumn.name.name());
			int desIndex = cursor.getColumnIndex(PluginColumn.description.name());
			int updateVersionIndex = cursor.getColumnIndex(PluginColumn.update_version.name());
			int iconUrlIndex = cursor.getColumnIndex(PluginColumn.icon_url.name());
			int fileUrlIndex = cursor.getColumnIndex(PluginColumn.download_url.name());
			int cancelableIndex = cursor.getColumnIndex(PluginColumn.removable.name());
			int visibleIndex = cursor.getColumnIndex(PluginColumn.visible.name());
			int versionIndex = cursor.getColumnIndex(PluginColumn.version.name());
			int signatureIndex = cursor.getColumnIndex(PluginColumn.signature.name());
			int installTipIndex = cursor.getColumnIndex(PluginColumn.install_tip.name());
			int behaviorIndex = cursor.getColumnIndex(PluginColumn.behavior.name());
			int typeIndex = cursor.getColumnIndex(PluginColumn.type.name());
			int accessableIndex = cursor.getColumnIndex(PluginColumn.accessable.name());
			int enableIndex = cursor.getColumnIndex(PluginColumn.enable.name());
			int methodsIndex = cursor.getColumnIndex(PluginColumn.invoke_methods.name());
			int dependenceIndex = cursor.getColumnIndex(PluginColumn.dependence.name());
			int maxCacheIndex = cursor.getColumnIndex(PluginColumn.max_cache.name());
			int fullApkMd5Index = cursor.getColumnIndex(PluginColumn.full_apk_md5.name());
			int patchUrlIndex = cursor.getColumnIndex(PluginColumn.patch_url.name());
			int patchMd5Index = cursor.getColumnIndex(PluginColumn.patch_md5.name());
			int apkSizeIndex = cursor.getColumnIndex(PluginColumn.apk_size.name());
			int realtimeUploadIndex = cursor.getColumnIndex(PluginColumn.realtime_upload.name());
			int brokenIndex = cursor.getColumnIndex(PluginColumn.broken.name());
			int needRemoveIndex = cursor.getColumnIndex(PluginColumn.need_remove.name());
			int cmdListIndex = cursor.getColumnIndex(PluginColumn.cmd_list.name());
			
			if (cursor.moveToFirst()) {
				do {
					String pkg = cursor.getString(pkgIndex);
					// Rows with a null or empty package_name are skipped, so the list can gain
					// fewer entries than cursor.getCount().
					if (!TextUtils.isEmpty(pkg)) {
						PluginInfo info = new PluginInfo(pkg);
						info.name = cursor.getString(nameIndex);
						info.description = cursor.getString(desIndex);
						// A NULL numeric column reads as 0 here, so a version left out at insert
						// because it was negative comes back as 0, not as the negative value.
						info.updateVersion = cursor.getLong(updateVersionIndex);
						info.iconUrl = cursor.getString(iconUrlIndex);
						info.downloadUrl = cursor.getString(fileUrlIndex);
						// Only a stored value of 1 reads as true. updatePluginStatus can store
						// other integers, and a broken value of 2, for example, reads back as
						// false.
						info.removable = cursor.getInt(cancelableIndex) == 1;
						info.visible = cursor.getInt(visibleIndex) == 1;
						info.version = cursor.getLong(versionIndex);
						info.signature = cursor.getString(signatureIndex);
						info.installTip = cursor.getString(installTipIndex);
						info.behavior = cursor.getString(behaviorIndex);
						info.type = cursor.getInt(typeIndex);
						info.accessable = cursor.getInt(accessableIndex) == 1;
						info.enable = cursor.getInt(enableIndex) == 1;
						info.invokeMethods = cursor.getString(methodsIndex);
						info.dependence = cursor.getString(dependenceIndex);
						info.maxCache = cursor.getInt(maxCacheIndex);
						info.fullApkMd5 = cursor.getString(fullApkMd5Index);
						info.patchUrl = cursor.getString(patchUrlIndex);
						info.patchMd5 = cursor.getString(patchMd5Index);
						info.apkSize = cursor.getString(apkSizeIndex);
						info.realtimeUpload = cursor.getInt(realtimeUploadIndex) == 1;
						info.broken = cursor.getInt(brokenIndex) == 1;
						info.needRemove = cursor.getInt(needRemoveIndex) == 1;
						info.cmdList = cursor.getString(cmdListIndex);
						resultList.add(info);
					}
				} while (cursor.moveToNext());
			}
		}
	}
	
	/**
	 * Returns an open cursor over every row, or null when the query throws SQLException; the
	 * caller must close a non-null cursor.
	 */
	private Cursor queryAllRows() {
		Cursor cursor = null;
		String sql = "select * from " + PluginColumn.TABLE_NAME;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
		} catch (SQLException e) {
			if (DebugUtils.isDebug()) {
				e.printStackTrace();
			}
		}
		return cursor;
	}
	
	/**
	 * Same contract as queryAllRows, filtered by package_name; pkg is bound as a ? argument rather
	 * than concatenated into the SQL.
	 */
	private Cursor queryByPackage(String pkg) {
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		sb.append("select * from ").append(PluginColumn.TABLE_NAME);
		sb.append(" where ").append(PluginColumn.package_name.name()).append(" = ? ");
		String sql = sb.toString();
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[]{pkg});
		} catch (SQLException e) {
			if (DebugUtils.isDebug()) {
				e.printStackTrace();
			}
		}
		return cursor;
	}
	
	/**
	 * Never returns null. If reading fails midway, the exception is printed only in debug builds
	 * and the rows read so far are returned; the cursor is closed in every case.
	 */
	public List<PluginInfo> getAllPlugins() {
		List<PluginInfo> resultList = new ArrayList<PluginInfo>();
		Cursor cursor = queryAllRows();
		if (cursor != null) {
			try {
				readCursor(cursor, resultList);
			} catch (Exception e) {
				if (DebugUtils.isDebug()) {
					e.printStackTrace();
				}
			} finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e) {
						if (DebugUtils.isDebug()) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return resultList;
	}
	
	public List<PluginInfo> getPluginsByPackage(String pkg) {
		List<PluginInfo> resultList = new ArrayList<PluginInfo>();
		// A null or empty package returns an empty list without touching the database.
		if (TextUtils.isEmpty(pkg)) {
			return resultList;
		}
		Cursor cursor = queryByPackage(pkg);
		if (cursor != null) {
			try {
				readCursor(cursor, resultList);
			} catch (Exception e) {
				if (DebugUtils.isDebug()) {
					e.printStackTrace();
				}
			} finally {
				try {
					cursor.close();
				} catch (Exception e) {
					if (DebugUtils.isDebug()) {
						e.printStackTrace();
					}
				}
			}
		}
		return resultList;
	}
	
	/**
	 * 不需要区分type
	 */
	public boolean savePlugin(PluginInfo info, boolean immediately) {
		// Always inserts a new row, even when a row with the same package and type exists. With
		// immediately true, the insert runs on the caller's thread and its outcome is returned;
		// otherwise it is queued and true is returned whatever happens.
		DbTask task = new AddPluginTask(this, info);
		if (immediately) {
			return this.runSync(task);
		} else {
			this.runAsync(task);
		}
		return true;
	}
	
	/**
	 * 更新插件。必须与包名和type配合使用，因为一个包有多个type插件
	 */
	public boolean updatePlugin(PluginInfo info, boolean immediately) {
	    // Inserts or updates the row matching info's package and type. The return value reflects
	    // the write only when immediately is true; a queued call always reports true.
	    UpdatePluginTask task = new UpdatePluginTask(this, info);
	    if (immediately) {
	        return this.runSync(task);
	    } else {
	        this.runAsync(task);
	    }
	    return true;
	}
	
	/**
	 * 按包名更新该包的所有插件记录
	 */
	public boolean deletePlugin(PluginInfo info, boolean immediately) {
	    // Runs UpdatePackagePluginTask, which gives every row of info's package, of any type, the
	    // brief values from toBriefContentValues and removes no row. When run immediately, it
	    // returns false if no row has that package.
	    UpdatePackagePluginTask task = new UpdatePackagePluginTask(this, info);
	    if (immediately) {
	        return this.runSync(task);
	    } else {
	        this.runAsync(task);
	    }
	    return true;
	}
	
	/**
	 * 根据pkg和type删除插件
	 */
	public boolean updatePluginType(String pkg, int type, boolean immediately) {
	    // When run immediately, it returns false if no row matched; rows of other types for the
	    // same package are left in place.
	    DeletePluginTask task = new DeletePluginTask(this, pkg, type);
	    if (immediately) {
	        return this.runSync(task);
	    } else {
	        this.runAsync(task);
	    }
	    return true;
	}
	
	/**
	 * 更新插件broken和need_remove状态
	 */
	public boolean updatePluginStatus(String pkg, int broken, int needRemove, boolean immediately) {
        // Writes broken and needRemove exactly as given to every row of pkg, whatever its type;
        // readCursor reads them as true only when the stored value is 1. The task constructor
        // takes broken and needRemove before pkg.
        UpdatePluginTypeTask task = new UpdatePluginTypeTask(this, broken, needRemove, pkg);
        if (immediately) {
            return this.runSync(task);
        } else {
            this.runAsync(task);
        }
        return true;
    }
	
	/**
	 * Wraps the task in a DbTaskRunnable and queues it on the single-thread executor, so queued
	 * runnables execute one at a time in the order given; the caller gets no result.
	 */
	public void runAsync(DbTask task) {
		DbTaskRunnable tuple = new DbTaskRunnable(this, task);
		executor.execute(tuple);
	}
	
	/**
	 * Runs the task on the caller's thread against the writable database and returns the task's
	 * success flag. It does not wait for tasks already queued by runAsync, so a synchronous write
	 * can land before earlier asynchronous ones.
	 */
	public boolean runSync(DbTask task) {
		SQLiteDatabase db = helper.getWritableDatabase();
		task.doInTransaction(db);
		return task.isSuccess();
	}
	
	/**
	 *添加插件
	 */
	private static class AddPluginTask extends DbTask {
	    /**
	     * Plain insert of every set value from toContentValues. success is set only when insert
	     * returns a row id, because SQLiteDatabase.insert reports a failed insert as -1.
	     */
	    PluginDatabase db;
	    PluginInfo info;
	    
	    private AddPluginTask(PluginDatabase db, PluginInfo info) {
	        this.db = db;
	        this.info = info;
	    }
	    
	    @Override
	    protected void onTransaction(SQLiteDatabase sqldb) {
	        ContentValues values = db.toContentValues(info);
	        if (DebugUtils.isDebug()) {
                Log.d("PluginControl", "db insert: packageName=" + info.getPackageName()
                        + ", values=" + values.toString());
            }
	        long id = sqldb.insert(PluginColumn.TABLE_NAME, null, values);
	        if (id != -1) {
	            success = true;
	        }
	        // The transaction is marked successful even when the insert failed, so the commit does
	        // not depend on success.
	        sqldb.setTransactionSuccessful();
	    }
	}
	
	
	/**
	 * 添加插件:对于没有该插件,做插入操作
	 */
	private static class UpdatePluginTask extends DbTask {
	    /**
	     * Upsert keyed on package name and type. It first queries for a matching row. If none
	     * exists, it inserts the full values; otherwise types 1 and 2 get a full update and type 3
	     * a brief one. For an existing row of any other type, such as 0, nothing is written and
	     * success is not set here.
	     */
	    PluginDatabase db;
	    PluginInfo info;
	
	    private UpdatePluginTask(PluginDatabase db, PluginInfo info) {
	        this.db = db;
	        this.info = info;
	    }
	
	    @Override
	    protected void onTransaction(SQLiteDatabase sqldb) {
	        String sql = "select * from " + PluginColumn.TABLE_NAME + " where "
	                + PluginColumn.package_name.name() + " = ? "
	                + " and " + PluginColumn.type.name() + " = ?";
	        boolean isExist = false;
	        // type is bound as text; SQLite applies numeric affinity to the bound value when
	        // comparing it with the INTEGER type column, so '2' matches a stored 2.
	        Cursor cursor = sqldb.rawQuery(sql, new String[]{info.getPackageName(), info.type + ""});
	        if (cursor != null && cursor.getCount() != 0) {
	            isExist = true;
	        }
	        ContentValues values;
	        if (isExist) {
	            StringBuilder sb = new StringBuilder(2);
	            sb.append(PluginColumn.package_name.name()).append(" = ? ")
	                    .append(" and ")
	                    .append(PluginColumn.type.name()).append(" = ? ");
	            String whereClause = sb.toString();
	            String[] whereArgs = new String[] {
	                    info.getPackageName(), info.type + ""
	            };
	            int count = 0;
	            // Full update: null strings, negative versions and a non-positive maxCache in info
	            // leave the stored values as they are.
	            if (info.type == 2 || info.type == 1) {
	                values = db.toContentValues(info);
	                count = sqldb.update(PluginColumn.TABLE_NAME, values, whereClause, whereArgs);
	                if (DebugUtils.isDebug()) {
	                    Log.d("PluginControl", "db update: packageName=" + info.getPackageName()
	                            + ", type=" + info.type + ", values=" + values.toString()
	                            + ", count=" + count);
	                }
	            } else if (info.type == 3) {
	                // Type 3 rows take only the brief subset, so this path leaves their versions,
	                // URLs and hashes unchanged.
	                values = db.toBriefContentValues(info);
	                count = sqldb.update(PluginColumn.TABLE_NAME, values, whereClause, whereArgs);
	                if (DebugUtils.isDebug()) {
	                    Log.d("PluginControl", "db update: packageName=" + info.getPackageName()
	                            + ", type=" + info.type + ", values=" + values.toString()
	                            + ", count=" + count);
	                }
	            }
	            // count is the number of rows changed; if duplicate rows exist for the pair, all
	            // of them are updated and count exceeds 1.
	            if (count > 0) {
	                success = true;
	            }
	        } else {
	            values = db.toContentValues(info);
	            if (DebugUtils.isDebug()) {
                    Log.d("PluginControl", "db insert: packageName=" + info.getPackageName()
                            + ", values=" + values.toString());
                }
	            long id = sqldb.insert(PluginColumn.TABLE_NAME, null, values);
	            if (id != -1) {
	                success = true;
	            }
	        }
	        // The cursor is used only for its row count and is closed before the transaction is
	        // marked successful.
	        if (cursor != null) {
	            cursor.close();
	        }
	        sqldb.setTransactionSuccessful();
	    }
	}
	
	/**
	 * 根据包名更新broken和need_remove状态
	 */
	private static class UpdatePluginTypeTask extends DbTask {
	    /**
	     * Sets broken and need_remove on every row with the package name, across all types.
	     * success is false when no row matched, and the transaction is marked successful either
	     * way.
	     */
	    PluginDatabase db;
	    int broken;
	    int remove;
	    String pkg;
	
	    private UpdatePluginTypeTask(PluginDatabase db, int broken, int remove, String pkg) {
	        this.db = db;
	        this.broken = broken;
	        this.remove = remove;
	        this.pkg = pkg;
	    }
	
	    @Override
	    protected void onTransaction(SQLiteDatabase sqldb) {
	        ContentValues values = new ContentValues();
	        values.put(PluginColumn.broken.name(), broken);
	        values.put(PluginColumn.need_remove.name(), remove);
	        String whereClause = PluginColumn.package_name.name() + " = ? ";
	        String[] whereArgs = new String[] {pkg};
	        int count = sqldb.update(PluginColumn.TABLE_NAME, values, whereClause, whereArgs);
	        if (count > 0) {
	            success = true;
	        } else {
	            success = false;
	        }
	        if (DebugUtils.isDebug()) {
	            Log.d("PluginControl", "DeletePluginTypeTask: pkg=" + pkg + ", broken=" + broken
	                    + ", needRemove=" + remove + ", count=" + count);
	        }
	        sqldb.setTransactionSuccessful();
	    }
	}
	
	/**
	 * 删除一个包的一个插件类型
	 */
	private static class DeletePluginTask extends DbTask {
	    /**
	     * Removes every row with the given package and type, including any duplicates inserted by
	     * savePlugin; other types of the same package remain.
	     */
	    PluginDatabase db;
	    String pkg;
	    int type;
	    
	    private DeletePluginTask(PluginDatabase db, String pkg, int type) {
	        this.db = db;
	        this.pkg = pkg;
	        this.type = type;
	    }
	    
	    @Override
	    protected void onTransaction(SQLiteDatabase sqldb) {
	        String whereClause = PluginColumn.package_name.name() + " = ? "
	                + " and " + PluginColumn.type.name() + " = ?";
	        String[] whereArgs = new String[] {pkg, type + ""};
	        int count = sqldb.delete(PluginColumn.TABLE_NAME, whereClause, whereArgs);
	        if (count > 0) {
	            success = true;
	        } else {
	            success = false;
	        }
	        if (DebugUtils.isDebug()) {
	            Log.d("PluginControl", "DeletePluginTask: pkg=" + pkg + ", type=" + type
	                    + ", count=" + count);
	        }
	        sqldb.setTransactionSuccessful();
	    }
	}
	
	/**
	 * 按包名更新一个包的所有插件记录
	 */
	private static class UpdatePackagePluginTask extends DbTask {
	    /**
	     * Applies the brief values to every row of the package at once, so the text fields and the
	     * four flags become identical across its type 1, 2 and 3 rows; versions, URLs, type and
	     * status columns are untouched.
	     */
	    PluginDatabase db;
	    PluginInfo info;
	
	    private UpdatePackagePluginTask(PluginDatabase db, PluginInfo info) {
	        this.db = db;
	        this.info = info;
	    }
	
	    @Override
	    protected void onTransaction(SQLiteDatabase sqldb) {
	        ContentValues values = db.toBriefContentValues(info);
	        String whereClause = PluginColumn.package_name.name() + " = ? ";
	        String[] whereArgs = new String[] {info.getPackageName()};
	        // When no row changes, for example for an unknown package, success is false and
	        // nothing is inserted.
	        int count = sqldb.update(PluginColumn.TABLE_NAME, values, whereClause, whereArgs);
	        if (count > 0) {
	            success = true;
	        } else {
	            success = false;
	        }
	        if (DebugUtils.isDebug()) {
	            Log.d("PluginControl", "UpdatePackagePluginTask: packageName=" + info.getPackageName()
	                    + ", values=" + values.toString() + ", count=" + count);
	        }
	        sqldb.setTransactionSuccessful();
	    }
	}
}
