package app.di2

// The one member of DatabaseModule that belongs to schema v20 (the LevelModel table, which the v21
// migration in DatabaseModule drops; AppDatabase v21 has no levelModelDao and LevelModelDao is declared
// nowhere). Kept here, out of the build, with its only caller app/di/DatabaseDaoProvider.

import fr.quanevia.database.AppDatabase
import levelmodel.dao.LevelModelDao

object DatabaseModuleV20 {
    fun provideLevelModelDao(database: AppDatabase): LevelModelDao {
        return database.levelModelDao
    }
}
