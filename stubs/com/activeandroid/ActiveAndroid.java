// Stand-in for ActiveAndroid's entry point (com.activeandroid, not served): transactions on the models' database.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static final ThreadLocal<Integer> depth = ThreadLocal.withInitial(() -> 0);

    private ActiveAndroid() {
    }

    /** Begins a transaction and returns the database it runs on, which setTransactionSuccessful/endTransaction take back. */
    public static SQLiteDatabase beginTransaction() {
        SQLiteDatabase db = Cache.openDatabase();
        db.beginTransaction();
        depth.set(depth.get() + 1);
        return db;
    }

    public static void setTransactionSuccessful(SQLiteDatabase transaction) {
        transaction.setTransactionSuccessful();
    }

    public static void endTransaction(SQLiteDatabase transaction) {
        transaction.endTransaction();
        depth.set(Math.max(0, depth.get() - 1));
        Cache.notifyChanged();
    }

    static boolean inTransaction() {
        return depth.get() > 0;
    }
}
