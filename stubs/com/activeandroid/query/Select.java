// Stand-in for ActiveAndroid's Select query (com.activeandroid, not served): `new Select().from(X.class)…`.
package com.activeandroid.query;

public final class Select {
    public Select() {
    }

    public From from(Class<?> table) {
        return new From(table, false);
    }
}
