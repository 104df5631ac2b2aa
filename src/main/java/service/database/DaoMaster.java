/*
 * Subclass of greenDAO's AbstractDaoMaster that registers DAO classes on demand rather than up
 * front. registerDao adds a DaoConfig for a class, and newSession hands out DaoSession objects
 * that have no identity scope by default. clear empties the identity scopes of every registered
 * config.
 */
package service.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoMaster extends AbstractDaoMaster {

    public DaoMaster(SQLiteDatabase db, int scheme_version) {
        super(new StandardDatabase(db), scheme_version);
    }


    /**
     * Each call builds a new DaoConfig and overwrites any earlier one for the same class;
     * DaoSession calls it only after its own lookup fails.
     */
    public DaoConfig registerDao(Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig daoConfig = new DaoConfig(this.db, daoClass);
        this.daoConfigMap.put(daoClass, daoConfig);
        return daoConfig;
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.None, this);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this);
    }

    /**
     * Clears only the cached entities; the registered configs stay in the map.
     */
    public void clear() {
        if (this.daoConfigMap != null) {
            Iterator<Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig>> iterator =
                    this.daoConfigMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> next = iterator.next();
                DaoConfig daoConfig = next.getValue();
                if (daoConfig != null) {
                    daoConfig.clearIdentityScope();
                }
            }
        }
    }
}
