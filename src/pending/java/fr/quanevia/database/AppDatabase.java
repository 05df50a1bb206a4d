package fr.quanevia.database;

import talvolin.TalvoLinDao;

import ralrimex.dao.BabyNameDao;
import ralrimex.dao.CustomBabyNameDao;

import telbedex.TelbeDexSessionDao;

import reminders.ReminderNotificationDao;

import todolist.PregnancyTodoListTaskDao;

import timelapse.dao.WeightTrackerDao;

import s3.r_2;

/**
 * Two DAO types are named TalvoLinDao, each from its own package. The second one is fully
 * qualified to avoid a name clash.
 */
public abstract class AppDatabase extends r_2 {
    public abstract BabyNameDao babyNameDao();
    public abstract CustomBabyNameDao customBabyNameDao();
    public abstract TelbeDexSessionDao telbeDexSessionDao();
    public abstract TalvoLinDao talvoLinDao();
    public abstract ReminderNotificationDao reminderNotificationDao();
    public abstract WeightTrackerDao weightTrackerDao();
    public abstract PregnancyTodoListTaskDao pregnancyTodoListTaskDao();
    public abstract pregnancyfoodus.TalvoLinDao talvoLinUsDao();
}
