// Stand-in for ActiveAndroid's Delete query (com.activeandroid, not served): `new Delete().from(X.class)…execute()`.
package com.activeandroid.query;

public final class Delete {
    public Delete() {
    }

    public From from(Class<?> table) {
        return new From(table, true);
    }
}
