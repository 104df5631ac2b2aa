/*
 * Session that hands out DAOs by class, registering unknown ones with its DaoMaster on first
 * request.
 */
package service.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final IdentityScopeType type;
    private final DaoMaster master; //用于注册尚未缓存的Dao配置

    public DaoSession(Database db, IdentityScopeType type, DaoMaster master) {
        super(db);
        this.type = type;
        this.master = master;
    }

    /**
     * greenDAO's getDao throws for a class that is not registered yet. The catch then creates its
     * DaoConfig with this session's identity scope, builds the DAO through its (DaoConfig,
     * DaoSession) constructor and registers it, so later calls hit the cache. Returns null if any
     * step fails.
     */
    public synchronized AbstractDao<?, ?> getRealDao(Class<? extends AbstractDao<?, ?>> type) {

        //尝试从当前的缓存中获取
        try {
            return super.getDao(type);
        } catch (Exception e) {
            try {
                DaoConfig daoConfig = this.master.registerDao(type);
                daoConfig.initIdentityScope(this.type);
                AbstractDao dao = type.getDeclaredConstructor(DaoConfig.class, DaoSession.class)
                        .newInstance(daoConfig, this);
                this.registerDao(type, dao);
                return dao;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return null;
    }
}
