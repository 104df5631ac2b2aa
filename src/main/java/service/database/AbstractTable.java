/*
 * Base for table wrappers: the constructor fetches the named DB from DBManager, gets or registers
 * the DAO through its session, and opens an async session.
 */
package service.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncSession;

/**
 * 数据表抽象类, 统一所需的公共部分
 */

public abstract class AbstractTable<T, K> {
    protected DBManager.DB mDb;
    protected AbstractDao<T, K> mDao;
    protected AsyncSession asyncSession;

    /**
     * The abstract methods run before subclass fields are initialized, so they must return
     * constants; the database name must already be registered with DBManager.
     */
    public AbstractTable() {
        mDb = DBManager.getInstance().get(indicateRelyOnDb());
        mDao = (AbstractDao<T, K>) mDb.session.getRealDao(indicateRelyOnDao());
        asyncSession = mDb.session.startAsyncSession();

    }

    /**
     * greenDao中生成
     */
    protected abstract Class indicateRelyOnDao();

    /**
     * 表所属的的数据库名称
     */
    protected abstract String indicateRelyOnDb();
}
