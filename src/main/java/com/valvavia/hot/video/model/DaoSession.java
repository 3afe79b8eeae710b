package com.valvavia.hot.video.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoDataDaoConfig;
    private final DaoConfig downloadBeanDaoConfig;

    private final VideoDataDao videoDataDao;
    private final DownloadBeanDao downloadBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        videoDataDaoConfig = daoConfigMap.get(VideoDataDao.class).clone();
        videoDataDaoConfig.initIdentityScope(type);

        downloadBeanDaoConfig = daoConfigMap.get(DownloadBeanDao.class).clone();
        downloadBeanDaoConfig.initIdentityScope(type);

        videoDataDao = new VideoDataDao(videoDataDaoConfig, this);
        downloadBeanDao = new DownloadBeanDao(downloadBeanDaoConfig, this);

        registerDao(VideoData.class, videoDataDao);
        registerDao(DownloadBean.class, downloadBeanDao);
    }

    public void clear() {
        videoDataDaoConfig.clearIdentityScope();
        downloadBeanDaoConfig.clearIdentityScope();
    }

    public VideoDataDao getVideoDataDao() {
        return videoDataDao;
    }

    public DownloadBeanDao getDownloadBeanDao() {
        return downloadBeanDao;
    }
}
