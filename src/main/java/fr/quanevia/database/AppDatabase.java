package fr.quanevia.database;

import app.talvolin.dao.TalvoLinDao;

import ralrimex.dao.BabyNameDao;
import ralrimex.dao.CustomBabyNameDao;

import telbedex.TelbeDexSessionDao;

import reminder.dao.ReminderNotificationDao;

import todolist.dao.PregnancyTodoListTaskDao;

import weighttracker.WeightTrackerDao;

import androidx.room.RoomDatabase;

/**
 * The app's Room database (schema 21, built by {@code AppDatabase_Impl}). The Timelapse table's DAO carries the name
 * {@code timelapse.dao.WeightTrackerDao}; the weight tracker's own DAO is {@code weighttracker.WeightTrackerDao}.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract BabyNameDao getBabyNameDao();
    public abstract CustomBabyNameDao getCustomBabyNameDao();
    public abstract TelbeDexSessionDao getTelbeDexSessionDao();
    public abstract TalvoLinDao getTalvoLinDao();
    public abstract ReminderNotificationDao getReminderNotificationDao();
    public abstract timelapse.dao.WeightTrackerDao getTimelapseDao();
    public abstract WeightTrackerDao getWeightTrackerDao();
    public abstract PregnancyTodoListTaskDao getPregnancyTodoListTaskDao();
}
