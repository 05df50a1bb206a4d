/*
 * Abstract Room database declaring two DAO getters that a concrete subclass must supply.
 */
package fr.quanevia.database;

import androidx.room.RoomDatabase;
import dao.ImpressionDao;
import dao.ImpressionDao2;

public abstract class AppImpressionDatabase extends RoomDatabase {
    public abstract ImpressionDao getImpressionDao();

    public abstract ImpressionDao2 getImpressionCacheDao();
}
