/*
 * Creates one DAO per entity from cloned configurations and registers each DAO under its entity
 * class. That registration lets the base session's generic insert, load and delete calls find the
 * right DAO for an object. Sessions from the same DaoMaster share the database, but each has its
 * own identity scope.
 */
package cn.valrevan.app.sql.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity, sharing the session's identity scope.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DbMessageDao dbMessageDao;
    private final DbMicatDetailDao dbMicatDetailDao;
    private final DbSsInfoDao dbSsInfoDao;
    private final DbUserSwitchDao dbUserSwitchDao;
    private final KnowledgeDao knowledgeDao;
    private final MicatInfoDao micatInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched. initIdentityScope then gives this session
        // a fresh cache of the requested type, so two sessions never share cached entities.
        DaoConfig dbMessageDaoConfig = daoConfigMap.get(DbMessageDao.class).clone();
        dbMessageDaoConfig.initIdentityScope(type);
        DaoConfig dbMicatDetailDaoConfig = daoConfigMap.get(DbMicatDetailDao.class).clone();
        dbMicatDetailDaoConfig.initIdentityScope(type);
        DaoConfig dbSsInfoDaoConfig = daoConfigMap.get(DbSsInfoDao.class).clone();
        dbSsInfoDaoConfig.initIdentityScope(type);
        DaoConfig dbUserSwitchDaoConfig = daoConfigMap.get(DbUserSwitchDao.class).clone();
        dbUserSwitchDaoConfig.initIdentityScope(type);
        DaoConfig knowledgeDaoConfig = daoConfigMap.get(KnowledgeDao.class).clone();
        knowledgeDaoConfig.initIdentityScope(type);
        DaoConfig micatInfoDaoConfig = daoConfigMap.get(MicatInfoDao.class).clone();
        micatInfoDaoConfig.initIdentityScope(type);

        // DAOs are created only after all six configs are prepared; each DAO takes its own cloned
        // config and this session.
        dbMessageDao = new DbMessageDao(dbMessageDaoConfig, this);
        dbMicatDetailDao = new DbMicatDetailDao(dbMicatDetailDaoConfig, this);
        dbSsInfoDao = new DbSsInfoDao(dbSsInfoDaoConfig, this);
        dbUserSwitchDao = new DbUserSwitchDao(dbUserSwitchDaoConfig, this);
        knowledgeDao = new KnowledgeDao(knowledgeDaoConfig, this);
        micatInfoDao = new MicatInfoDao(micatInfoDaoConfig, this);

        // The keys are entity classes, not DAO classes, so a call such as insert(new Knowledge())
        // reaches knowledgeDao through this map.
        registerDao(DbMessage.class, dbMessageDao);
        registerDao(DbMicatDetail.class, dbMicatDetailDao);
        registerDao(DbSsInfo.class, dbSsInfoDao);
        registerDao(DbUserSwitch.class, dbUserSwitchDao);
        registerDao(Knowledge.class, knowledgeDao);
        registerDao(MicatInfo.class, micatInfoDao);
    }

    /**
     * The getters return final fields assigned in the constructor, so none of them is null once
     * construction completes.
     */
    public DbMessageDao getDbMessageDao() {
        return dbMessageDao;
    }

    public DbMicatDetailDao getDbMicatDetailDao() {
        return dbMicatDetailDao;
    }

    public DbSsInfoDao getDbSsInfoDao() {
        return dbSsInfoDao;
    }

    public DbUserSwitchDao getDbUserSwitchDao() {
        return dbUserSwitchDao;
    }

    public KnowledgeDao getKnowledgeDao() {
        return knowledgeDao;
    }

    public MicatInfoDao getMicatInfoDao() {
        return micatInfoDao;
    }

}
