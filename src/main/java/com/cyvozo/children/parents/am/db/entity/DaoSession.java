package com.cyvozo.children.parents.am.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadPicAddressDaoConfig;
    private final DaoConfig lessonChatMessageDaoConfig;
    private final DaoConfig lessonInfoBeanDaoConfig;
    private final DaoConfig reviewLessonDaoConfig;

    private final DownloadPicAddressDao downloadPicAddressDao;
    private final LessonChatMessageDao lessonChatMessageDao;
    private final LessonInfoBeanDao lessonInfoBeanDao;
    private final ReviewLessonDao reviewLessonDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        downloadPicAddressDaoConfig = daoConfigMap.get(DownloadPicAddressDao.class).clone();
        downloadPicAddressDaoConfig.initIdentityScope(type);

        lessonChatMessageDaoConfig = daoConfigMap.get(LessonChatMessageDao.class).clone();
        lessonChatMessageDaoConfig.initIdentityScope(type);

        lessonInfoBeanDaoConfig = daoConfigMap.get(LessonInfoBeanDao.class).clone();
        lessonInfoBeanDaoConfig.initIdentityScope(type);

        reviewLessonDaoConfig = daoConfigMap.get(ReviewLessonDao.class).clone();
        reviewLessonDaoConfig.initIdentityScope(type);

        downloadPicAddressDao = new DownloadPicAddressDao(downloadPicAddressDaoConfig, this);
        lessonChatMessageDao = new LessonChatMessageDao(lessonChatMessageDaoConfig, this);
        lessonInfoBeanDao = new LessonInfoBeanDao(lessonInfoBeanDaoConfig, this);
        reviewLessonDao = new ReviewLessonDao(reviewLessonDaoConfig, this);

        registerDao(DownloadPicAddress.class, downloadPicAddressDao);
        registerDao(LessonChatMessage.class, lessonChatMessageDao);
        registerDao(LessonInfoBean.class, lessonInfoBeanDao);
        registerDao(ReviewLesson.class, reviewLessonDao);
    }
    
    public void clear() {
        downloadPicAddressDaoConfig.clearIdentityScope();
        lessonChatMessageDaoConfig.clearIdentityScope();
        lessonInfoBeanDaoConfig.clearIdentityScope();
        reviewLessonDaoConfig.clearIdentityScope();
    }

    public DownloadPicAddressDao getDownloadPicAddressDao() {
        return downloadPicAddressDao;
    }

    public LessonChatMessageDao getLessonChatMessageDao() {
        return lessonChatMessageDao;
    }

    public LessonInfoBeanDao getLessonInfoBeanDao() {
        return lessonInfoBeanDao;
    }

    public ReviewLessonDao getReviewLessonDao() {
        return reviewLessonDao;
    }

}
