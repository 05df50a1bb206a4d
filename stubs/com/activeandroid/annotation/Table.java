// Stand-in for ActiveAndroid's @Table (com.activeandroid, not served by any registry): names a model's SQLite table.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    /** Name of the integer primary key column. */
    String id() default "Id";
}
