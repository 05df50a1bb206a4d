package fr.quanevia.database;

import dao.ImpressionCacheDao;
import dao.ImpressionDao;
import s3.r_2;

/**
 * Separate database type for impression data. Its DAO getters are abstract and are supplied by a
 * generated subclass.
 */
public abstract class AppImpressionDatabase extends r_2 {
    public abstract ImpressionDao getImpressionDao();

    public abstract ImpressionCacheDao getImpressionCacheDao();
}
